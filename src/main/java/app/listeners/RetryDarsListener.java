/*
 * Dialog button handler that plays the current dars again by calling playVideo with the unchanged
 * currentIndex, whichever button fired it.
 */
package app.listeners;

import android.content.DialogInterface;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class RetryDarsListener implements DialogInterface.OnClickListener {
    public final videoPlayer player;

    public RetryDarsListener(videoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        player.playVideo(player.currentIndex);
    }
}
