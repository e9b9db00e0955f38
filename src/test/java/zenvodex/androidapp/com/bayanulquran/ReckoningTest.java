/*
 * Robolectric tests for the Reckoning support screen, run both with and without a registered
 * in-app billing store. Each test starts from a cleared AppRateHelper singleton and opens the
 * activity through open(), which also drains the main looper. It then drives the amount dialog,
 * picker and buttons, and reads results back from toasts, shown dialogs, started intents and
 * preferences. registerStore makes the package manager resolve the store's bind intent and binds
 * that intent to the given FakeStore, so it has to run before open().
 */
package zenvodex.androidapp.com.bayanulquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.FakeStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.listeners.AppRateHelper;

@RunWith(RobolectricTestRunner.class)
public class ReckoningTest {

    /**
     * Built fresh for each test; the last test reads its preferences to check the ads flag after
     * purchases are handled.
     */
    private AppRateHelper helper;

    @Before
    public void freshPreferences() {
        // Clearing the static instance makes getInstance build a new helper against this test's
        // application instead of returning one cached by an earlier test.
        AppRateHelper.instance = null;
        helper = AppRateHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The test's own registration of a store service for com.android.vending. */
    private static void registerStore(FakeStore store) {
        ComponentName name = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // Resolution is registered for exactly this action-plus-package intent, so the activity's
        // bind request finds the store component.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = name.getPackageName();
        info.serviceInfo.name = name.getClassName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        // Binding to this component name now connects in process to the given store object.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, store);
    }

    private static Reckoning open() {
        Reckoning reckoning = Robolectric.buildActivity(Reckoning.class).setup().get();
        // Draining the looper runs work posted during setup, such as the connection toast and the
        // amount dialog, so the callers' assertions see the settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return reckoning;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // A button handler may post follow-up work such as a further dialog, and idling lets that
        // work finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Dialog dialog) {
        // Reads the platform message TextView; a dialog without one would throw here, which is why
        // shownMessages filters first.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String latestMessage() {
        return message(ShadowDialog.getLatestDialog());
    }

    private static List<String> shownMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still on screen that have a message view are counted, so dismissed
            // dialogs and list-only dialogs are skipped.
            if (dialog.isShowing() && dialog.findViewById(android.R.id.message) != null) {
                messages.add(message(dialog));
            }
        }
        return messages;
    }

    @Test
    public void screenShowsThanksAndWithoutAStoreStaysNotReady() {
        // No store is registered here, so the screen reports the unavailable billing service in a
        // toast.
        Reckoning reckoning = open();
        assertEquals("Support Us", reckoning.getActionBar().getTitle().toString());
        String note = reckoning.thanksNote.getText().toString();
        assertTrue(note.contains(reckoning.getString(R.string.app_name)));
        assertFalse(note.contains("PP") || note.contains("<br>"));
        assertEquals("Error Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
        assertFalse(reckoning.billingClient.m());

        // The amount dialog is already up after open; dismissing it first lets the pay-button
        // click prove that the button shows the dialog again.
        reckoning.alertDialog.dismiss();
        reckoning.payButton.performClick();
        assertTrue(reckoning.alertDialog.isShowing());
        reckoning.dismissButton.performClick();
        assertTrue(reckoning.isFinishing());
    }

    @Test
    public void amountDialogOffersTheAmountsAndPayFailsWithoutBilling() {
        Reckoning reckoning = open();
        AlertDialog dialog = reckoning.alertDialog;
        assertTrue(dialog.isShowing());
        // The picker value is one more than the displayed index: value 3 shows entry 2, 5$, and
        // index 9, 400$, is the last of ten amounts.
        assertEquals(3, reckoning.numberPicker.getValue());
        assertEquals("5$", reckoning.numberPicker.getDisplayedValues()[2]);
        assertEquals("400$", reckoning.numberPicker.getDisplayedValues()[9]);
        int pink = reckoning.getColor(R.color.pink_color);
        assertEquals(pink, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(pink, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getCurrentTextColor());

        // Neutral opens the guidance screen with text type zakah; the amount dialog stays in use
        // for the next clicks.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        Intent guide = shadowOf(reckoning).getNextStartedActivity();
        assertEquals(InformationContent.class.getName(), guide.getComponent().getClassName());
        assertEquals("zakah", guide.getStringExtra("text_type"));

        // With no store bound, pay produces a failure alert whose button uses the same pink color.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Failed to connect payments, please try again later.", message(failure));
        assertEquals(pink, failure.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payAsksTheTenProductsBuysThePickedOneAndTheStoreCancels() {
        final List<String> detailsAsked = new ArrayList<>();
        final List<String> bought = new ArrayList<>();
        // Wraps the fake store to record each product id the screen queries and each one it tries
        // to buy, then returns the store's own replies.
        registerStore(new FakeStore() {
            @Override
            public Bundle getSkuDetails(String type, ArrayList<String> productIds) {
                detailsAsked.addAll(productIds);
                return super.getSkuDetails(type, productIds);
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String productId, String type, Bundle extras) {
                bought.add(productId);
                return super.getBuyIntent(apiVersion, productId, type, extras);
            }
        });
        Reckoning reckoning = open();
        assertTrue(reckoning.billingClient.m());
        assertEquals("Secure connection established", ShadowToast.getTextOfLatestToast());

        // Value 1 maps to index 0, giving product id package + .2dollar; later, value 10 maps to
        // index 9, 400$, giving .400dollar.
        reckoning.numberPicker.setValue(1);
        click(reckoning.alertDialog, DialogInterface.BUTTON_POSITIVE);
        // One details query covers all ten amounts, not only the picked one.
        assertEquals(10, detailsAsked.size());
        // With this store the purchase ends as cancelled, so the cancel message shows and the
        // amount dialog closes.
        assertEquals("Payment session is cancelled.", latestMessage());
        assertFalse(reckoning.alertDialog.isShowing());

        // The pay button shows the amount dialog again; idling lets it settle before the second
        // pick.
        reckoning.payButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reckoning.numberPicker.setValue(10);
        click(reckoning.alertDialog, DialogInterface.BUTTON_POSITIVE);
        String app = reckoning.getPackageName();
        // Buy requests are recorded in click order, one per click.
        assertEquals(List.of(app + ".2dollar", app + ".400dollar"), bought);
    }

    @Test
    public void eachFailureCodeShowsItsMessage() {
        Reckoning reckoning = open();
        // Codes pair with messages by index; code 6 has no text of its own and gets a generic
        // message that embeds the code.
        int[] codes = {-3, 1, -1, 2, 7, 6};
        String[] messages = {"Payment session is time out, please try again.", "Payment session is cancelled.",
                "Service disconnected. Please try again.",
                "Service unavailable, your internet connection maybe slow. Please try again",
                "You have already donated that amount. You may chose different amount. If payment is pending kindly wait for confirmation from Google.",
                "Payment failed with error: 6"};
        for (int i = 0; i < codes.length; i++) {
            // A bare result with only field a set is passed, with null as the second argument, so
            // each message depends on the code alone.
            g2.e_2 result = new g2.e_2();
            result.a = codes[i];
            reckoning.u(result, null);
            assertEquals(messages[i], latestMessage());
        }
    }

    @Test
    public void ownedPurchasesAreHandledByTheirState() throws Exception {
        FakeStore store = new FakeStore();
        // The three purchases: state 0 and acknowledged, state 0 and not acknowledged, and state 4
        // and not acknowledged.
        store.addPurchase("{\"orderId\":\"GPA.1\",\"purchaseToken\":\"t1\",\"purchaseState\":0,\"acknowledged\":true}");
        store.addPurchase("{\"orderId\":\"GPA.2\",\"purchaseToken\":\"t2\",\"purchaseState\":0,\"acknowledged\":false}");
        store.addPurchase("{\"orderId\":\"GPA.3\",\"purchaseToken\":\"t3\",\"purchaseState\":4,\"acknowledged\":false}");
        registerStore(store);
        Reckoning reckoning = open();
        // Nothing is loaded on open even though the store holds three purchases.
        assertTrue(reckoning.purchases.isEmpty());

        // Pay on the screen asks the store again, now that the client is ready.
        reckoning.payButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The query made after the pay click loads all three owned purchases.
        assertEquals(3, reckoning.purchases.size());
        List<String> shown = shownMessages();
        // Three distinct messages show, one of them ending with the order ID of the state-4
        // purchase.
        assertTrue(shown.contains("We have detected earlier support amount given to us. Kindly restart the App to remove Ads."));
        assertTrue(shown.contains("Thank you for your support given to us. Kindly restart the App to remove Ads."));
        assertTrue(shown.stream().anyMatch(m -> m.startsWith("Thank you for your financial support.") && m.endsWith("Order ID: GPA.3")));
        // Handling the purchases stores the ads flag as the string false.
        assertEquals("false", helper.prefs.getString(helper.showAdsKey, "true"));
        // Index 1 is the second purchase, which was stored unacknowledged; after the screen
        // handles it, the store reports it as acknowledged.
        assertTrue(store.getPurchases("inapp").getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(1).contains("\"acknowledged\":true"));
    }
}
