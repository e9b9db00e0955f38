// Stand-in for the billing library's PURCHASES_UPDATED receiver (shrunk name g2.z): hands the
// store's answer to the app's purchases-updated listener.
package g2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class z extends BroadcastReceiver {
    /** purchases-updated listener */
    public final f_2 a;
    /** registered */
    public boolean b;
    /** holder */
    public final a0_2 c;

    public z(a0_2 holder, f_2 listener) {
        this.c = holder;
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        e_2 result = new e_2();
        result.a = a4.i_2.a(extras, "BillingBroadcastManager");
        result.b = a4.i_2.d(extras, "BillingBroadcastManager");
        a.u(result, purchases(extras));
    }

    /** the purchases in a store answer, null when it holds none */
    static List<Purchase> purchases(Bundle answer) {
        ArrayList<String> data = answer == null ? null : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (data == null) {
            return null;
        }
        List<Purchase> list = new ArrayList<>();
        for (String json : data) {
            try {
                list.add(new Purchase(json));
            } catch (JSONException e) {
                a4.i_2.g("BillingClient", "Got an exception trying to decode the purchase!", e);
            }
        }
        return list;
    }
}
