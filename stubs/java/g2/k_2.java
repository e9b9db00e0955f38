// Stand-in for the billing library's purchases query time-out (shrunk name g2.k_2): reports the
// time-out with no purchases.
package g2;

import listeners.QueryPurchasesListener;

public final class k_2 implements Runnable {
    private final QueryPurchasesListener listener;

    public k_2(QueryPurchasesListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(s.j, a4.b_2.m);
    }
}
