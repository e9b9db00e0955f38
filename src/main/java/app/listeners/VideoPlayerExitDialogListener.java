/*
 * Click listener for a view inside a custom Dialog: it finishes the videoPlayer activity and then
 * dismisses the dialog it was given.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class VideoPlayerExitDialogListener implements View.OnClickListener {
    public final videoPlayer player;
    public final Dialog dialog;

    public VideoPlayerExitDialogListener(videoPlayer player, Dialog dialog){
        this.player = player;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        player.finish();
        dialog.dismiss();
    }
}
