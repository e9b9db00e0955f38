// Stand-in for the billing library's purchases query task (shrunk name g2.n_2): asks the store
// for the owned in-app purchases and hands them to the listener at once, before the client's
// p(...) returns.
package g2;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.Callable;

import listeners.QueryPurchasesListener;

public final class n_2 implements Callable<Object> {
    private final b_2 client;
    private final QueryPurchasesListener listener;

    public n_2(b_2 client, QueryPurchasesListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        e_2 result = s.i;
        List<Purchase> purchases = null;
        try {
            Bundle answer = client.f.getPurchases("inapp");
            result = new e_2();
            result.a = a4.i_2.a(answer, "BillingClient");
            result.b = a4.i_2.d(answer, "BillingClient");
            purchases = z.purchases(answer);
        } catch (RuntimeException e) {
            a4.i_2.g("BillingClient", "Got exception trying to get purchasesm try to reconnect", e);
        }
        listener.onQueryPurchasesResponse(result, result.a == 0 && purchases != null ? purchases : a4.b_2.m);
        return null;
    }
}
