// Stand-in for the billing library's details query task (shrunk name g2.b0_2): asks the store
// for the products' details and hands them to the launcher on the main thread (null when the
// store gives none).
package g2;

import android.os.Bundle;

import app.listeners.PurchaseFlowLauncher;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class b0_2 implements Callable<Object> {
    private final b_2 client;
    private final String type;
    private final ArrayList<w_2> products;
    private final PurchaseFlowLauncher launcher;

    public b0_2(b_2 client, String type, ArrayList<w_2> products, PurchaseFlowLauncher launcher) {
        this.client = client;
        this.type = type;
        this.products = products;
        this.launcher = launcher;
    }

    @Override
    public Object call() {
        ArrayList<String> ids = new ArrayList<>();
        for (w_2 product : products) {
            ids.add(product.a);
        }
        ArrayList<SkuDetails> details = null;
        try {
            Bundle answer = client.f.getSkuDetails(type, ids);
            ArrayList<String> list = answer.getStringArrayList("DETAILS_LIST");
            if (a4.i_2.a(answer, "BillingClient") == 0 && list != null) {
                details = new ArrayList<>();
                for (String json : list) {
                    details.add(new SkuDetails(json));
                }
            }
        } catch (RuntimeException | JSONException e) {
            a4.i_2.g("BillingClient", "querySkuDetailsAsync got a remote exception (try to reconnect).", e);
            details = null;
        }
        final ArrayList<SkuDetails> answered = details;
        client.k.post(() -> launcher.launchBillingFlow(answered));
        return null;
    }
}
