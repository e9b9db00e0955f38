package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

/**
 * Handles taps in VideoListFragment's list: it records the chosen lesson, shows its title and
 * opens videoPlayer with that index under messageKey2, showing a loaded interstitial ad first.
 */
public final class VideoItemClickListener implements AdapterView.OnItemClickListener
{
    public final VideoListFragment owner;

    public VideoItemClickListener(VideoListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The tapped row comes from the list shown (it may be filtered); its position indexes the
        // full list for the toast and the player.
        owner.pendingPosition = ((DarsItem) parent.getItemAtPosition(position)).position;

        Toast.makeText(
                owner.requireContext(),
                "Playing " + owner.lessons.get(owner.pendingPosition).title,
                Toast.LENGTH_SHORT
        ).show();

        Intent intent = new Intent(owner.requireContext(), videoPlayer.class);
        intent.putExtra(owner.preferences.messageKey2, owner.pendingPosition);

        InterstitialAd ad = owner.interstitialAd;

        // With an ad, AdShowCallback starts the player once the ad is dismissed or fails to show,
        // and clears interstitialAd when the ad appears; without an ad, the player starts at once.
        if (ad != null) {
            ad.setFullScreenContentCallback(new AdShowCallback(owner, intent));
            owner.interstitialAd.show(owner.requireActivity());
        } else {
            owner.startActivity(intent);
        }
    }
}
