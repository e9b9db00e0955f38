/*
 * Tests the audio and video lesson lists on the home screen's pager: row contents, deletion of
 * downloaded files, hiding the header and FAB on scroll, the intents that rows and FABs start, and
 * search filtering. Helpers build rows straight from the adapters and drive list clicks and scroll
 * callbacks by hand. They idle the paused main looper so that posted starts and ad callbacks run.
 */
package zenvodex.androidapp.com.bayanulquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.viewpager2.widget.ViewPager2;
import app.listeners.AppRateHelper;
import app.listeners.DarsListFragment;
import app.listeners.VideoListFragment;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private AppRateHelper helper;
    private MainActivity home;

    @Before
    public void openHome() {
        AppRateHelper.instance = null;
        // Resets the helper singleton, so preferences a test writes reach the home screen it then
        // launches.
        helper = AppRateHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private void launch() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work that setup posted, so the list pages exist before page searches for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T> T page(Class<T> type) {
        // Returns the first fragment of the type from the platform fragment manager, and fails the
        // test when there is none.
        for (android.app.Fragment fragment : home.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row from its current data, so after a
        // change the row must be fetched again, as the delete check does.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, int position) {
        // Clicks the row at that position and passes the position as the id as well.
        list.performItemClick(row(list, position), position, position);
    }

    private void openSearch() {
        shadowOf(Looper.getMainLooper()).idle();
        // Triggers the search item by its id on the activity's menu, as a tap on it would.
        shadowOf(home).getOptionsMenu().performIdentifierAction(R.id.action_search, 0);
    }

    private Intent nextStarted() {
        // Idles first so that a start posted from a click has run before the record is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void rowsShowTheLessonsAndDeleteOnlyDownloadedFiles() throws Exception {
        // An .mp3 named after the second audio lesson marks that lesson as downloaded; the .mp4
        // does the same for the tenth video lesson.
        File downloaded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Al-Baqarah.mp3");
        downloaded.getParentFile().mkdirs();
        downloaded.createNewFile();
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "Video Yunus.mp4").createNewFile();
        launch();
        ListView audio = page(DarsListFragment.class).listView;
        assertEquals(10, audio.getCount());
        View second = row(audio, 1);
        // The label is the one-based number followed by a dot and a space, so row 1 shows 2.
        assertEquals("2. ", text(second, R.id.SrNum));
        assertEquals("Al-Baqarah", text(second, R.id.tv_name));
        assertEquals("01:05:33", text(second, R.id.dars_duration));
        // Row 0 has no saved file, so its delete button stays hidden.
        assertEquals(View.GONE, row(audio, 0).findViewById(R.id.imageButton).getVisibility());
        View delete = second.findViewById(R.id.imageButton);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Dars", shadowOf(ask).getTitle().toString());
        // The negative button keeps the file; the positive one deletes it, and the rebuilt row
        // hides the button again.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(downloaded.exists());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(downloaded.exists());
        assertEquals(View.GONE, row(audio, 1).findViewById(R.id.imageButton).getVisibility());

        ListView video = page(VideoListFragment.class).listView;
        assertEquals("Video Yunus", text(row(video, 9), R.id.tv_name));
        assertEquals(View.VISIBLE, row(video, 9).findViewById(R.id.imageButton).getVisibility());
    }

    @Test
    public void scrollingPastTheThirdRowHidesTheHeaderAndTheFab() {
        launch();
        DarsListFragment audio = page(DarsListFragment.class);
        // Position 5 is past the third row, so the header and the FAB hide, and back at 0 they
        // show again.
        scroll(audio.listView, 5);
        assertEquals(View.GONE, audio.hintView.getVisibility());
        assertEquals(View.GONE, home.addFab.getVisibility());
        scroll(audio.listView, 0);
        assertEquals(View.VISIBLE, audio.hintView.getVisibility());
        assertEquals(View.VISIBLE, home.addFab.getVisibility());
    }

    private static void scroll(ListView list, int position) {
        list.setSelection(position);
        // A layout pass at 480 by 200 applies the selection to the visible rows, and the idle
        // scroll state is sent to the listener directly because no gesture takes place.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void tappingARowShowsTheAdThenOpensThatLesson() {
        launch();
        DarsListFragment audio = page(DarsListFragment.class);
        assertTrue(audio.interstitialAd != null);
        tap(audio.listView, 2);
        // The toast names the tapped lesson, the start follows the ad, and the used ad is cleared
        // to null.
        assertEquals("Playing Aal-e-Imran", ShadowToast.getTextOfLatestToast());
        Intent open = nextStarted();
        assertEquals(MusicPlayer.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra(helper.messageKey, -1));
        assertNull(audio.interstitialAd);

        ViewPager2 pager = home.findViewById(R.id.container);
        // Switches to the video page without a smooth-scroll animation.
        pager.setCurrentItem(1, false);
        VideoListFragment video = page(VideoListFragment.class);
        tap(video.listView, 3);
        Intent openVideo = nextStarted();
        assertEquals(videoPlayer.class.getName(), openVideo.getComponent().getClassName());
        // The video list passes its index under messageKey2, while the audio list uses messageKey.
        assertEquals(3, openVideo.getIntExtra(helper.messageKey2, -1));
    }

    @Test
    public void fabsOpenThePlayersInResumeModeAtOnceWithAdsOff() {
        HomeTest.putBoolean(helper, helper.showAdsKey, false);
        launch();
        // With ads off no interstitial is held, so each FAB starts its player at once.
        assertNull(page(DarsListFragment.class).interstitialAd);
        home.addFab.performClick();
        Intent audio = nextStarted();
        assertEquals(MusicPlayer.class.getName(), audio.getComponent().getClassName());
        // getIntExtra's default of 0 makes these checks prove that the resume flag was put as 1.
        assertEquals(1, audio.getIntExtra(helper.messageFabKey, 0));
        home.videoFab.performClick();
        Intent video = nextStarted();
        assertEquals(videoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra(helper.messageFabKey2, 0));
    }

    @Test
    public void aFilteredRowOpensTheLessonItShows() {
        HomeTest.putBoolean(helper, helper.showAdsKey, false);
        launch();
        openSearch();
        MaterialSearchView search = home.searchView;
        // The query is in capitals and matches one row; the intent carries the lesson's full-list
        // index 7, not its filtered row 0.
        search.mSearchSrcTextView.setText("ANFAL");
        ListView audio = page(DarsListFragment.class).listView;
        assertEquals(1, audio.getCount());
        tap(audio, 0);
        assertEquals(7, nextStarted().getIntExtra(helper.messageKey, -1));

        ViewPager2 pager = home.findViewById(R.id.container);
        pager.setCurrentItem(1, false);
        openSearch();
        // A lower-case query finds the tenth video lesson, index 9, at filtered row 0.
        search.mSearchSrcTextView.setText("yunus");
        ListView video = page(VideoListFragment.class).listView;
        tap(video, 0);
        assertEquals(9, nextStarted().getIntExtra(helper.messageKey2, -1));
    }

    @Test
    public void videoHeaderHidesOnScrollAgainAfterASearch() {
        launch();
        ((ViewPager2) home.findViewById(R.id.container)).setCurrentItem(1, false);
        openSearch();
        // Back closes the open search, and the scroll listener must still hide the title
        // afterwards.
        home.onBackPressed();
        VideoListFragment video = page(VideoListFragment.class);
        scroll(video.listView, 5);
        assertEquals(View.GONE, video.titleView.getVisibility());
    }
}
