// Stand-in for the billing library's store service connection (shrunk name g2.r_2): on connect
// it asks the store what it serves, marks the client ready and reports to the setup listener.
package g2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.android.vending.billing.InAppBillingService;

public final class r_2 implements ServiceConnection {
    private final b_2 client;
    private final c_2 listener;

    public r_2(b_2 client, c_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(InAppBillingService.DESCRIPTOR);
        if (!(local instanceof InAppBillingService)) {
            // Only an in-process store can be spoken to here.
            a4.i_2.f("BillingClient", "Billing service doesn't answer the billing interface.");
            client.i = 0;
            listener.a(s.c);
            return;
        }
        InAppBillingService store = (InAppBillingService) local;
        int version = 0;
        for (int candidate = 17; candidate >= 3 && version == 0; candidate--) {
            if (store.isBillingSupported(candidate, "inapp") == 0) {
                version = candidate;
            }
        }
        if (version == 0) {
            client.i = 0;
            listener.a(s.c);
            return;
        }
        client.p = store.isBillingSupported(3, "subs") == 0;
        client.r = version >= 6;
        client.s_2 = version >= 9;
        client.u = version >= 12;
        client.w = version >= 12;
        client.v = version >= 15;
        client.x = version >= 17;
        client.f = store;
        client.i = 2;
        a4.i_2.e("BillingClient", "Billing service connected.");
        listener.a(s.h);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        a4.i_2.f("BillingClient", "Billing service disconnected.");
        client.f = null;
        client.i = 0;
    }
}
