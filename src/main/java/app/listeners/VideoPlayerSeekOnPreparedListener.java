/*
 * Applies the same resume rule as VideoPlayerResumeListener: with a nonzero playMode, a prepared
 * video seeks to the saved position minus 60000 ms, but only when the result is past 60000 ms. For
 * example, a saved 130000 seeks to 70000.
 */
package app.listeners;

import android.media.MediaPlayer;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class VideoPlayerSeekOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final videoPlayer player;
    public VideoPlayerSeekOnPreparedListener(videoPlayer player){
        this.player = player;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        if(player.playMode!=0){
            int lastPos = player.helper.getIntPref("last_duration_vpos");
            int mlastPos = lastPos-60000;
            if (mlastPos > 60000)
                mp.seekTo(mlastPos);
        }
    }
}
