/*
 * Exit button handler for the finished-dars dialog: calls stopPlayback, dismisses the dialog it
 * was given and then finishes the video player activity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class ExitPlaybackListener implements DialogInterface.OnClickListener {
    public final videoPlayer player;
    public final AlertDialog dialog;

    public ExitPlaybackListener(videoPlayer player, AlertDialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        player.stopPlayback();
        dialog.dismiss();
        player.finish();
    }
}
