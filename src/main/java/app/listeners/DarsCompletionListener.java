/*
 * When a lesson video finishes, marks the player to advance on exit, stops playback and shows a
 * dialog offering Exit, Play Next and Repeat, which cannot be dismissed without choosing one of
 * them.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.ContextThemeWrapper;

import zenvodex.androidapp.com.bayanulquran.R;
import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class DarsCompletionListener implements MediaPlayer.OnCompletionListener {
    public final videoPlayer player;

    public DarsCompletionListener(videoPlayer player) {
        this.player = player;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        // advanceOnExit is set to 1 before playback is stopped.
        player.advanceOnExit = 1;

        player.stopPlayback();

        // The ContextThemeWrapper around the player activity gives the dialog the AppCompat
        // DayNight dark-action-bar theme.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(player, R.style.Theme_AppCompat_DayNight_DarkActionBar)).create();
        dialog.setTitle("Dars Complete");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Exit", new ExitPlaybackListener(player, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Play Next", new NextDarsDialogListener2(player, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Repeat", new DialogFinishSwitchListener(player, 1));
        dialog.setCancelable(false);
        dialog.show();
        // getButton returns null until the dialog has been created, so the three buttons are
        // recolored only after show.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(player.getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(player.getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(player.getResources().getColor(R.color.colorPrimary));
    }
}
