package actions;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.listeners.AdShowCallback;
import app.listeners.VideoListFragment;
import zenvodex.androidapp.com.bayanulquran.videoPlayer;

/**
 * The video list's FAB. It opens the video player in resume mode (messageFabKey2 set to
 * the fragment's counter), after the interstitial when one is loaded, as the audio FAB does in
 * PlayerButtonListener.
 */
public final class VideoFabClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;

    public VideoFabClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), videoPlayer.class);
        intent.putExtra(fragment.preferences.messageFabKey2, fragment.counter);
        InterstitialAd ad = fragment.interstitialAd;
        if (ad != null) {
            ad.setFullScreenContentCallback(new AdShowCallback(fragment, intent));
            ad.show(fragment.requireActivity());
        } else {
            fragment.startActivity(intent);
        }
    }
}
