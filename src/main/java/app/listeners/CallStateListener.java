/*
 * Pauses the video in videoPlayer when a call rings or is answered, and resumes it from the same
 * spot once the phone goes idle.
 */
package app.listeners;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.VideoView;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class CallStateListener
        extends PhoneStateListener
{
    public final videoPlayer player;

    public CallStateListener(videoPlayer player)
    {
        super();
        this.player = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        // Ringing and an active call both pause, but only a video that is playing at that moment
        // has its position saved and is paused.
        if (state == TelephonyManager.CALL_STATE_RINGING ||
                state == TelephonyManager.CALL_STATE_OFFHOOK) {

            VideoView videoView = player.videoView;

            if (videoView != null && videoView.isPlaying()) {
                player.savedPosition = videoView.getCurrentPosition();
                videoView.pause();
                // resumeAfterCall records that this listener did the pausing, so idle resumes only
                // videos paused for a call.
                player.resumeAfterCall = true;
            }
        }
        else if (state == TelephonyManager.CALL_STATE_IDLE) {

            VideoView videoView = player.videoView;

            // Without the flag check, an idle state that follows no pause, such as the one
            // delivered right after registering, would start playback unasked.
            if (videoView != null && player.resumeAfterCall) {
                player.resumeAfterCall = false;
                // Seeking before start makes playback resume from the position saved when the call
                // began.
                videoView.seekTo(player.savedPosition);
                videoView.start();
            }
        }
    }
}
