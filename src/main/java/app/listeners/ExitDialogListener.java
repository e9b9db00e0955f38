/*
 * Dialog button handler that closes the given alert dialog and then finishes the video player
 * activity, so one tap removes both the dialog and the screen.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final videoPlayer player;
    public final AlertDialog dialog;

    public ExitDialogListener(videoPlayer player, AlertDialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        player.finish();
    }
}
