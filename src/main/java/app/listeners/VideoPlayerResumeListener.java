/*
 * Prepared listener that resumes a video near its saved position when playMode is nonzero, seeking
 * to one minute before the stored point.
 */
package app.listeners;

import android.media.MediaPlayer;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class VideoPlayerResumeListener implements MediaPlayer.OnPreparedListener {

    public final videoPlayer player;
    public VideoPlayerResumeListener(videoPlayer player){
        this.player = player;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        if(player.playMode!=0){
            final int lastPos = player.helper.getIntPref("last_duration_vpos");
            final int mlastPos = lastPos-60000;
            // Example: a saved 200000 ms seeks to 140000. A saved 100000 gives 40000, which is not
            // above 60000, so no seek is made.
            if (mlastPos > 60000)
                mp.seekTo(mlastPos);
        }
    }
}
