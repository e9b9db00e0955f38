/*
 * Click listener for a view in a custom Dialog that starts downloading the current video through
 * downloadVideo and then dismisses that dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class VideoPlayerPlayDialogListener implements View.OnClickListener {
    public final videoPlayer player;
    public final Dialog dialog;

    public VideoPlayerPlayDialogListener(videoPlayer player, Dialog dialog){
        this.player = player;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Downloads the entry at currentIndex, the lesson the dialog names.
        player.downloadVideo(player.videoUrls[player.currentIndex]);
        dialog.dismiss();
    }
}
