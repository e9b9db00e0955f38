/*
 * Finishes the videoPlayer activity when its dialog button is pressed, without stopping playback
 * or dismissing any dialog itself.
 */
package app.listeners;

import android.content.DialogInterface;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class VideoPlayerFinishDialogListener implements DialogInterface.OnClickListener {
    public final videoPlayer player;
    public VideoPlayerFinishDialogListener(videoPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.finish();
    }
}
