package app.listeners;

import android.content.DialogInterface;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

/**
 * Dialog button listener that stops playback through the MusicPlayer and then finishes it, so the
 * stop comes first while the activity is still running.
 */
public final class MusicPlayerStopAndExitListener implements DialogInterface.OnClickListener {
    public final MusicPlayer player;
    public MusicPlayerStopAndExitListener(MusicPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.stopPlayback();
        player.finish();
    }
}
