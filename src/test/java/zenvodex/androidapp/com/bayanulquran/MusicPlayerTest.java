package zenvodex.androidapp.com.bayanulquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.listeners.AppRateHelper;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppRateHelper helper;
    private String[] names, urls;
    private ServiceController<myPlayService> service;

    @Before
    public void freshPreferences() {
        AppRateHelper.instance = null;
        helper = AppRateHelper.getInstance(app);
        names = app.getResources().getStringArray(R.array.dars_names);
        urls = app.getResources().getStringArray(R.array.dars_urls);
    }

    private File file(int index) {
        return new File(app.getFilesDir(), names[index] + ".mp3");
    }

    private void option(String value) {
        helper.prefs.a.edit().putString(t5.a_2.d("audioplayoption"), t5.a_2.a(helper.prefs, value)).commit();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the player as the list or FAB does, its bind answered by a fresh service. */
    private MusicPlayer open(String key, int value) {
        service = Robolectric.buildService(myPlayService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, myPlayService.class), service.get().onBind(null));
        return Robolectric.buildActivity(MusicPlayer.class, new Intent(app, MusicPlayer.class).putExtra(key, value)).setup().get();
    }

    /** Runs the start command the player sent, on media of the given length. */
    private MediaPlayer play(int durationMs, int prepareMs) {
        Intent sent = shadowOf(app).getNextStartedService();
        Uri link = Uri.parse(sent.getStringExtra("sentAudioLink").replace(" ", "%20"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, link), new ShadowMediaPlayer.MediaInfo(durationMs, prepareMs));
        service.withIntent(sent).startCommand(0, 1);
        idle(0);
        return service.get().player;
    }

    private static String link() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("sentAudioLink");
    }

    private static String title(Dialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /** Waits until the player's download thread has ended, then runs what it posted. */
    private static void awaitDownload(MusicPlayer player) throws InterruptedException {
        for (int i = 0; i < 500 && (player.connection == null || Thread.getAllStackTraces().values().stream()
                .flatMap(Arrays::stream).anyMatch(f -> f.getClassName().equals("androidx.emoji2.text.g_2"))); i++) {
            Thread.sleep(10);
        }
        idle(0);
    }

    @Test
    public void downloadedLessonPlaysThroughTheBoundServiceWithProgressPauseAndSeeks() throws Exception {
        file(1).createNewFile();
        MusicPlayer player = open(helper.messageKey, 1);
        for (Intent i : shadowOf(app).getAllStartedServices()) System.out.println("DBG " + i + " " + i.getExtras() + " " + player.playing + player.bound);
        assertEquals(file(1).getPath(), shadowOf(app).peekNextStartedService().getStringExtra("sentAudioLink"));
        MediaPlayer media = play(3723000, 0);
        assertSame(service.get(), player.playService);
        assertTrue(media.isPlaying() && player.playing);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3083);
        assertEquals("Dars In Progress", shadowOf(shown).getContentTitle());
        assertEquals(names[1], shadowOf(shown).getContentText());

        idle(2000);
        assertEquals(3723000, player.musicSeekBar.getMax());
        assertEquals("01:02:03", player.totalDurationText.getText().toString());
        assertEquals("00:00:02", player.currentTimeText.getText().toString());

        player.pauseButton.performClick();
        assertFalse(media.isPlaying());
        player.onBackPressed();
        assertEquals("Dars is Paused !", title(ShadowAlertDialog.getLatestAlertDialog()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A drag while paused is dropped by the service.
        SeekBar bar = player.musicSeekBar;
        bar.setProgress(60000);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60000, true);
        idle(0);
        assertEquals(2000, media.getCurrentPosition());

        player.pauseButton.performClick();
        assertTrue(media.isPlaying());
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60000, true);
        idle(0);
        assertEquals(60000, media.getCurrentPosition());
        player.fastForwardButton.performClick();
        idle(0);
        assertEquals(70000, media.getCurrentPosition());
        player.fastRewindButton.performClick();
        idle(0);
        assertEquals(50000, media.getCurrentPosition());

        player.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dars in Progress..", title(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(media.isPlaying());
        assertTrue(player.isFinishing());
        assertEquals(1, helper.getIntPref("previous_played_dars"));
        assertEquals(50000, helper.getIntPref("last_duration_pos"));
    }

    @Test
    public void buttonsStepLessonsStopAndSetTheVolume() throws Exception {
        file(0).createNewFile();
        file(1).createNewFile();
        MusicPlayer player = open(helper.messageKey, 0);
        shadowOf(app).getNextStartedService();
        player.previousButton.performClick();
        assertEquals("First Dars", ShadowToast.getTextOfLatestToast());
        player.nextButton.performClick();
        assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("sentAudioNum", -1));
        assertEquals(names[1], ((TextView) player.findViewById(R.id.mmusictext)).getText().toString());

        player.stopButton.performClick();
        assertFalse(player.playing);
        assertEquals(0, player.musicSeekBar.getProgress());

        AudioManager audio = player.audioManager;
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.volumeSeekBar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.volumeButton.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.volumeButton.performClick();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(3, player.volumeSeekBar.getProgress());

        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(1, helper.getIntPref("previous_played_dars"));
    }

    @Test
    public void fabResumeStartsOneMinuteBeforeTheSavedPositionOnlyPastOneMinute() throws Exception {
        helper.saveIntPref(2, "previous_played_dars");
        helper.saveIntPref(300000, "last_duration_pos");
        file(2).createNewFile();
        open(helper.messageFabKey, 1);
        assertEquals(1, shadowOf(app).peekNextStartedService().getIntExtra("isFABYes", 0));
        assertEquals(240000, play(3600500, 0).getCurrentPosition());

        helper.saveIntPref(100000, "last_duration_pos");
        open(helper.messageFabKey, 1);
        assertEquals(0, play(3600500, 0).getCurrentPosition());
    }

    @Test
    public void completionStoresTheNextIndexButNeverPastTheLastLesson() throws Exception {
        file(1).createNewFile();
        file(9).createNewFile();
        MusicPlayer player = open(helper.messageKey, 1);
        play(4500, 0);
        idle(5000);
        assertFalse(player.playing);
        assertEquals(2, helper.getIntPref("previous_played_dars"));
        assertEquals(0, helper.getIntPref("last_duration_pos"));

        MusicPlayer last = open(helper.messageKey, 9);
        play(4500, 0);
        idle(5000);
        assertEquals(9, helper.getIntPref("previous_played_dars"));
        last.nextButton.performClick();
        assertEquals("Last Dars", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callsAndHeadsetUnplugPauseAndIdleResumesOnlyWhatTheCallPaused() throws Exception {
        file(0).createNewFile();
        MusicPlayer player = open(helper.messageKey, 0);
        MediaPlayer media = play(3600500, 0);
        TelephonyManager phone = service.get().telephonyManager;
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(media.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(media.isPlaying());
        player.pauseButton.performClick();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(media.isPlaying());

        player.pauseButton.performClick();
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(0);
        assertFalse(media.isPlaying());
    }

    @Test
    public void storedOptionStreamsWithBufferingOrDownloadsAndPlaysTheFile() throws Exception {
        option("Play Online");
        MusicPlayer online = open(helper.messageKey, 0);
        assertEquals(urls[0], shadowOf(app).peekNextStartedService().getStringExtra("sentAudioLink"));
        play(3600500, 1000);
        assertEquals("Buffering Dars", title(online.bufferingDialog));
        assertTrue(online.bufferingDialog.isShowing());
        idle(1000);
        assertFalse(online.bufferingDialog.isShowing());
        assertTrue(online.playing);

        option("Download & Play");
        try (LessonServer server = new LessonServer()) {
            MusicPlayer player = open(helper.messageKey, 3);
            assertTrue(player.downloadDialog.isShowing());
            awaitDownload(player);
            assertEquals("/audio/Dars 4.mp3", server.lastPath);
            assertEquals(100, player.downloadDialog.getProgress());
            assertFalse(player.downloadDialog.isShowing());
        }
        assertEquals(1000, file(3).length());
        assertEquals(file(3).getPath(), link());
    }

    @Test
    public void askDialogShowsTheLessonAndOffersPlayOnlineDownloadAndBack() throws Exception {
        helper.saveIntPref(2, "previous_played_dars");
        MusicPlayer back = open(helper.messageFabKey, 1);
        assertEquals(names[2], ((TextView) back.optionsDialog.findViewById(R.id.darsheader)).getText().toString());
        assertEquals("Size: 27 MB", ((TextView) back.optionsDialog.findViewById(R.id.popheader)).getText().toString());
        back.optionsDialog.findViewById(R.id.third_option).performClick();
        assertTrue(back.isFinishing());

        MusicPlayer online = open(helper.messageFabKey, 1);
        online.optionsDialog.findViewById(R.id.first_option).performClick();
        assertEquals(urls[2], link());
        assertFalse(online.optionsDialog.isShowing());

        // A FAB resume downloads the resumed lesson, not the list's start index.
        MusicPlayer download = open(helper.messageFabKey, 1);
        try (LessonServer server = new LessonServer()) {
            download.optionsDialog.findViewById(R.id.second_option).performClick();
            awaitDownload(download);
            assertEquals("/audio/Dars 3.mp3", server.lastPath);
        }
        assertEquals(file(2).getPath(), link());
    }

    @Test
    public void shortDownloadFailsAndOffersDownloadAgainAndOk() throws Exception {
        option("Download & Play");
        try (LessonServer server = new LessonServer()) {
            server.sent = 500;
            MusicPlayer player = open(helper.messageKey, 0);
            awaitDownload(player);
            AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Download failed", title(failed));
            assertFalse(file(0).exists());

            player.connection = null;
            failed.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            assertFalse(failed.isShowing());
            awaitDownload(player);
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Download failed", title(again));
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(player.isFinishing());
        }
    }

    @Test
    public void cancelDownloadDeletesThePartialFileAndCloses() throws Exception {
        option("Download & Play");
        MusicPlayer player;
        try (LessonServer server = new LessonServer()) {
            player = open(helper.messageKey, 0);
            player.downloadDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            awaitDownload(player);
        }
        assertFalse(file(0).exists());
        assertFalse(player.downloadDialog.isShowing());
        assertTrue(player.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutNetworkTheNoNetworkDialogClosesThePlayer() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MusicPlayer player = open(helper.messageKey, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mobile Network Not Available", title(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(player.isFinishing());
    }
}
