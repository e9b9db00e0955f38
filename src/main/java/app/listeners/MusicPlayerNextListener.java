/*
 * Moves the MusicPlayer to the next dars, stopping the current playback before it plays the new
 * index.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

public final class MusicPlayerNextListener implements View.OnClickListener {
    public final MusicPlayer player;

    public MusicPlayerNextListener(MusicPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(View v){
        final int current = player.currentIndex;
        // With five names the last index is 4; at index 4 the index stays where it is and only a
        // "Last Dars" toast is shown.
        if(current < player.darsNames.length -1){
            player.currentIndex = current + 1;
            player.stopPlayback();
            player.playDars(player.currentIndex);
        }
        else Toast.makeText(player, "Last Dars", Toast.LENGTH_SHORT).show();
    }
}
