/*
 * Starts an in-app purchase from the Reckoning screen. With no network, or when billingClient.m()
 * returns false, it shows a "Payment Failure" alert. Otherwise it builds ten product IDs from the
 * package name, picks one by the number picker value and queues a details query for all ten,
 * handing a PurchaseFlowLauncher for the chosen ID to that query. When the query cannot be queued,
 * the launcher is called directly with null details.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertController;

import java.util.ArrayList;
import java.util.Arrays;

import zenvodex.androidapp.com.bayanulquran.R;
import zenvodex.androidapp.com.bayanulquran.Reckoning;

public final class PurchaseClickListener implements View.OnClickListener {
    public final Reckoning reckoning;

    public PurchaseClickListener(Reckoning reckoning) {
        this.reckoning = reckoning;
    }

    @Override
    public final void onClick(View view) {
        // Either failing check leads to the alert, and the query below runs only when both pass.
        if (!AppRateHelper.isNetworkAvailable(reckoning) || !reckoning.billingClient.m()) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(reckoning, R.style.alert_style));
            AlertController.AlertParams params = builder.a;
            params.d = "Payment Failure";
            params.f = "Failed to connect payments, please try again later.";
            params.g = "Ok";
            params.h = null;
            params.m = false;
            androidx.appcompat.app.AlertDialog alert = builder.a();
            alert.show();
            // The button returned by alert.i(-1) is recolored only after show() has been called.
            alert.i(-1).setTextColor(reckoning.getResources().getColor(R.color.pink_color));
        } else {
            // Each ID is produced by androidx.activity.e_2.c from the package name and a suffix,
            // from ".2dollar" up to ".400dollar".
            String core = androidx.activity.e_2.c(new StringBuilder(), reckoning.appHelper.packageName, ".2dollar");
            String med1 = androidx.activity.e_2.c(new StringBuilder(), reckoning.appHelper.packageName, ".3dollar");
            String med2 = androidx.activity.e_2.c(new StringBuilder(), reckoning.appHelper.packageName, ".5dollar");
            String med3 = androidx.activity.e_2.c(new StringBuilder(), reckoning.appHelper.packageName, ".11dollar");
            String res1 = androidx.activity.e_2.c(new StringBuilder(), reckoning.appHelper.packageName, ".25dollar");
            String res2 = androidx.activity.e_2.c(new StringBuilder(), reckoning.appHelper.packageName, ".50dollar");
            String res3 = androidx.activity.e_2.c(new StringBuilder(), reckoning.appHelper.packageName, ".100dollar");
            String ult1 = androidx.activity.e_2.c(new StringBuilder(), reckoning.appHelper.packageName, ".200dollar");
            String ult2 = androidx.activity.e_2.c(new StringBuilder(), reckoning.appHelper.packageName, ".300dollar");
            String ult3 = androidx.activity.e_2.c(new StringBuilder(), reckoning.appHelper.packageName, ".400dollar");
            ArrayList skuList = new ArrayList<>(Arrays.asList(core, med1, med2, med3, res1, res2, res3, ult1, ult2, ult3));
            // A picker value v selects entry v - 1, so value 1 picks the ".2dollar" ID and value
            // 10 picks the ".400dollar" one. A value outside 1..10 makes ArrayList.get throw
            // IndexOutOfBoundsException.
            String sku = (String) skuList.get(reckoning.numberPicker.getValue() - 1);
            g2.b_2 client = reckoning.billingClient;
            PurchaseFlowLauncher launcher = new PurchaseFlowLauncher(reckoning, sku);
            // Query the details of all in-app SKUs; the launcher picks the chosen one.
            if (client.m()) {
                if (!TextUtils.isEmpty("inapp")) {
                    ArrayList skuParams = new ArrayList<>();
                    // Every ID is checked, and an empty one throws before any request is queued.
                    for (String skuId : (ArrayList<String>) skuList) {
                        if (TextUtils.isEmpty(skuId)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        skuParams.add(new g2.w_2(skuId));
                    }
                    // The query task g2.b0_2 carries all ten IDs and the launcher, and it is
                    // queued through client.p with a 30000 ms limit and g2.c0_2, which also holds
                    // the launcher. A non-null return means the task was queued, so this method
                    // returns and leaves the launch to those objects.
                    if (client.p(new g2.b0_2(client, "inapp", skuParams, launcher), 30000L, new g2.c0_2(0, launcher), client.n()) != null) {
                        return;
                    }
                    // When client.p returns null, client.o() runs and control falls through to
                    // launching with no details.
                    client.o();
                } else {
                    a4.i_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                }
            }
            // Null details make the launcher show its "Unable to connect" message instead of
            // starting a purchase.
            launcher.launchBillingFlow(null);
        }
    }
}
