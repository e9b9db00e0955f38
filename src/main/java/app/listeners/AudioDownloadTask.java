package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ContextThemeWrapper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;
import zenvodex.androidapp.com.bayanulquran.R;

/**
 * The audio download, run on the player's executor: copies the URL into
 * storagePath/<darsNames[currentIndex]>.mp3 with 0-100 progress on downloadDialog, then on the
 * handler closes the dialog and plays the file when every byte arrived, or else deletes the
 * partial file and shows "Download failed". After Cancel Download it only deletes the file.
 */
public final class AudioDownloadTask implements Runnable {
    public final MusicPlayer player;
    public final String url;
    public final Handler handler;

    public AudioDownloadTask(MusicPlayer player, String url, Handler handler) {
        this.player = player;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        final File file = new File(player.storagePath + "/" + player.darsNames[player.currentIndex] + ".mp3");
        long total = 0;
        long length = -1;
        try {
            player.connection = (java.net.HttpURLConnection) new URL(url).openConnection();
            player.connection.connect();
            length = player.connection.getContentLengthLong();
            try (InputStream input = new BufferedInputStream(player.connection.getInputStream());
                 OutputStream output = new FileOutputStream(file)) {
                byte[] data = new byte[8192];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count); // a failed write leaves the bytes uncounted
                    total += count;
                    if (length > 0) {
                        player.downloadDialog.setProgress((int) (total * 100L / length));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final boolean complete = length > 0 && total == length;
        handler.post(() -> finish(file, complete));
    }

    private void finish(File file, boolean complete) {
        if (!player.downloading) { // Cancel Download already closed the player
            file.delete();
            return;
        }
        player.downloading = false;
        if (player.downloadDialog != null && player.downloadDialog.isShowing()) {
            player.downloadDialog.dismiss();
        }
        if (complete) {
            player.playDars(player.currentIndex);
            return;
        }
        file.delete();
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(player, R.style.Theme_AppCompat_DayNight_DarkActionBar)).create();
        dialog.setTitle("Download failed");
        dialog.setMessage("Download was unable to complete. Please try again later.");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new MusicPlayerDismissFinishListener(player, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Download Again", new MusicPlayerNetworkPlayListener(player, dialog));
        dialog.setCancelable(false);
        dialog.show();
    }
}
