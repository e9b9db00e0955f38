package app.listeners;

import android.content.DialogInterface;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

/**
 * Stops the MusicPlayer's playback and then finishes the activity when its dialog button is
 * pressed, in the same order as MusicPlayerStopAndExitListener.
 */
public final class MusicPlayerStopFinishListener implements DialogInterface.OnClickListener {
    public final MusicPlayer player;
    public MusicPlayerStopFinishListener(MusicPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.stopPlayback();
        player.finish();
    }
}
