package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import zenvodex.androidapp.com.bayanulquran.R;
import zenvodex.androidapp.com.bayanulquran.videoPlayer;

/**
 * Retry button. It downloads the current video again when a network is available, otherwise it
 * shows a non-cancelable notice handled by VideoPlayerFinishListener.
 */
public final class NetworkCheckDialogListener implements DialogInterface.OnClickListener {
    public final videoPlayer player;
    public final AlertDialog dialog;

    public NetworkCheckDialogListener(videoPlayer player, AlertDialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (AppRateHelper.isNetworkAvailable(player)) {
            // Only spaces are escaped to %20 before the download.
            player.downloadVideo(player.videoUrls[player.currentIndex].replace(" ", "%20"));
        } else {
            AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(player, R.style.Theme_AppCompat_DayNight_DarkActionBar)).create();
            alert.setTitle("Mobile Network Not Available");
            alert.setMessage("Please check your internet settings and try again.");
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "Okay", new VideoPlayerFinishListener(player));
            alert.setCancelable(false);
            alert.show();
        }
        // Runs in both branches, after any new alert has been shown.
        dialog.dismiss();
    }
}
