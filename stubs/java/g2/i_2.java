// Stand-in for the billing library's buy request with extra params (shrunk name g2.i_2): asks
// the store for the buy screen of one product; the answer bundle is the task's result.
package g2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class i_2 implements Callable<Bundle> {
    private final b_2 client;
    private final int apiVersion;
    private final String productId;
    private final String type;
    private final Bundle extras;

    public i_2(b_2 client, int apiVersion, String productId, String type, d_2 params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return client.f.getBuyIntent(apiVersion, productId, type, extras);
    }
}
