/*
 * Runs the in-app support screen: it shows a thank-you note, starts a billing client that binds to
 * the com.android.vending billing service, and then follows the "query" intent extra. With the
 * extra it only checks existing purchases; without it, it opens an amount-picker dialog and then
 * checks them too. Purchases reach handlePurchase along two paths: queryPurchases, and u, the f_2
 * callback passed to the billing client. handlePurchase sends unacknowledged purchases for
 * acknowledgement, clears the stored show-ads flag for acknowledged ones and reports pending ones
 * to the user. The fields hold the views, the dialog and the flags these callbacks share.
 */
package zenvodex.androidapp.com.bayanulquran;

import a4.i_2;
import a4.t_2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;

import g2.a0_2;
import g2.c_2;
import g2.e_2;
import g2.f_2;
import g2.g_2;
import g2.k_2;
import g2.n_2;
import g2.r_2;
import g2.s;
import g2.z;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.listeners.AppRateHelper;
import app.listeners.DialogShowListener;
import app.listeners.FinishClickListener;
import app.listeners.HtmlUtils;
import app.listeners.PaymentResultListener;
import app.listeners.PickerValueListener;
import listeners.QueryPurchasesListener;
import app.listeners.ReckoningActionListener;

/**
 * The activity passes itself to its own billing client as the f_2 listener, so purchase updates
 * arrive in u.
 */
public class Reckoning extends AppCompatActivity implements f_2 {

    public AppRateHelper appHelper;

    /*Billing Client*/
    public g2.b_2 billingClient;

    /**
     * queryPurchases reads this field after scheduling its query and hands any non-empty content
     * to handlePurchase.
     */
    public List<Purchase> purchases;
    public Button dismissButton;
    public Button payButton;
    public TextView thanksNote;

    public NumberPicker numberPicker;
    public AlertDialog alertDialog;
    public static final int NO_FLAGS = 0;

    /**
     * True only between showing the progress dialog in onCreate and its dismissal in
     * showSupportDialog.
     */
    public Boolean isConnecting = false;

    public ProgressDialog progressDialog = null;

