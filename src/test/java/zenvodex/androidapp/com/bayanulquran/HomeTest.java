/*
 * Exercises the splash countdown and the home screen under Robolectric, with the main looper
 * paused so time moves only through idle and idleFor. Each test starts from a fresh AppRateHelper
 * and writes preferences such as the ads switch before it builds the activity that reads them. The
 * checks cover holding and resuming the splash, the banner and launch counter, the intents of the
 * options menu, the two-press exit and the launches on which the rating dialog appears.
 */
package zenvodex.androidapp.com.bayanulquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.listeners.AppRateHelper;
import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private AppRateHelper helper;

    @Before
    public void freshPreferences() {
        // Clearing the static instance makes getInstance build a new helper for this test's
        // application instead of reusing one left by an earlier test.
        AppRateHelper.instance = null;
        helper = AppRateHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    static void putBoolean(AppRateHelper helper, String key, boolean value) {
        // Stores the boolean as the string "true" or "false", with key and value passed through
        // the t5.a_2 helpers, and uses commit so the value is written before the next activity is
        // built.
        helper.prefs.a.edit().putString(t5.a_2.d(key), t5.a_2.a(helper.prefs, Boolean.toString(value))).commit();
    }

    private static void idle(long seconds) {
        // Moves the paused main looper's clock forward and runs every delayed task that falls due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void splashHoldStopsTheCountdownAndResumeGoesOnAfterThreeSeconds() {
        // With ads off the splash shows no interstitial, so the time-out takes the direct path to
        // MainActivity.
        putBoolean(helper, helper.showAdsKey, false);
        InCommence splash = Robolectric.buildActivity(InCommence.class).setup().get();
        // Back on the splash is ignored and the activity keeps running.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        splash.holdButton.performClick();
        assertEquals("Resume", splash.holdButton.getText().toString());
        // Twenty seconds while held, two thirds of the thirty-second limit checked in the next
        // test, start nothing.
        idle(20);
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.holdButton.performClick();
        assertEquals("Hold", splash.holdButton.getText().toString());
        // After Resume, three more seconds are enough for the countdown to end.
        idle(3);
        // Without an interstitial the home screen opens at once.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void heldSplashGoesOnAfterThirtySeconds() {
        InCommence splash = Robolectric.buildActivity(InCommence.class).setup().get();
        splash.holdButton.performClick();
        // Ads stay on here, so the test asserts only that something starts, not which screen;
        // after 29 s nothing has started, and the 30th second starts it.
        idle(29);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void bannerLoadsUnlessAdsAreOffAndEveryLaunchIsCounted() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdView banner = first.findViewById(R.id.adView);
        // A non-null request shows the banner was asked to load on the first launch, and that
        // launch counts as 1.
        assertNotNull(banner.request);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, helper.getIntPref("pref_launch_count"));

        putBoolean(helper, helper.showAdsKey, false);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With ads off the banner is hidden, yet the launch is still counted, which gives 2.
        assertEquals(View.GONE, second.findViewById(R.id.adView).getVisibility());
        assertEquals(2, helper.getIntPref("pref_launch_count"));
    }

    @Test
    public void optionsMenuOpensScreensAndLinks() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(home).clickMenuItem(R.id.settings_id));
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.support_us_id);
        assertEquals(Reckoning.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        shadowOf(home).clickMenuItem(R.id.share_app_id);
        // The share, contact and rate intents are read from the application's start record, not
        // from the activity's.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Dars Lessons"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(helper.rateUrl));

        shadowOf(home).clickMenuItem(R.id.contact_us_id);
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals("info@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        shadowOf(home).clickMenuItem(R.id.rate_us_id);
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        shadowOf(home).clickMenuItem(R.id.surah_yaseen_id);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("id=com.example.surahyaseen"));
    }

    @Test
    public void rateUsFallsBackToTheWebPageWithoutAStoreApp() {
        // checkActivities(true) makes a start with no resolver throw. Only the web page intent is
        // given a resolver, so the store intent fails and openStore has to fall back to rateUrl.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(helper.rateUrl)), new android.content.pm.ResolveInfo());
        AppRateHelper.openStore(RuntimeEnvironment.getApplication());
        assertEquals(helper.rateUrl, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void backTwiceLeavesAndTheFirstPressExpiresAfterTwoSeconds() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        // One press only arms the exit with a toast, and at launch count 1 no rating dialog
        // appears.
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(home.exitPending);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Two seconds clear exitPending, so the next press is again a first press and only the
        // press after it finishes.
        idle(2);
        assertFalse(home.exitPending);
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingDialogShowsFromTheNinthLaunchAndPastThirtyWhenTurnedOff() {
        // A stored count of 7 plus this launch makes 8, and on that launch back shows no dialog.
        helper.saveIntPref(7, "pref_launch_count");
        MainActivity eighth = Robolectric.buildActivity(MainActivity.class).setup().get();
        eighth.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity ninth = Robolectric.buildActivity(MainActivity.class).setup().get();
        ninth.onBackPressed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate App", shadowOf(rate).getTitle().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A dialog button click reaches its listener through a handler message, so idle(0) runs it
        // without moving the clock; Rate then opens the store and turns pref_app_rate off.
        idle(0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().startsWith("market://"));
        assertFalse(helper.getBooleanPref("pref_app_rate", true));

        // Clearing the recorded dialogs lets the null check below refer only to the thirtieth
        // launch.
        ShadowAlertDialog.reset();
        helper.saveIntPref(29, "pref_launch_count");
        // 29 plus this launch makes 30, and with pref_app_rate off no dialog appears.
        Robolectric.buildActivity(MainActivity.class).setup().get().onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity thirtyFirst = Robolectric.buildActivity(MainActivity.class).setup().get();
        thirtyFirst.onBackPressed();
        Button later = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL);
        later.performClick();
        idle(0);
        // The thirty-first launch shows the dialog again; its neutral button resets the count to
        // -1, turns pref_app_rate back on and finishes the activity.
        assertEquals(-1, helper.getIntPref("pref_launch_count"));
        assertTrue(helper.getBooleanPref("pref_app_rate", false));
        assertTrue(thirtyFirst.isFinishing());
    }
}
