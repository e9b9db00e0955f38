/*
 * Dialog button handler that moves the video player to the next dars. On the last one it stops
 * playback, dismisses the dialog, finishes the player and shows a short toast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class NextDarsDialogListener2 implements DialogInterface.OnClickListener {
    public final videoPlayer player;
    public final AlertDialog dialog;

    public NextDarsDialogListener2(videoPlayer player, AlertDialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // With 5 names, index 3 advances to 4, while index 4 takes the else branch.
        if (player.currentIndex < player.videoNames.length - 1) {
            // The pre-increment stores the new index on the player before playVideo reads it.
            player.playVideo(++player.currentIndex);
        } else {
            player.stopPlayback();
            dialog.dismiss();
            player.finish();
            Toast.makeText(player.contextWrapper, "Already on Last Dars", Toast.LENGTH_SHORT).show();
        }
    }
}
