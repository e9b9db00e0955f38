/*
 * Dialog button listener that dismisses the stored android.app.AlertDialog and then finishes the
 * MusicPlayer activity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

public final class MusicPlayerDismissFinishListener implements DialogInterface.OnClickListener {
    public final MusicPlayer player;
    public final AlertDialog dialog;

    public MusicPlayerDismissFinishListener(MusicPlayer player, AlertDialog dialog){
        this.dialog = dialog;
        this.player = player;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, while its activity is still running.
        this.dialog.dismiss();
        player.finish();
    }
}
