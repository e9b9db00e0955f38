/*
 * Handles the end of a failed download for one of two activities, chosen by kind: 0 clears
 * MainActivity's exitPending flag, and any other value settles a videoPlayer download by playing a
 * fully received file or by showing a retry dialog and deleting the partial file.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import zenvodex.androidapp.com.bayanulquran.MainActivity;
import zenvodex.androidapp.com.bayanulquran.R;
import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class DownloadFailureTask implements Runnable {
    public final int kind;
    public final AppCompatActivity target;

    public DownloadFailureTask(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // target must be a MainActivity when kind is 0 and a videoPlayer otherwise, or the cast
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                final MainActivity activity = (MainActivity) target;
                activity.exitPending = false;
                break;
            default:
                final videoPlayer player = (videoPlayer) target;
                if (!player.downloading) { // Cancel Download already deleted the file and closed the player
                    break;
                }
                player.downloading = false;
                // The progress dialog may never have been created or may already be closed, so it
                // is dismissed only when present and showing.
                if (player.progressDialog != null && player.progressDialog.isShowing()) {
                    player.progressDialog.dismiss();
                }

                // Equal byte counts of a known length mean the file is complete, so playback
                // starts instead of an error. A download that failed before any header has no
                // length.
                if (player.fileLength > 0 && player.downloadedBytes == player.fileLength) {
                    // For example, fileLength 5000 with downloadedBytes 5000 plays the current
                    // index, while 3000 of 5000 takes the else branch.
                    player.playVideo(player.currentIndex);
                } else {
                    // Both counters are zeroed so a later run of this check cannot match stale
                    // byte counts from this attempt.
                    player.downloadedBytes = 0;
                    player.fileLength = 0;
                    AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(player, R.style.Theme_AppCompat_DayNight_DarkActionBar)).create();
                    dialog.setTitle("Download failed");
                    dialog.setMessage("Download was unable to complete. Please try again later.");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new ExitDialogListener(player, dialog));
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Download Again", new NetworkCheckDialogListener(player, dialog));
                    dialog.setCancelable(false);
                    dialog.show();
                    // The partial file is deleted after the dialog is shown; if File.delete
                    // returns false, only a toast is added and the dialog stays up.
                    final File file = new File(player.videoDir + "/" + player.videoNames[player.currentIndex] + ".mp4");
                    boolean deleted = file.delete();
                    if (!deleted) {
                        Toast.makeText(player, "File couldn't be deleted, please try again!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
