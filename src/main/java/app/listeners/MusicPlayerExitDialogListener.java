/*
 * Finishes the MusicPlayer from a dialog button without stopping playback first;
 * MusicPlayerNetworkPlayListener attaches it to its no-network notice.
 */
package app.listeners;

import android.content.DialogInterface;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

public final class MusicPlayerExitDialogListener implements DialogInterface.OnClickListener {
    public final MusicPlayer player;
    public MusicPlayerExitDialogListener(MusicPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.finish();
    }
}
