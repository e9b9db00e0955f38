// Stand-in for the billing library's plain buy request (shrunk name g2.j_2): asks the store for
// the buy screen of one product; the answer bundle is the task's result.
package g2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class j_2 implements Callable<Bundle> {
    private final b_2 client;
    private final String productId;
    private final String type;

    public j_2(b_2 client, String productId, String type) {
        this.client = client;
        this.productId = productId;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return client.f.getBuyIntent(3, productId, type, null);
    }
}