    /**
     * Limits the earlier-purchase message in handlePurchase to one showing per activity instance.
     */
    public Boolean supportMessageShown = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appHelper = AppRateHelper.getInstance(getApplicationContext());
        setContentView(R.layout.reckoning);

        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.support_us_id));

        dismissButton = findViewById(R.id.dismiss);
        payButton = findViewById(R.id.pay);
        thanksNote = findViewById(R.id.thanks_note);
        Spanned styledNoteTxt = null;
        String noteTxt = getResources().getString(R.string.thankyounote);
        // From API N the HtmlUtils helper is used; older versions use the single-argument
        // Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            styledNoteTxt = HtmlUtils.toSpanned(noteTxt);
        } else {
            styledNoteTxt = Html.fromHtml(noteTxt);
        }
        // toString() yields plain text, so any spans from the HTML are dropped before the "PP"
        // placeholder is replaced with the app name.
        thanksNote.setText(styledNoteTxt.toString().replace("PP",getResources().getString(R.string.app_name)));

        dismissButton.setOnClickListener(new FinishClickListener(this));
        payButton.setOnClickListener(new ReckoningActionListener(this));

        // The activity is passed as the context and also as the f_2 purchase listener.
        billingClient = new g2.b_2(true, this, this);
        // Shows the setup outcome as a toast: code 0 shows the success text, and any other code
        // shows "Error" followed by billingResult.b.
        final c_2 connectionListener = new c_2() {
            @Override
            public final void a(e_2 billingResult) {
                if (billingResult.a == 0) {
                    Toast.makeText(getApplicationContext(), "Secure connection established", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(), "Error "+billingResult.b, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Connect to the Play billing service and report the setup result to the listener
        connect:
        {
            e_2 setupResult;
            // Three early exits leave the client unchanged: m() returning true gives s.h, state i
            // == 1 gives s.d and state i == 3 gives s.i. Each of these results still reaches
            // connectionListener at the end of the block.
            if (billingClient.m()) {
                i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = s.h;
            } else if (billingClient.i == 1) {
                i_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = s.d;
            } else if (billingClient.i == 3) {
                i_2.f("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupResult = s.i;
            } else {
                // Sets state i to 1 before binding; it is reset to 0 when no bind succeeds, so a
                // later attempt is not blocked by the "already connecting" branch.
                billingClient.i = 1;
                a0_2 receiverHolder = billingClient.l;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                z receiver = (z) receiverHolder.j;
                Context receiverContext = (Context) receiverHolder.i;
                // The receiver's b flag keeps the receiver from being registered a second time for
                // the PURCHASES_UPDATED and ALTERNATIVE_BILLING actions.
                if (!receiver.b) {
                    receiverContext.registerReceiver((z) receiver.c.j, filter);
                    receiver.b = true;
                }
                i_2.e("BillingClient", "Starting in-app billing setup.");
                // connectionListener is handed to the r_2 stored in o, so after a successful bind
                // this block does not call the listener itself.
                billingClient.o = new r_2(billingClient, connectionListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is tried, and only when it belongs to
                // com.android.vending and has a class name.
                List<ResolveInfo> services = billingClient.m.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", billingClient.j);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success, break connect jumps
                            // past the listener call at the end of the block.
                            if (billingClient.m.bindService(bindIntent, billingClient.o, 1)) {
                                i_2.e("BillingClient", "Service was bonded successfully.");
                                break connect;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        i_2.f("BillingClient", message);
                    }
                }
                // Reached when no service resolves, serviceInfo is null, the package or class does
                // not match, or bindService returns false; all of these end as s.c.
                billingClient.i = 0;
                i_2.e("BillingClient", "Billing service unavailable on device.");
                setupResult = s.c;
            }
            connectionListener.a(setupResult);
        }

        // A missing extra defaults to false, so a plain launch takes the dialog path.
        Boolean isQry = this.getIntent().getBooleanExtra("query",false);

        if(isQry){//Query Purchases

            queryPurchases();

        }else{
            isConnecting = true;
            // isConnecting is set first, so showSupportDialog dismisses this progress dialog right
            // away.
            progressDialog = ProgressDialog.show(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light), "Connecting..", null, true);

            showSupportDialog();
        }
    }

    /**
     * Reads the purchase's JSONObject c. A missing purchaseState defaults to 1, and the state is
     * folded so 4 becomes 2 and every other value becomes 1. For example, state 4 goes to the
     * pending message, while state 0 takes the first branch. A missing "acknowledged" key counts
     * as acknowledged.
     */
    public final void handlePurchase(Purchase purchase) {
        if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {

            if(!purchase.c.optBoolean("acknowledged", true)) {

                JSONObject json = purchase.c;
                // Takes "token" if present, otherwise "purchaseToken", otherwise the empty string
                // from optString. An empty token is caught below and reported as s.f.
                String token = json.optString("token", json.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                g2.a_2 acknowledgeParams = new g2.a_2();
                acknowledgeParams.a = token;

                PaymentResultListener listener = new PaymentResultListener(this);
                e_2 result;
                // Each early branch reports a fixed result straight to the PaymentResultListener.
                // Otherwise g_2 is passed to p with 30000 ms and an h_2 built on the same
                // listener, and billingClient.o() is reported at once only when p returns null.
                if (!billingClient.m()) {
                    result = s.i;
                    listener.a(result);
                } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                    i_2.f("BillingClient", "Please provide a valid purchase token.");
                    result = s.f;
                    listener.a(result);
                } else if (!billingClient.s_2) {
                    result = s.b;
                    listener.a(result);
                } else if (billingClient.p(new g_2(billingClient, acknowledgeParams, listener), 30000L,
                        new g2.h_2(0, listener), billingClient.n()) == null) {
                    result = billingClient.o();
                    listener.a(result);
                }
            }else{

                // Store the "show ads" flag as false in the secure preferences
                t5.a_2 securePrefs = appHelper.prefs;
                // Both the key and the value pass through t5.a_2 helpers before storing; apply()
                // writes the edit asynchronously.
                SharedPreferences.Editor editor = securePrefs.a.edit();
                editor.putString(t5.a_2.d(appHelper.showAdsKey), t5.a_2.a(securePrefs, Boolean.toString(false)));
                editor.apply();
            }

            // Shown at most once per activity, and only while pref_launch_count (0 when absent) is
            // below 2, i.e. a stored count of 0 or 1.
            if(purchase.c.optBoolean("acknowledged", true) && !supportMessageShown && appHelper.prefs.getInt("pref_launch_count",0)<2) {//If earlier time purchase already done

                AppRateHelper.showMessage(this, null, "We have detected earlier support amount given to us. Kindly restart the App to remove Ads.");

                supportMessageShown = true;
            }
        }else if((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 2){

            // Reached for folded state 2, i.e. a raw purchaseState of 4; the message includes the
            // order ID.
            AppRateHelper.showMessage(this,"Pending Confirmation","Thank you for your financial support. However we couldn't acknowledge payment with Google. Kindly wait, confirmation will be sent by Google within 48Hrs.\nOrder ID: "+purchase.c.optString("orderId"));
        }else  if ((purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1) == 0){
            AppRateHelper.showMessage(this,"Payment Info","Thank you for your financial support. However we couldn't acknowledge payment with Google. Please check your Google account for payment status.");
        }
    }

    /**
     * Builds the dialog by setting AlertParams fields directly. It ends with queryPurchases, so in
     * dialog mode earlier purchases are checked once the dialog is up.
     */
    public final void showSupportDialog(){

        AlertDialog.Builder alert = null;
        if (progressDialog != null && isConnecting) {
            progressDialog.dismiss();
            isConnecting = false;
        }

        // The order matches picker values 1 to 10: value v displays numeralValues[v - 1].
        final String[] numeralValues = { "2$", "3$", "5$", "10$", "25$", "50$", "100$", "200$", "300$", "400$" };

        alert = new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(this,R.style.alert_style));
        AlertController.AlertParams params = alert.a;
        // Setting Dialog Title
        params.d = "Financial Support";

        // Setting Dialog Message
        params.f = "Note:\n1.This option being added on users requests if they may support the app and the developers.\n2.Ad serving will be removed automatically if any of the support amount is given.\n3.Zakah amount not applicable here, click Zakah Guide for more understanding.";

        numberPicker = new NumberPicker(new androidx.appcompat.view.ContextThemeWrapper(this,R.style.alert_style));

        numberPicker.setMaxValue(10);
        numberPicker.setMinValue(1);
        // The default value 3 displays "5$".
        numberPicker.setValue(3);
        numberPicker.setDisplayedValues(numeralValues);
        // Without wrapping, 1 and 10 are hard ends. Blocking descendant focus keeps the picker's
        // inner text field from taking keyboard input.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setOnValueChangedListener(new PickerValueListener());

        params = alert.a;
        params.r = numberPicker;

        params.k = "Zakah Guide";
        // The three buttons get null click listeners here; DialogShowListener, given this
        // activity, is attached after the dialog is built.
        params.l = null;

        // Setting Positive "PURCHASE" Button
        params.g = "Pay";
        params.h = null;

        // Setting Negative "Cancel" Button
        params.i = "Dismiss";
        params.j = null;

        params.m = false;

        alertDialog = alert.a();

        alertDialog.setOnShowListener(new DialogShowListener(this) );

        alertDialog.show();

        alertDialog.i(Dialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.pink_color));
        alertDialog.i(Dialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.pink_color));
        alertDialog.i(Dialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.pink_color));

        queryPurchases();
    }

    /**
     * A result code of 0 with a non-null list hands each purchase to handlePurchase. Anything
     * else, including code 0 with a null list, closes the dialog if it is showing and maps the
     * code to a message. For example, 7 gives the already-donated text and an unlisted code such
     * as 3 shows "Payment failed with error: 3".
     */
    @Override
    public final void u(e_2 billingResult, List<Purchase> list) {

        if (billingResult.a == 0
                && list != null) {
            for (int i=0;i<list.size();i++) {

                handlePurchase(list.get(i));
            }
        } else {

            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            switch (billingResult.a){
                case -3: // service timeout

                    AppRateHelper.showMessage(this,null,"Payment session is time out, please try again.");
                break;

                case 1: // user canceled

                    AppRateHelper.showMessage(this,null,"Payment session is cancelled.");
                break;

                case -1: // service disconnected

                    AppRateHelper.showMessage(this,null,"Service disconnected. Please try again.");
                break;

                case 2: // service unavailable

                    AppRateHelper.showMessage(this,null,"Service unavailable, your internet connection maybe slow. Please try again");
                break;

                case 7: // item already owned

                    AppRateHelper.showMessage(this,null,"You have already donated that amount. You may chose different amount. If payment is pending kindly wait for confirmation from Google.");
                    break;

                default:
                    AppRateHelper.showMessage(this,null,"Payment failed with error: "+billingResult.a);
            }
        }
    }

    /**
     * The query goes through p with QueryPurchasesListener (given this activity), 30000 ms and a
     * k_2 on the same listener. The method then processes whatever the purchases field holds at
     * that moment.
     */
    public final void queryPurchases() {

        QueryPurchasesListener purchasesResponseListener = new QueryPurchasesListener(this);

        // Query in-app purchases; on failure the purchase list is reset to an empty list
        if (billingClient.m()) {
            if (!TextUtils.isEmpty("inapp")) {
                if (billingClient.p(new n_2(billingClient, purchasesResponseListener), 30000L,
                        new k_2(purchasesResponseListener), billingClient.n()) == null) {
                    billingClient.o();
                    a4.r_2 ignoredList = t_2.j;
                    purchases = a4.b_2.m;
                }
            } else {
                i_2.f("BillingClient", "Please provide a valid product type.");
                e_2 ignoredResult = s.a;
                a4.r_2 ignoredList = t_2.j;
                purchases = a4.b_2.m;
            }
        } else {
            e_2 ignoredResult = s.a;
            a4.r_2 ignoredList = t_2.j;
            purchases = a4.b_2.m;
        }

        List<Purchase> list = purchases;
        // A null or empty list means no purchase is handled.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < purchases.size(); i++) {
                handlePurchase(purchases.get(i));
            }
        }
    }
}
