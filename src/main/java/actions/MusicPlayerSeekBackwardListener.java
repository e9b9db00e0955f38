package actions;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

/**
 * The music player's rewind button, the mirror of MusicPlayerSeekForwardListener. It sends
 * a seek 10000 ms back, or to the start when less than that has played.
 */
public final class MusicPlayerSeekBackwardListener implements View.OnClickListener {
    public final MusicPlayer player;

    public MusicPlayerSeekBackwardListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        int seekBackward = Math.max(player.musicSeekBar.getProgress() - 10000, 0);
        player.seekIntent.putExtra("seekpos", seekBackward);
        player.sendBroadcast(player.seekIntent);
    }
}
