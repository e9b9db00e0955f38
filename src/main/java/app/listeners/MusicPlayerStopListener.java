/*
 * Stop button listener that calls the MusicPlayer's stopPlayback and leaves the activity open,
 * unlike the listeners that stop and then finish.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

public final class MusicPlayerStopListener implements View.OnClickListener {
    public final MusicPlayer player;
    public MusicPlayerStopListener(MusicPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(View v) {
        player.stopPlayback();
    }
}
