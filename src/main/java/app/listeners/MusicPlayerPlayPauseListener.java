/*
 * Toggles MusicPlayer playback from its pause button, keeping the playing flag and the button icon
 * in step.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;
import zenvodex.androidapp.com.bayanulquran.R;

public final class MusicPlayerPlayPauseListener implements View.OnClickListener {
    public final MusicPlayer player;
    public MusicPlayerPlayPauseListener(MusicPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(View v) {
        if(player.playing){
            player.playService.pausePlayback();
            player.pauseButton.setImageResource(R.drawable.play);
            player.playing=false;
        }
        else{
            // When the player is bound, the existing play service resumes playback. When it is not
            // bound, playDars restarts the current dars instead, and the playing flag and the icon
            // are left to that call.
            if(player.bound)
            {
                player.playService.startPlayback();
                player.pauseButton.setImageResource(R.drawable.pause);
                player.playing=true;
            }
            else{
                player.playDars(player.currentIndex);
            }
        }
    }
}
