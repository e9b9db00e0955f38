/*
 * When a video finishes, sets advanceOnExit to 1, stops playback and shows a "Dars Complete"
 * dialog. Its Exit, Play Next and Repeat buttons are each handled by a listener of their own.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import zenvodex.androidapp.com.bayanulquran.R;
import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class VideoPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final videoPlayer player;
    public VideoPlayerCompletionListener(videoPlayer player){
        this.player = player;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        player.advanceOnExit = 1;
        player.stopPlayback();
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(player, R.style.Theme_AppCompat_DayNight_DarkActionBar)).create();
        dialog.setTitle( "Dars Complete" );

        dialog.setButton( DialogInterface.BUTTON_POSITIVE, "Exit", new ExitPlaybackDialogListener(player, dialog));
        dialog.setButton( DialogInterface.BUTTON_NEGATIVE, "Play Next", new NextDarsDialogListener(player, dialog));
        dialog.setButton( DialogInterface.BUTTON_NEUTRAL, "Repeat", new RetryDarsListener(player));
        // Because the dialog is not cancelable, it stays open until one of the three buttons is
        // pressed; back presses and taps outside do not close it.
        dialog.setCancelable( false );
        dialog.show();

        // The buttons are looked up only after show(), since getButton returns them only from that
        // point; all three buttons are given colorPrimary.
        final Button nextButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nextButton.setTextColor(player.getResources().getColor(R.color.colorPrimary));

        final Button exitButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        exitButton.setTextColor(player.getResources().getColor(R.color.colorPrimary));

        final Button retryButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        retryButton.setTextColor(player.getResources().getColor(R.color.colorPrimary));
    }
}
