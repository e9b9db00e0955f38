/*
 * Robolectric tests for the home screen's two tabs and its search box. Each test clears the
 * AppRateHelper singleton, builds MainActivity and drains the main looper, then drives the
 * TabLayout, ViewPager2 and MaterialSearchView directly. It checks the list adapters and which
 * floating button is visible. Expected counts come from matches(), a case-insensitive contains
 * test over the dars_names resource array, so they follow the shipped titles rather than fixed
 * numbers.
 */
package zenvodex.androidapp.com.bayanulquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Toolbar;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listeners.AppRateHelper;
import app.listeners.DarsItem;

@RunWith(RobolectricTestRunner.class)
public class SearchAndTabsTest {

    private MainActivity home;

    @Before
    public void openHome() {
        // A cleared singleton keeps a helper cached by an earlier test from reaching this
        // activity.
        AppRateHelper.instance = null;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list(int id) {
        return home.findViewById(id);
    }

    /** How many of the array's titles contain query, ignoring case. */
    private int matches(int arrayId, String query) {
        // Both sides are lowercased, so the empty query matches every title and gives the full
        // list size.
        return (int) java.util.Arrays.stream(home.getResources().getStringArray(arrayId))
                .filter(title -> title.toLowerCase().contains(query.toLowerCase())).count();
    }

    @Test
    public void tabsAndPagesFollowEachOtherAndSwitchTheFab() {
        TabLayout tabs = home.findViewById(R.id.tabs);
        ViewPager2 pager = home.findViewById(R.id.container);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Audio", tabs.getTabAt(0).getText().toString());
        assertEquals("Video", tabs.getTabAt(1).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, home.addFab.getVisibility());
        assertEquals(View.GONE, home.videoFab.getVisibility());

        // Clicking the tab moves the pager, and the page change swaps which list and which fab are
        // visible.
        tabs.getTabAt(1).view.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(list(R.id.listview_product2).isShown());
        assertFalse(list(R.id.listview_product).isShown());
        assertEquals(View.VISIBLE, home.videoFab.getVisibility());
        assertEquals(View.GONE, home.addFab.getVisibility());

        // Moving the pager back to page 0 without animation must also reselect tab 0, so the link
        // works in both directions.
        pager.setCurrentItem(0, false);
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(list(R.id.listview_product).isShown());
        assertEquals(View.VISIBLE, home.addFab.getVisibility());
        assertEquals(View.GONE, home.videoFab.getVisibility());
    }

    @Test
    public void searchFiltersTheCurrentListAndBackClosesIt() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        MaterialSearchView search = home.searchView;
        ListView audio = list(R.id.listview_product);
        // The empty query counts every title, giving the unfiltered audio list size.
        int all = matches(R.array.dars_names, "");

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        assertTrue(search.mIsSearchOpen);
        assertEquals(View.VISIBLE, search.getVisibility());

        // Filtering ignores case: BAQ leaves only Al-Baqarah, and the clear button appears once
        // there is text.
        search.mSearchSrcTextView.setText("BAQ");
        assertEquals(1, audio.getAdapter().getCount());
        assertEquals("Al-Baqarah", ((DarsItem) audio.getAdapter().getItem(0)).title);
        assertEquals(View.VISIBLE, search.mEmptyBtn.getVisibility());
        // Clearing the text restores the whole list.
        search.mSearchSrcTextView.setText("");
        assertEquals(all, audio.getAdapter().getCount());
        search.mSearchSrcTextView.setText("al-");
        assertEquals(matches(R.array.dars_names, "al-"), audio.getAdapter().getCount());

        // Back with search open closes the search and resets the filter; it does not start an
        // exit, so exitPending stays false.
        home.onBackPressed();
        assertFalse(search.mIsSearchOpen);
        assertFalse(home.exitPending);
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(all, audio.getAdapter().getCount());
    }

    @Test
    public void searchOnTheVideoPageFiltersTheVideoList() {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        // Idling lets the page switch settle before search opens, so the query targets page 1.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        // With page 1 current, only the video list filters, while the audio list keeps every
        // title.
        home.searchView.mSearchSrcTextView.setText("video al-f");
        assertEquals(1, list(R.id.listview_product2).getAdapter().getCount());
        assertEquals(matches(R.array.dars_names, ""), list(R.id.listview_product).getAdapter().getCount());
    }
}
