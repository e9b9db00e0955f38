/*
 * Play Next handler: advances the video player to the following dars, or on the last one stops
 * playback, dismisses the dialog, finishes the player and shows a toast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class NextDarsDialogListener implements DialogInterface.OnClickListener {
    public final videoPlayer player;
    public final AlertDialog dialog;

    public NextDarsDialogListener(videoPlayer player, AlertDialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // With 10 video names, index 8 is incremented to 9 and played; index 9 takes the finish
        // branch instead.
        if (player.currentIndex < player.videoNames.length - 1) {
            player.playVideo(++player.currentIndex);
        } else {
            player.stopPlayback();
            dialog.dismiss();
            player.finish();
            Toast.makeText(player.contextWrapper, "Already on Last Dars", Toast.LENGTH_SHORT).show();
        }
    }
}
