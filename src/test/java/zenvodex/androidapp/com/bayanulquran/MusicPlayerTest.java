/*
 * Drives MusicPlayer against a real myPlayService instance under Robolectric. Each open builds a
 * new service, wires its binder to bindService and starts the player with a list or FAB extra. The
 * start intents the player sends are taken from the application's record and handed to the service
 * by play, with ShadowMediaPlayer told each link's length and prepare delay. Downloads run against
 * LessonServer on a background thread, so awaitDownload polls until that thread ends. Saved files
 * in the files directory stand for downloaded lessons, and the play option preference chooses
 * between streaming, downloading and asking.
 */
package zenvodex.androidapp.com.bayanulquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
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
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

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
        // Both arrays come from the app's resources, so each index lines up with the player's
        // lessons.
        names = app.getResources().getStringArray(R.array.dars_names);
        urls = app.getResources().getStringArray(R.array.dars_urls);
    }

    private File file(int index) {
        // A file at this path makes the player treat the lesson as saved and play it from the path
        // instead of from its URL.
        return new File(app.getFilesDir(), names[index] + ".mp3");
    }

    private void option(String value) {
        // Writes the audioplayoption preference, which chooses among "Play Online", "Download &
        // Play" and the ask dialog.
        helper.prefs.a.edit().putString(t5.a_2.d("audioplayoption"), t5.a_2.a(helper.prefs, value)).commit();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the player as the list or FAB does; a fresh service answers its bind. */
    private MusicPlayer open(String key, int value) {
        service = Robolectric.buildService(myPlayService.class).create();
        // Registers this service's binder for the component, so the player's bind connects to this
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, myPlayService.class), service.get().onBind(null));
        return Robolectric.buildActivity(MusicPlayer.class, new Intent(app, MusicPlayer.class).putExtra(key, value)).setup().get();
    }

    /** The next start the player sent (a bind's auto-create start carries no lesson). */
    private Intent sent() {
        Intent sent;
        do {
            // Each call consumes entries, so a start skipped here is not seen by later calls; null
            // means no start is left.
            sent = shadowOf(app).getNextStartedService();
        } while (sent != null && !sent.hasExtra("sentAudioLink"));
        return sent;
    }

    /** Runs the player's start command on media of the given length. */
    private MediaPlayer play(Intent sent, int durationMs, int prepareMs) {
        // Spaces become %20 so that Uri.parse accepts the link, and the media info registered for
        // its data source lets prepare succeed with the given duration and delay.
        Uri link = Uri.parse(sent.getStringExtra("sentAudioLink").replace(" ", "%20"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, link), new ShadowMediaPlayer.MediaInfo(durationMs, prepareMs));
        // Delivers the intent as a start command; idle(0) then lets a zero-delay prepare complete.
        service.withIntent(sent).startCommand(0, 1);
        idle(0);
        return service.get().player;
    }

    private String link() { // of the next start
        return sent().getStringExtra("sentAudioLink");
    }

    private static void click(View view) {
        view.performClick();
        idle(0);
    }

    private static void click(AlertDialog dialog, int which) {
        click(dialog.getButton(which));
    }

    private static void drag(SeekBar bar) {
        // Calls the listener with fromUser true, as a real drag would; setProgress alone reports
        // false.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getProgress(), true);
        idle(0);
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /** Waits until the player's download thread has ended and what it posted has run. */
    private static void awaitDownload(MusicPlayer player) throws InterruptedException {
        // Polls at most 500 times at 10 ms, about 5 s, while the connection is unset, downloading
        // is still true or some thread's stack still holds AudioDownloadTask. Each round idles so
        // the posted finish can run.
        for (int i = 0; i < 500 && (player.connection == null || player.downloading || Thread.getAllStackTraces()
                .values().stream().flatMap(Arrays::stream).anyMatch(f -> f.getClassName().endsWith("AudioDownloadTask"))); i++) {
            Thread.sleep(10);
            idle(0);
        }
        idle(0); // the end the copy thread posted just before it left
    }

    @Test
    public void savedLessonPlaysInTheBoundServiceWithProgressPauseSeeksAndBack() throws Exception {
        file(1).createNewFile();
        MusicPlayer player = open(helper.messageKey, 1);
        Intent sent = sent();
        assertEquals(file(1).getPath(), sent.getStringExtra("sentAudioLink"));
        MediaPlayer media = play(sent, 3723000, 0);
        assertTrue(media.isPlaying() && player.playing && player.playService == service.get());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3083);
        assertEquals("Dars In Progress", shadowOf(shown).getContentTitle());
        assertEquals(names[1], shadowOf(shown).getContentText());

        // After two seconds the display shows the total of 3723000 ms as 01:02:03 and the elapsed
        // time as 00:00:02.
        idle(2000);
        assertEquals("01:02:03", player.totalDurationText.getText().toString());
        assertEquals("00:00:02", player.currentTimeText.getText().toString());

        player.pauseButton.performClick();
        assertFalse(media.isPlaying());
        player.onBackPressed();
        // After a pause, back shows the paused dialog instead of the in-progress one.
        assertEquals("Dars is Paused !", title(ShadowAlertDialog.getLatestAlertDialog()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        SeekBar bar = player.musicSeekBar;
        bar.setProgress(60000);
        drag(bar); // dropped by the service while paused
        assertEquals(2000, media.getCurrentPosition());

        player.pauseButton.performClick();
        assertTrue(media.isPlaying());
        drag(bar);
        // Once playback resumes, the same drag reaches the service and seeks to 60000.
        assertEquals(60000, media.getCurrentPosition());
        click(player.fastForwardButton);
        assertEquals(70000, media.getCurrentPosition());
        click(player.fastRewindButton);
        // Forward seeks to 70000, but rewind subtracts from the seek bar's progress, which still
        // reads the dragged 60000, so it seeks to 60000 - 10000 = 50000.
        assertEquals(50000, media.getCurrentPosition());

        player.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dars in Progress..", title(ask));
        // Confirming the leave stops playback and finishes, saving lesson 1 and a position within
        // 100 ms of 50000.
        click(ask, DialogInterface.BUTTON_POSITIVE);
        assertFalse(media.isPlaying());
        assertTrue(player.isFinishing());
        assertEquals(1, helper.getIntPref("previous_played_dars"));
        assertEquals(50000, helper.getIntPref("last_duration_pos"), 100);
    }

    @Test
    public void buttonsStepLessonsStopAndSetTheVolume() throws Exception {
        file(0).createNewFile();
        file(1).createNewFile();
        MusicPlayer player = open(helper.messageKey, 0);
        sent();
        player.previousButton.performClick();
        // Previous on lesson 0 only shows a toast; next starts lesson 1 and updates the title.
        assertEquals("First Dars", ShadowToast.getTextOfLatestToast());
        player.nextButton.performClick();
        assertEquals(1, sent().getIntExtra("sentAudioNum", -1));
        assertEquals(names[1], ((TextView) player.findViewById(R.id.mmusictext)).getText().toString());

        player.stopButton.performClick();
        // Stop both halts playback and unbinds from the service.
        assertFalse(player.playing || player.bound);

        AudioManager audio = player.audioManager;
        int music = AudioManager.STREAM_MUSIC;
        // The shadow music stream starts at volume 7. The volume bar sets it to 3, the volume
        // button mutes it to 0, and a second press restores 3.
        assertEquals(7, audio.getStreamVolume(music));
        player.volumeSeekBar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(music));
        player.volumeButton.performClick();
        assertEquals(0, audio.getStreamVolume(music));
        player.volumeButton.performClick();
        assertEquals(3, audio.getStreamVolume(music));

        // After a stop, back finishes at once and still saves lesson 1.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(1, helper.getIntPref("previous_played_dars"));
    }

    @Test
    public void fabResumeStartsOneMinuteBeforeTheSavedPositionOnlyPastOneMinute() throws Exception {
        // previous_played_dars 2 with the FAB extra resumes lesson 2, whose saved file is played.
        helper.saveIntPref(2, "previous_played_dars");
        helper.saveIntPref(300000, "last_duration_pos");
        file(2).createNewFile();
        open(helper.messageFabKey, 1);
        Intent sent = sent();
        assertEquals(1, sent.getIntExtra("isFABYes", 0));
        // A saved 300000 ms starts playback at 240000, one minute earlier, while a saved 100000
        // below starts it at 0.
        assertEquals(240000, play(sent, 3600500, 0).getCurrentPosition());

        helper.saveIntPref(100000, "last_duration_pos");
        open(helper.messageFabKey, 1);
        assertEquals(0, play(sent(), 3600500, 0).getCurrentPosition());
    }

    @Test
    public void completionStoresTheNextIndexButNeverPastTheLastLesson() throws Exception {
        file(1).createNewFile();
        file(9).createNewFile();
        MusicPlayer player = open(helper.messageKey, 1);
        play(sent(), 4500, 0);
        // 4500 ms of media ends within the 5000 ms idle, and completion stores the next index, 2,
        // with position 0.
        idle(5000);
        assertEquals(2, helper.getIntPref("previous_played_dars"));
        assertEquals(0, helper.getIntPref("last_duration_pos"));

        MusicPlayer last = open(helper.messageKey, 9);
        play(sent(), 4500, 0);
        idle(5000);
        // On lesson 9, the last of the ten, completion keeps 9, and next only shows a toast.
        assertEquals(9, helper.getIntPref("previous_played_dars"));
        last.nextButton.performClick();
        assertEquals("Last Dars", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callsAndUnplugPauseAndIdleResumesOnlyWhatTheCallPaused() throws Exception {
        file(0).createNewFile();
        MusicPlayer player = open(helper.messageKey, 0);
        MediaPlayer media = play(sent(), 3600500, 0);
        TelephonyManager phone = service.get().telephonyManager;
        // A ringing call pauses playback, and the idle state resumes what the call paused.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(media.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(media.isPlaying());
        player.pauseButton.performClick();
        // A user pause made before an off-hook call is not undone when the call ends.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(media.isPlaying());

        // This second pause click resumes playback; plugging in a headset and then unplugging it
        // (state 0) pauses it again.
        player.pauseButton.performClick();
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(0);
        assertFalse(media.isPlaying());
        // Destroying the service releases the media player and leaves it in the END state.
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
    }

    @Test
    public void storedOptionStreamsOrDownloadsAndPlaysTheFile() throws Exception {
        option("Play Online");
        MusicPlayer online = open(helper.messageKey, 0);
        Intent sent = sent();
        assertEquals(urls[0], sent.getStringExtra("sentAudioLink"));
        // A prepare delay of 1000 ms keeps the buffering dialog up after idle(0).
        play(sent, 3600500, 1000);
        ProgressDialog first = online.bufferingDialog;
        assertTrue(first.isShowing());
        assertEquals("Buffering Dars", title(first));
        play(sent, 3600500, 1000); // buffering again
        // The positive button of the newest buffering dialog closes both dialogs, stops playback
        // and unbinds.
        click(online.bufferingDialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.isShowing() || online.bufferingDialog.isShowing() || online.playing || online.bound);

        option("Download & Play");
        try (LessonServer server = new LessonServer()) {
            // Lesson index 3 requests its URL through the proxy server; all 1000 announced bytes
            // arrive, so progress reaches 100.
            MusicPlayer player = open(helper.messageKey, 3);
            awaitDownload(player);
            assertEquals("/audio/Dars 4.mp3", server.lastPath);
            assertEquals(100, player.downloadDialog.getProgress());
        }
        // After the server closes, the file holds all 1000 bytes and the next start plays it by
        // its path.
        assertEquals(1000, file(3).length());
        assertEquals(file(3).getPath(), link());
    }

    @Test
    public void askDialogOffersPlayOnlineDownloadAndBack() throws Exception {
        // With no option stored the player asks; a FAB resume with previous_played_dars 2 titles
        // the dialog with lesson 2 and its size.
        helper.saveIntPref(2, "previous_played_dars");
        MusicPlayer back = open(helper.messageFabKey, 1);
        assertEquals(names[2], ((TextView) back.optionsDialog.findViewById(R.id.darsheader)).getText().toString());
        assertEquals("Size: 27 MB", ((TextView) back.optionsDialog.findViewById(R.id.popheader)).getText().toString());
        // The third option only closes the player.
        back.optionsDialog.findViewById(R.id.third_option).performClick();
        assertTrue(back.isFinishing());

        MusicPlayer online = open(helper.messageFabKey, 1);
        online.optionsDialog.findViewById(R.id.first_option).performClick();
        // The first option streams lesson 2's URL and closes the dialog.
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
            // Only 500 of the 1000 announced bytes arrive, so the total falls short, the file is
            // removed and the failure dialog appears.
            server.sent = 500;
            MusicPlayer player = open(helper.messageKey, 0);
            awaitDownload(player);
            AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Download failed", title(failed));
            assertFalse(file(0).exists());

            // Clearing connection makes awaitDownload wait for the retry's new connection instead
            // of returning at once.
            player.connection = null;
            click(failed, DialogInterface.BUTTON_NEUTRAL);
            awaitDownload(player);
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Download failed", title(again));
            // The retry fails the same way, and OK finishes the player.
            click(again, DialogInterface.BUTTON_POSITIVE);
            assertTrue(player.isFinishing());

            server.length = server.sent = 10; // a full disk takes no byte of it
            option("Always Ask");
            MusicPlayer full = open(helper.messageKey, 4);
            // Writes through a link to /dev/full fail, so no byte is counted, and the failed
            // download deletes the link itself.
            Files.createSymbolicLink(file(4).toPath(), Paths.get("/dev/full"));
            full.optionsDialog.findViewById(R.id.second_option).performClick();
            awaitDownload(full);
            assertEquals("Download failed", title(ShadowAlertDialog.getLatestAlertDialog()));
            assertFalse(Files.exists(file(4).toPath(), LinkOption.NOFOLLOW_LINKS));
        }
    }

    @Test
    public void cancelDownloadDeletesThePartialFileAndCloses() throws Exception {
        option("Download & Play");
        // A one-slot array lets the anonymous selector read a player that is assigned later.
        MusicPlayer[] player = new MusicPlayer[1];
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() { // a slow network, connecting once cancelled
            @Override
            public List<Proxy> select(URI uri) {
                // Parks in 10 ms steps, at most 500 of them, until the player exists and
                // downloading is false.
                for (int i = 0; i < 500 && (player[0] == null || player[0].downloading); i++) {
                    LockSupport.parkNanos(10_000_000);
                }
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try (LessonServer server = new LessonServer()) {
            player[0] = open(helper.messageKey, 0);
            // The positive button cancels the download; the copy's finish then finds downloading
            // false and only deletes the file.
            click(player[0].downloadDialog, DialogInterface.BUTTON_POSITIVE);
            awaitDownload(player[0]);
        } finally {
            // Restores the JVM-wide selector so that later tests see the default one.
            ProxySelector.setDefault(system);
        }
        assertFalse(file(0).exists());
        assertTrue(player[0].isFinishing());
        // No start carrying a lesson link was sent, so nothing played.
        assertNull(sent());
    }

    @Test
    public void withoutNetworkTheNoNetworkDialogClosesThePlayer() {
        // With a null active network the player shows the no-network dialog instead of loading a
        // lesson.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MusicPlayer player = open(helper.messageKey, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mobile Network Not Available", title(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
    }
}
