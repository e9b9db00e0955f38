// Stand-in for the billing library's acknowledge task (shrunk name g2.g_2): asks the store to
// acknowledge a purchase and hands the answer to the listener on the main thread.
package g2;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.concurrent.Callable;

public final class g_2 implements Callable<Object> {
    private final b_2 client;
    private final a_2 params;
    private final TabLayoutMediator.TabConfigurationStrategy listener;

    public g_2(b_2 client, a_2 params, TabLayoutMediator.TabConfigurationStrategy listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        e_2 result;
        try {
            Bundle answer = client.f.acknowledgePurchase(params.a);
            result = new e_2();
            result.a = a4.i_2.a(answer, "BillingClient");
            result.b = a4.i_2.d(answer, "BillingClient");
        } catch (RuntimeException e) {
            a4.i_2.g("BillingClient", "Error acknowledge purchase!", e);
            result = s.i;
        }
        final e_2 answered = result;
        client.k.post(() -> listener.a(answered));
        return null;
    }
}
