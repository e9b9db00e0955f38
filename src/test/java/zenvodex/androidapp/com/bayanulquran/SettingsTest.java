/*
 * Robolectric tests for the Settings list, the InformationContent screen and the preference store
 * behind AppRateHelper. Rows are found by their shown title among the ListView's child views, so a
 * row that is not laid out cannot be found. Each test resets the helper singleton, clicks rows
 * through performItemClick and a looper drain, and reads results from the latest alert dialog,
 * started intents, toasts and stored preferences. The last test writes through the helper, then
 * rebuilds it to check that values survive and are stored under hashed keys.
 */
package zenvodex.androidapp.com.bayanulquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.listeners.AppRateHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // tall enough to show every settings row
public class SettingsTest {

    private Context context;
    private AppRateHelper helper;

    @Before
    public void freshPreferences() {
        AppRateHelper.instance = null;
        context = RuntimeEnvironment.getApplication();
        // A new helper per test keeps a cached instance from carrying an earlier test's state.
        helper = AppRateHelper.getInstance(context);
    }

    private Settings open() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** The list row whose title is the text, as the screen shows it. */
    private static View row(Settings settings, String title) {
        ListView list = settings.findViewById(android.R.id.list);
        // Only rows currently laid out are children; if no title matches, this fails with an
        // AssertionError rather than returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, android.R.id.text1))) {
                return row;
            }
        }
        throw new AssertionError("No row titled " + title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(Settings settings, String title) {
        ListView list = settings.findViewById(android.R.id.list);
        View row = row(settings, title);
        // The position is taken from the view, since a child's index and its adapter position
        // differ once the list scrolls.
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String startedActivity(Settings settings) {
        // Takes the next started intent off the queue; it throws if nothing was started.
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void screenListsEachPreferenceWithTitleAndSummary() {
        Settings settings = open();
        assertEquals("Always Ask", text(row(settings, "Audio Play Option"), android.R.id.text2));
        assertEquals("Always Ask", text(row(settings, "Video Play Option"), android.R.id.text2));
        for (String title : new String[] {"About", "Disclaimer", "Open Source Licenses", "Check and Update"}) {
            assertEquals(View.VISIBLE, row(settings, title).findViewById(android.R.id.text2).getVisibility());
        }
        View version = row(settings, "App Version");
        assertEquals("Free Version", text(version, android.R.id.text2));
        // The version row only shows the mode and cannot be clicked.
        assertFalse(version.isEnabled());
    }

    @Test
    public void versionSummaryReadsPremiumWhenAdsAreOff() {
        // With ads turned off before the screen opens, the version summary reads as premium.
        HomeTest.putBoolean(helper, helper.showAdsKey, false);
        assertEquals("Premium - Financial Supported", text(row(open(), "App Version"), android.R.id.text2));
    }

    @Test
    public void chosenPlayOptionsShowAsSummaryAndAreStoredForThePlayers() {
        Settings settings = open();
        // Each entry holds the row title, the preference key and the choice to pick.
        String[][] choices = {{"Audio Play Option", "audioplayoption", "Play Online"},
                {"Video Play Option", "videoplayoption", "Download & Play"}};
        for (String[] choice : choices) {
            click(settings, choice[0]);
            AlertDialog dialog = latestDialog();
            ListView entries = dialog.getListView();
            assertEquals(3, entries.getCount());
            int position = 0;
            // Finds the choice's index among the three entries; a missing choice runs past the end
            // and throws.
            while (!choice[2].equals(entries.getItemAtPosition(position).toString())) {
                position++;
            }
            shadowOf(dialog).clickOnItem(position);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(choice[2], text(row(settings, choice[0]), android.R.id.text2));
            // The value under the play option key must equal the picked label, with Always Ask as
            // the default.
            assertEquals(choice[2], AppRateHelper.getInstance(context).prefs.getString(choice[1], "Always Ask"));
        }
        // Reopened, the screen shows the stored choice.
        assertEquals("Play Online", text(row(open(), "Audio Play Option"), android.R.id.text2));
    }

    @Test
    public void aboutDisclaimerAndLicencesOpenTheirScreens() {
        Settings settings = open();
        click(settings, "About");
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(InformationContent.class.getName(), about.getComponent().getClassName());
        // About and Disclaimer open the same screen, and only the disclaimer extra tells them
        // apart.
        assertFalse(about.hasExtra("disclaimer"));
        click(settings, "Disclaimer");
        Intent disclaimer = shadowOf(settings).getNextStartedActivity();
        assertEquals(InformationContent.class.getName(), disclaimer.getComponent().getClassName());
        assertTrue(disclaimer.getBooleanExtra("disclaimer", false));
        click(settings, "Open Source Licenses");
        assertEquals(OssLicensesMenuActivity.class.getName(), startedActivity(settings));
        // Building the licenses activity checks that it lists at least one library.
        ListView libraries = Robolectric.buildActivity(OssLicensesMenuActivity.class).setup().get()
                .findViewById(android.R.id.list);
        assertTrue(libraries.getAdapter().getCount() > 0);
    }

    @Test
    public void checkAndUpdateOnlineOffersSupportAndVersionCheck() {
        Settings settings = open();
        click(settings, "Check and Update");
        AlertDialog dialog = latestDialog();
        // Online, the App Mode dialog's positive button opens Reckoning with no query extra and
        // closes the dialog.
        assertEquals("App Mode", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent support = shadowOf(settings).getNextStartedActivity();
        assertEquals(Reckoning.class.getName(), support.getComponent().getClassName());
        assertFalse(support.hasExtra("query"));
        assertFalse(dialog.isShowing());

        click(settings, "Check and Update");
        dialog = latestDialog();
        assertEquals("Check Current Version", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button opens Reckoning with query set to true and toasts the current mode,
        // Free Version while ads are on.
        assertTrue(shadowOf(settings).getNextStartedActivity().getBooleanExtra("query", false));
        assertEquals("App Mode Updated : Free Version", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkAndUpdateOfflineSaysNoNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Settings settings = open();
        click(settings, "Check and Update");
        AlertDialog dialog = latestDialog();
        assertEquals("Mobile Network Not Available", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Offline, the positive button only closes the dialog and starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void upArrowGoesBack() {
        Settings settings = open();
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void informationShowsAboutUsWithVersionOrTheZakahGuide() {
        // With no extras, the screen shows the About Us text with its version filled in and no
        // placeholder left.
        InformationContent about = Robolectric.buildActivity(InformationContent.class).setup().get();
        String text = ((TextView) about.findViewById(R.id.informationID)).getText().toString();
        assertEquals("About Us", about.getActionBar().getTitle().toString());
        assertTrue(text.contains("Version 1.0"));
        assertFalse(text.contains("XX"));

        // The zakahGuideKey extra switches both the title and the body to the guidance text.
        Intent zakah = new Intent(context, InformationContent.class).putExtra(helper.zakahGuideKey, "ZAKAH");
        InformationContent guide = Robolectric.buildActivity(InformationContent.class, zakah).setup().get();
        assertEquals("Zakah Guidance", guide.getActionBar().getTitle().toString());
        assertTrue(((TextView) guide.findViewById(R.id.informationID)).getText().toString().startsWith("Zakah Guidance"));
    }

    @Test
    public void securePreferencesHashKeysEncryptValuesAndReadThemBack() {
        // Values go in three ways: the int helper, a boolean write and a raw write to prefs.a.
        helper.saveIntPref(5, "counter");
        HomeTest.putBoolean(helper, helper.showAdsKey, false);
        // The raw write passes both key and value through t5.a_2, so the entry matches what
        // prefs.getString reads back below.
        helper.prefs.a.edit().putString(t5.a_2.d("name"), t5.a_2.a(helper.prefs, "Play Online")).commit();
        // Stored under 64-digit hashes, none of the values in plain text.
        for (Map.Entry<String, ?> entry : helper.prefs.a.getAll().entrySet()) {
            // Every stored key is 64 characters long, and no stored value equals its plain form.
            assertEquals(64, entry.getKey().length());
            assertFalse(Arrays.asList("5", "false", "Play Online").contains(entry.getValue()));
        }
        // Rebuilding the singleton shows the values are read back from storage, not held in
        // memory.
        AppRateHelper.instance = null;
        AppRateHelper again = AppRateHelper.getInstance(context);
        assertEquals(5, again.getIntPref("counter"));
        // A missing int key yields -1, while missing boolean and string keys return the given
        // default.
        assertEquals(-1, again.getIntPref("missing"));
        assertFalse(again.getBooleanPref(again.showAdsKey, true));
        assertTrue(again.getBooleanPref("missing", true));
        assertEquals("Play Online", again.prefs.getString("name", "x"));
        assertEquals("x", again.prefs.getString("missing", "x"));
    }
}
