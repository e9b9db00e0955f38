/*
 * Dialog button listener that only calls finish on the videoPlayer, and so behaves the same as
 * VideoPlayerFinishDialogListener.
 */
package app.listeners;

import android.content.DialogInterface;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class VideoPlayerFinishListener implements DialogInterface.OnClickListener {
    public final videoPlayer player;
    public VideoPlayerFinishListener(videoPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.finish();
    }
}
