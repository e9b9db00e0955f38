/*
 * One click handler whose behaviour depends on kind. Kind 0 asks for confirmation before deleting
 * a dars file listed by a LessonListAdapter. Any other kind switches videoPlayer to its video
 * layout and starts playing the URL at currentIndex. For kind 0, target must be a
 * LessonListAdapter and extra the File; otherwise target must be a videoPlayer and extra the
 * Dialog to close. Mismatched types throw ClassCastException at click time.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

import zenvodex.androidapp.com.bayanulquran.R;
import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class DarsActionListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick; only 0 has its own case.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public DarsActionListener(Object target, int kind, Object extra)
    {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v)
    {
        switch (kind) {

            case 0: {

                LessonListAdapter adapter = (LessonListAdapter) target;
                File dars = (File) extra;

                // Wrapping the inflater's context gives the dialog the DayNight dark action bar
                // theme.
                AlertDialog alert =
                        new AlertDialog.Builder(
                                new ContextThemeWrapper(
                                        adapter.inflater.getContext(),
                                        R.style.Theme_AppCompat_DayNight_DarkActionBar
                                )
                        ).create();

                alert.setTitle("Delete Dars");
                alert.setMessage("Are you sure to delete it from Internal Memory?");

                // Only Yes deletes; DeleteDarsListener then refreshes the adapter.
                alert.setButton(
                        AlertDialog.BUTTON_POSITIVE,
                        "Yes",
                        new DeleteDarsListener(adapter, dars)
                );

                alert.setButton(
                        AlertDialog.BUTTON_NEGATIVE,
                        "No",
                        new CancelDialogListener()
                );

                alert.show();
                return;
            }

            default: {

                videoPlayer player = (videoPlayer) target;
                Dialog dialog = (Dialog) extra;

                int unused = videoPlayer.ZERO_INDEX;

                player.hideSystemUi();
                // The layout is replaced first, so videoView1 exists for the findViewById below;
                // looking it up earlier would return null.
                player.setContentView(R.layout.video_view);

                player.videoView = (VideoView) player.findViewById(R.id.videoView1);
                // Anchoring the controller to the video view places its play and seek controls
                // over it.
                player.mediaController = new MediaController(player);
                player.mediaController.setAnchorView(player.videoView);

                // currentIndex indexes both videoUrls and the video_dars array, so it must be in
                // range for each.
                Uri video = Uri.parse(
                        player.videoUrls[player.currentIndex]
                );

                // start() is called before the video has loaded; VideoView begins playing once
                // preparation finishes.
                player.videoView.setMediaController(player.mediaController);
                player.videoView.setVideoURI(video);
                player.videoView.requestFocus();
                player.videoView.start();

                // Locks to landscape but lets the sensor pick either landscape side.
                player.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                );

                Toast.makeText(
                        player.contextWrapper,
                        "Kindly wait for video to start",
                        Toast.LENGTH_LONG
                ).show();

                // The notification text is the title at the same index as the URL being played.
                String[] courseNames =
                        player.getResources()
                                .getStringArray(R.array.video_dars);

                player.helper.showNotification(
                        player,
                        courseNames[player.currentIndex]
                );

                // The selection dialog closes only after playback and the notification are set up.
                dialog.dismiss();

                // ResumePositionListener is called when the video is prepared and
                // DarsCompletionListener when it ends; both receive the player.
                player.videoView.setOnPreparedListener(
                        new ResumePositionListener(player)
                );

                player.videoView.setOnCompletionListener(
                        new DarsCompletionListener(player)
                );

                // The call listener reads player.videoView, so it is created after that field is
                // set.
                player.phoneListener = new CallStateListener(player);

                // 32 is PhoneStateListener.LISTEN_CALL_STATE, so only call state changes are
                // delivered.
                player.telephonyManager.listen(
                        player.phoneListener,
                        32
                );

                return;
            }
        }
    }
}
