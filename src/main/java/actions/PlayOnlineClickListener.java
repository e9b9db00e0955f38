package actions;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

/**
 * "Play Online" in the music player's options dialog. It streams the current dars through
 * the service, as the "Play Online" option of playDars does, then closes the dialog.
 */
public final class PlayOnlineClickListener implements View.OnClickListener {
    public final MusicPlayer player;

    public PlayOnlineClickListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.playOnline(player.currentIndex);
        player.optionsDialog.dismiss();
    }
}
