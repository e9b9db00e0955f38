package actions;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

/**
 * Kind 1: "Play Online" in the music player's options dialog. It streams the current dars through
 * the service, as the "Play Online" option of playDars does, then closes the dialog.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final MusicPlayer player;

    public OptionClickListener(int kind, MusicPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.playOnline(player.currentIndex);
        player.optionsDialog.dismiss();
    }
}
