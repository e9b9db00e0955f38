package app.listeners;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class VideoDownloadTask implements Runnable {
    public final String url;
    public final videoPlayer player;
    public final Handler handler;
    public VideoDownloadTask(videoPlayer player, String url, Handler handler){
        this.player = player;
        this.url = url;
        this.handler = handler;
    }
    @Override
    public void run() {
        int count;

        try {
            URL url = new URL(this.url);
            // Kept on the player so VideoPlayerDeleteListener can disconnect it mid-download.
            player.connection = (HttpURLConnection) url.openConnection();
            player.connection.connect();

            // getting file length
            player.fileLength = player.connection.getContentLength();

            // input stream to read file - with 8k buffer
            // The data is read through the stored connection, so disconnecting it stops the copy;
            // both streams are closed on every path.
            try (InputStream input = new BufferedInputStream(player.connection.getInputStream());
                 // Output stream to write file
                 OutputStream output = new FileOutputStream(player.videoDir + "/" + player.videoNames[player.currentIndex] + ".mp4")) {

                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    // writing data to file (a failed write leaves the bytes uncounted)
                    output.write(data, 0, count);
                    // The total accumulates and is never reset here, so it must be zero before a
                    // fresh run.
                    player.downloadedBytes += count;
                    long total = player.downloadedBytes;
                    // publishing the progress, when the length is known
                    if (player.fileLength > 0) {
                        player.progressDialog.setProgress((int) ((total * 100L) / player.fileLength));
                    }
                }
                // flushing output
                output.flush();
            }catch (IOException e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every path, after a completed copy or a logged exception; the follow-up tells
        // the two apart by the counters.
        handler.post(new DownloadFailureTask(player, 1));
    }
}
