/*
 * Dialog button listener that starts downloading the current dars when the network check passes.
 * Otherwise it shows a non-cancelable notice whose Okay button closes the player.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;
import zenvodex.androidapp.com.bayanulquran.R;

public final class MusicPlayerNetworkPlayListener implements DialogInterface.OnClickListener {
    public final MusicPlayer player;
    public final AlertDialog dialog;

    public MusicPlayerNetworkPlayListener(MusicPlayer player, AlertDialog dialog){
        this.player = player;
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppRateHelper.isNetworkAvailable(player)) {
            // Spaces in the URL are escaped, so an entry ending in "Dars 1.mp3" is requested as
            // "Dars%201.mp3"; no other characters are changed.
            player.downloadDars(player.darsUrls[player.currentIndex].replace(" ", "%20"));
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(player, R.style.Theme_AppCompat_DayNight_DarkActionBar)).create();
            alertDialog.setTitle( "Mobile Network Not Available" );
            alertDialog.setMessage("Please check your internet settings and try again.");
            alertDialog.setButton( DialogInterface.BUTTON_POSITIVE, "Okay", new MusicPlayerExitDialogListener(player));
            alertDialog.setCancelable( false );
            alertDialog.show();
        }
        // This runs in both branches, so the prompting dialog closes whichever way the check goes.
        this.dialog.dismiss();
    }
}
