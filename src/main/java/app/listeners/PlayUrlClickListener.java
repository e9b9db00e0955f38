/*
 * Click handler that downloads the dars at the player's current index, with each space replaced by
 * %20, and then dismisses the player's options dialog.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

public final class PlayUrlClickListener implements View.OnClickListener {
    public final MusicPlayer player;

    public PlayUrlClickListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        player.downloadDars(player.darsUrls[player.currentIndex].replace(" ", "%20"));
        player.optionsDialog.dismiss();
    }
}
