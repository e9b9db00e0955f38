/*
 * Robolectric tests that drive the videoPlayer lesson screen through its launch intent and check
 * what it plays, which preferences it saves, and which toasts, dialogs and notification it shows.
 * Each test starts from a fresh AppRateHelper and reads the lesson names and URLs from resources.
 * The helpers open the screen, fire video completion through the shadow VideoView's listener, and
 * press dialog buttons, then run the paused main looper so that posted work finishes before the
 * asserts. Download tests run inside a LessonServer and poll the player's downloading flag while
 * idling the looper.
 */
package zenvodex.androidapp.com.bayanulquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.listeners.AppRateHelper;
import app.listeners.VideoDownloadTask;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private Application app;
    private AppRateHelper helper;
    private String[] names, urls;

    @Before
    public void fresh() {
        // Clearing the static instance stops the next getInstance call from returning a helper
        // left over from an earlier test's application.
        AppRateHelper.instance = null;
        app = RuntimeEnvironment.getApplication();
        helper = AppRateHelper.getInstance(app);
        // names and urls are parallel arrays. Index i gives both the name the lesson's file is
        // saved under and its online address.
        names = app.getResources().getStringArray(R.array.video_dars);
        urls = app.getResources().getStringArray(R.array.video_dars_urls);
    }

    private void option(String value) {
        // commit() writes synchronously, so the option is stored before any activity built
        // afterwards reads it.
        helper.prefs.a.edit().putString(t5.a_2.d("videoplayoption"), t5.a_2.a(helper.prefs, value)).commit();
    }

    private ActivityController<videoPlayer> open(String key, int value) {
        // setup() runs the activity through create, start, resume and visible, so the screen has
        // already chosen how to play when this returns.
        return Robolectric.buildActivity(videoPlayer.class, new Intent(app, videoPlayer.class).putExtra(key, value)).setup();
    }

    private videoPlayer lesson(int index) {
        return open(helper.messageKey2, index).get();
    }

    private File file(int index) {
        // A lesson counts as downloaded when this file exists. For example, file(2) is
        // filesDir/names[2].mp4, and the tests create it empty with createNewFile.
        return new File(app.getFilesDir(), names[index] + ".mp4");
    }

    private static void idle() {
        // Runs everything queued on the paused main looper, such as toasts, dialog follow-ups and
        // download results posted back from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitDownload(videoPlayer p) throws InterruptedException {
        // Polls at most 500 times at 10 ms each, about 5 s. It idles the looper on each pass so
        // the end of the download can reach the main thread, then fails if the download is still
        // running.
        for (int i = 0; i < 500 && p.downloading; i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(p.downloading);
    }

    private static boolean copying(videoPlayer p) {
        // Stays true while no connection has been set yet, or while any live thread's stack still
        // holds a VideoDownloadTask frame. The cancel test waits on it until the copying thread
        // has left the task.
        return p.connection == null || Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(f -> f.getClassName().equals(VideoDownloadTask.class.getName()));
    }

    private static AlertDialog complete(videoPlayer p) {
        // The shadow VideoView never plays to the end, so completion is triggered by calling the
        // registered listener directly.
        shadowOf(p.videoView).getOnCompletionListener().onCompletion(null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The tests use this dialog's buttons as follows: negative plays the next lesson, neutral
        // repeats the lesson and positive exits.
        assertEquals("Dars Complete", shadowOf(done).getTitle().toString());
        return done;
    }

    private static void press(AlertDialog dialog, int which) {
        // Idling after the click lets listener work posted to the main thread finish before the
        // caller asserts.
        dialog.getButton(which).performClick();
        idle();
    }

    /** Records the seek a prepared listener asks for. */
    static final class Seeks extends MediaPlayer {
        /**
         * -1 means seekTo was never called.
         */
        int to = -1;

        @Override
        public void seekTo(int msec) {
            to = msec;
        }
    }

    @Test
    public void downloadedLessonPlaysFullScreenAndBackLeavesOnASecondPressWithinTwoSeconds() throws Exception {
        // An empty file is enough; the test then expects the screen to play this local path rather
        // than stream.
        assertTrue(file(2).createNewFile());
        videoPlayer p = lesson(2);
        assertEquals(file(2).getPath(), shadowOf(p.videoView).getVideoURIString());
        assertTrue(p.videoView.isPlaying());
        assertEquals("Kindly wait for video to start", ShadowToast.getTextOfLatestToast());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // 3083 is the id the playing notification is found under. It is expected to be gone once
        // the screen finishes.
        assertNotNull(shadowOf(nm).getNotification(3083));
        assertEquals(2, helper.getIntPref("previous_played_vdars"));
        View decor = p.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // Clearing the flags and then regaining focus checks that focus restores fullscreen.
        decor.setSystemUiVisibility(0);
        p.onWindowFocusChanged(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        p.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        // Waiting two seconds lets the first press expire. The next press then counts as a first
        // press again, so only the third press finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        p.onBackPressed();
        assertFalse(p.isFinishing());
        p.onBackPressed();
        assertTrue(p.isFinishing());
        assertNull(shadowOf(nm).getNotification(3083));
    }

    @Test
    public void fabResumeOpensTheSavedLessonOneMinuteBeforeTheSavedPositionPastTheFirstMinute() throws Exception {
        helper.saveIntPref(3, "previous_played_vdars");
        helper.saveIntPref(300000, "last_duration_vpos");
        assertTrue(file(3).createNewFile());
        // The fab key makes the screen open the saved lesson 3, not the index 1 passed in the
        // intent.
        videoPlayer p = open(helper.messageFabKey2, 1).get();
        assertEquals(3, (int) p.currentIndex);
        Seeks seeks = new Seeks();
        // Passing a Seeks as the prepared player captures the requested seek. With 300000 ms
        // saved, the expected seek is 300000 − 60000 = 240000.
        shadowOf(p.videoView).getOnPreparedListener().onPrepared(seeks);
        assertEquals(240000, seeks.to);

        // With 100000 ms saved (1 min 40 s), the prepared listener makes no seek at all.
        helper.saveIntPref(100000, "last_duration_vpos");
        seeks = new Seeks();
        shadowOf(p.videoView).getOnPreparedListener().onPrepared(seeks);
        assertEquals(-1, seeks.to);
    }

    @Test
    public void pauseAndCallsResumeAtTheStoredPositionOnlyWhatTheyPaused() throws Exception {
        assertTrue(file(0).createNewFile());
        ActivityController<videoPlayer> c = open(helper.messageKey2, 0);
        VideoView view = c.get().videoView;
        view.seekTo(90000);
        // Pausing stores the current position, 90000, and resuming seeks back to it even though
        // the view was moved to 0 in between.
        c.pause();
        assertEquals(90000, helper.getIntPref("last_duration_vpos"));
        view.seekTo(0);
        c.resume();
        assertEquals(90000, view.getCurrentPosition());
        assertTrue(view.isPlaying());

        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // A ringing call pauses playback. Returning to idle resumes from the 90000 stored at that
        // pause, not from the 0 set meanwhile.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(view.isPlaying());
        view.seekTo(0);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(view.isPlaying());
        assertEquals(90000, view.getCurrentPosition());

        // When playback was already paused before the call, the call ending does not restart it.
        view.pause();
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(view.isPlaying());
    }

    @Test
    public void playOnlineStreamsAndCompletionSavesTheNextLessonThenPlaysItRepeatsOrExits() {
        option("Play Online");
        videoPlayer p = lesson(4);
        assertEquals(urls[4], shadowOf(p.videoView).getVideoURIString());
        AlertDialog done = complete(p);
        // Completion of lesson 4 saves lesson 5 as the one to resume and resets the saved position
        // to 0, before any button is pressed.
        assertEquals(5, helper.getIntPref("previous_played_vdars"));
        assertEquals(0, helper.getIntPref("last_duration_vpos"));

        press(done, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(5, (int) p.currentIndex);
        assertEquals(urls[5], shadowOf(p.videoView).getVideoURIString());
        assertEquals(5, helper.getIntPref("previous_played_vdars"));
        press(complete(p), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(5, (int) p.currentIndex);
        // Repeat keeps index 5 and restarts the same video (state START).
        assertEquals(ShadowVideoView.START, shadowOf(p.videoView).getCurrentVideoState());
        press(complete(p), DialogInterface.BUTTON_POSITIVE);
        assertTrue(p.isFinishing());
    }

    @Test
    public void askDialogShowsSizeAndTitleAndBackCloses() {
        // With no downloaded file and no play option saved, the screen asks first. Its dialog
        // shows lesson 1's size from video_dars_size and its name.
        videoPlayer p = lesson(1);
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView size = ask.findViewById(R.id.popheader);
        TextView title = ask.findViewById(R.id.darsheader);
        assertEquals(app.getResources().getStringArray(R.array.video_dars_size)[1], size.getText().toString());
        assertEquals(names[1], title.getText().toString());
        ask.findViewById(R.id.third_option).performClick();
        assertTrue(p.isFinishing());
        assertFalse(ask.isShowing());
    }

    @Test
    public void askedOnlineOnTheLastLessonKeepsItsIndexAndPlayNextCloses() {
        // Lesson 9 is the last one, so completion keeps 9 saved and asking for the next lesson
        // closes the screen with a toast.
        videoPlayer p = lesson(9);
        ShadowDialog.getLatestDialog().findViewById(R.id.first_option).performClick();
        assertEquals(urls[9], shadowOf(p.videoView).getVideoURIString());
        AlertDialog done = complete(p);
        assertEquals(9, helper.getIntPref("previous_played_vdars"));
        press(done, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(p.isFinishing());
        assertEquals("Already on Last Dars", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatAfterAskedOnlineDownloadsTheLessonAndPlaysIt() throws Exception {
        try (LessonServer server = new LessonServer()) {
            videoPlayer p = lesson(3);
            ShadowDialog.getLatestDialog().findViewById(R.id.first_option).performClick();
            // Repeating a lesson that was played online downloads it first and then plays the
            // local file.
            press(complete(p), DialogInterface.BUTTON_NEUTRAL);
            awaitDownload(p);
            assertEquals(file(3).getPath(), shadowOf(p.videoView).getVideoURIString());
        }
    }

    @Test
    public void askDownloadShowsProgressThenPlaysTheCompleteFile() throws Exception {
        try (LessonServer server = new LessonServer()) {
            videoPlayer p = lesson(6);
            ShadowDialog.getLatestDialog().findViewById(R.id.second_option).performClick();
            assertTrue(p.progressDialog.isShowing());
            // Progress runs to a maximum of 100, and the finished download is expected to hold all
            // 1000 bytes after a single request to the server.
            assertEquals(100, p.progressDialog.getMax());
            awaitDownload(p);
            assertEquals(100, p.progressDialog.getProgress());
            assertFalse(p.progressDialog.isShowing());
            assertEquals(1000, file(6).length());
            assertEquals(file(6).getPath(), shadowOf(p.videoView).getVideoURIString());
            assertEquals(1, server.requests);
        }
    }

    @Test
    public void aDownloadRefusedBeforeAnyHeaderOrAWriteToAFullDiskFails() throws Exception {
        int refusing;
        // Binding and closing a loopback socket yields a port nothing listens on. Routing HTTP
        // through it as the proxy makes the connection fail before any response header arrives.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            refusing = closed.getLocalPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(refusing));
        try {
            videoPlayer p = lesson(6);
            ShadowDialog.getLatestDialog().findViewById(R.id.second_option).performClick();
            awaitDownload(p);
            assertEquals("Download failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            // The proxy properties are JVM-wide, so they are cleared even if the assert fails,
            // letting later downloads connect directly.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }

        try (LessonServer server = new LessonServer()) {
            server.length = server.sent = 10;
            videoPlayer p = lesson(8);
            // The lesson's file is a symlink to /dev/full, so writing the 10 bytes fails with no
            // space left. The test then expects the link itself removed and no video view.
            Files.createSymbolicLink(file(8).toPath(), Paths.get("/dev/full"));
            ShadowDialog.getLatestDialog().findViewById(R.id.second_option).performClick();
            awaitDownload(p);
            assertNull(p.videoView);
            assertFalse(Files.exists(file(8).toPath(), LinkOption.NOFOLLOW_LINKS));
        }
    }

    @Test
    public void shortDownloadFailsDeletesThePartialFileAndDownloadAgainRetries() throws Exception {
        option("Download & Play");
        try (LessonServer server = new LessonServer()) {
            // Sending 500 bytes makes the download come up short. The partial file is expected to
            // be deleted and the failure dialog shown.
            server.sent = 500;
            videoPlayer p = lesson(7);
            awaitDownload(p);
            AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Download failed", shadowOf(failed).getTitle().toString());
            assertFalse(file(7).exists());
            assertNull(p.videoView);

            // The neutral button retries. This time all 1000 bytes are sent and the local file
            // plays.
            server.sent = 1000;
            press(failed, DialogInterface.BUTTON_NEUTRAL);
            awaitDownload(p);
            assertEquals(file(7).getPath(), shadowOf(p.videoView).getVideoURIString());
        }
    }

    @Test
    public void cancelDuringTheCopyStopsItDeletesTheFileAndCloses() throws Exception {
        option("Download & Play");
        try (LessonServer server = new LessonServer()) {
            server.sent = 500;
            server.hold = new CountDownLatch(1);
            videoPlayer p = lesson(5);
            // Waits until 500 bytes have arrived, while the server holds the connection open, then
            // releases the hold and presses cancel on the progress dialog.
            for (int i = 0; i < 500 && p.downloadedBytes < 500; i++) {
                Thread.sleep(10);
            }
            server.hold.countDown();
            press(p.progressDialog, DialogInterface.BUTTON_POSITIVE);
            // Waits until the copying thread has left the download task, then idles so its result
            // reaches the screen before the file and finish are checked.
            for (int i = 0; i < 500 && copying(p); i++) {
                Thread.sleep(10);
            }
            idle();
            assertFalse(file(5).exists());
            assertTrue(p.isFinishing());
            assertNull(p.videoView);
        }
    }

    @Test
    public void withoutANetworkANoticeShowsAndOkCloses() {
        // A null active network makes the screen show its no-network notice instead of playing.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        videoPlayer p = lesson(0);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mobile Network Not Available", shadowOf(notice).getTitle().toString());
        press(notice, DialogInterface.BUTTON_POSITIVE);
        assertTrue(p.isFinishing());
    }
}
