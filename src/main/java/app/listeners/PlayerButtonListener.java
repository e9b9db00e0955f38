package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

/**
 * Click handler whose kind selects the action: kind 0 steps a MusicPlayer back one dars, and any
 * other kind opens MusicPlayer from a DarsListFragment.
 */
public final class PlayerButtonListener implements
        android.view.View.OnClickListener
{
    public final int kind;
    public final Object target;

    public PlayerButtonListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v)
    {
        switch (kind) {
            default: {
                // The player receives selectedIndex under messageFabKey. When an interstitial ad
                // is loaded, it is shown first and PlaybackStartCallback is given the intent;
                // otherwise the player starts at once.
                DarsListFragment fragment = (DarsListFragment) target;

                Intent intent = new Intent(fragment.requireContext(), MusicPlayer.class);
                intent.putExtra(fragment.appRate.messageFabKey, fragment.selectedIndex);
                InterstitialAd ad = fragment.interstitialAd;
                if (ad != null) {
                    ad.setFullScreenContentCallback(new PlaybackStartCallback(fragment, intent));
                    fragment.interstitialAd.show(fragment.requireActivity());
                } else {
                    fragment.startActivity(intent);
                }
                return;
            }
            case 0: {
                MusicPlayer player = (MusicPlayer) target;

                // Index 0 is the first dars, so there is nothing earlier to go to. The current
                // playback is stopped before the previous dars is played.
                if (player.currentIndex > 0) {
                    player.currentIndex--;
                    player.stopPlayback();
                    player.playDars(player.currentIndex);
                } else {
                    Toast.makeText(player, "First Dars", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
