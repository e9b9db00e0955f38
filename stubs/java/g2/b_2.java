// Stand-in for the billing library's BillingClient (shrunk name g2.b_2). The app's own code
// connects it (Reckoning binds the store service); it is ready only once a store service is
// bound, and every question then goes to that store on a background thread.
package g2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class b_2 {
    /** state: 0 disconnected, 1 connecting, 2 connected, 3 closed */
    public int i;
    /** library version sent to the store */
    public final String j = "5.0.0";
    /** main-thread handler */
    public final Handler k = new Handler(Looper.getMainLooper());
    /** purchases-updated receiver holder */
    public final a0_2 l;
    /** application context */
    public final Context m;
    /** store service connection */
    public r_2 o;
    /** the bound store */
    public InAppBillingService f;
    /** feature flags the store serves: acknowledge and pending (9), subscriptions, extra params
     *  (6), offer id tokens (12), sku package (15), multi-item (12), ProductDetails (17) */
    public boolean s_2, p, r, u, v, w, x;
    /** pending purchases enabled */
    public final boolean y;
    /** alternative billing enabled */
    public boolean z;

    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "BillingClient");
        thread.setDaemon(true);
        return thread;
    });

    public b_2(boolean enablePendingPurchases, Context context, f_2 listener) {
        this.y = enablePendingPurchases;
        this.m = context.getApplicationContext();
        this.l = new a0_2(m, listener);
    }

    /** isReady */
    public boolean m() {
        return i == 2 && f != null;
    }

    /** handler for answers */
    public Handler n() {
        return k;
    }

    /** the result for a task that could not be run */
    public e_2 o() {
        return i == 0 || i == 3 ? s.i : s.g;
    }

    /**
     * Runs the task on a background thread and waits for it up to the timeout, so whatever the
     * task hands on directly is there when this returns; on time-out it cancels the task and
     * posts onTimeout on the handler. Null when the task cannot be run.
     */
    public Future p(Callable callable, long timeout, Runnable onTimeout, Handler handler) {
        Future future;
        try {
            future = executor.submit(callable);
        } catch (RejectedExecutionException e) {
            a4.i_2.g("BillingClient", "Async task throws exception!", e);
            return null;
        }
        try {
            future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            future.cancel(true);
            a4.i_2.f("BillingClient", "Async task is taking too long, cancel it!");
            if (onTimeout != null) {
                handler.post(onTimeout);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // The caller reads the failure from the future.
        }
        return future;
    }
}
