/*
 * Requests a seek 10000 seek-bar units past the current progress by broadcasting the player's
 * seekIntent with a "seekpos" extra.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

public final class MusicPlayerSeekForwardListener implements View.OnClickListener {
    public final MusicPlayer player;
    public MusicPlayerSeekForwardListener(MusicPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(View v) {
        int mcurrentPosition = player.musicSeekBar.getProgress();
        final int seekBackward;
        // Example with a max of 60000: progress 5000 sends 15000, while progress 59995, which is
        // above 59989, sends 59995 unchanged.
        if (mcurrentPosition <= player.musicSeekBar.getMax() - 11) {
            seekBackward = mcurrentPosition + 10000;
        }else {
            seekBackward = player.musicSeekBar.getProgress();
        }

        player.seekIntent.putExtra("seekpos", seekBackward);
        player.sendBroadcast(player.seekIntent);
    }
}
