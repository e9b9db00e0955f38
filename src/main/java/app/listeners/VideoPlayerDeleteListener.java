/*
 * Dialog button listener that abandons a video download. It deletes the partly written file,
 * clears the downloading flag, closes the progress dialog, disconnects the shared connection and
 * finishes the player.
 */
package app.listeners;

import android.content.DialogInterface;

import java.io.File;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class VideoPlayerDeleteListener implements DialogInterface.OnClickListener {
    public final videoPlayer player;
    public VideoPlayerDeleteListener(videoPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This path must match the one VideoDownloadTask writes:
        // videoDir/videoNames[currentIndex].mp4.
        String pathItem = player.videoDir + "/" +player.videoNames[player.currentIndex] +".mp4";
        File file = new File(pathItem);
        // The result of delete is not checked; if the file is missing, nothing is deleted and the
        // remaining steps still run.
        file.delete();
        player.downloading = false;
        player.progressDialog.dismiss();
        // Any exception in this block, for example from a connection that was never opened, is
        // only logged, so finish still runs.
        try{
            player.connection.disconnect();
            player.connection.getInputStream().close();
        }catch (Exception e){
            e.printStackTrace();
        }
        player.finish();
    }
}
