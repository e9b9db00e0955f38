/*
 * View click handler that finishes the music player activity and then dismisses the player's
 * optionsDialog, which is read from the player at click time.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

public final class FinishDialogListener implements View.OnClickListener {
    public final MusicPlayer player;

    public FinishDialogListener(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override
    public final void onClick(View view) {
        player.finish();
        player.optionsDialog.dismiss();
    }
}
