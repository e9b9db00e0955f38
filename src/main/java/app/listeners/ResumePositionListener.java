/*
 * When the media is prepared and playMode is non-zero, resumes the video one minute before the
 * saved position.
 */
package app.listeners;

import android.media.MediaPlayer;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class ResumePositionListener implements MediaPlayer.OnPreparedListener {

    public final videoPlayer player;

    public ResumePositionListener(videoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (player.playMode != 0) {
            // A saved 200000 ms seeks to 140000; a saved 100000 gives 40000, not above 60000, so
            // playback starts from the beginning.
            final long seekPosition = player.helper.getIntPref("last_duration_vpos")- 60000;

            if (seekPosition > 60000) {
                mediaPlayer.seekTo((int) seekPosition);
            }
        }
    }
}
