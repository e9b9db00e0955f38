package listeners;

import com.android.billingclient.api.Purchase;

import java.util.List;

import g2.e_2;
import zenvodex.androidapp.com.bayanulquran.Reckoning;

/**
 * The purchases answer of Reckoning.queryPurchases. It only hands the store's list to
 * reckoning.purchases; queryPurchases then runs each one through handlePurchase. A failed query
 * answers an empty list.
 */
public final class QueryPurchasesListener {
    public final Reckoning reckoning;

    public QueryPurchasesListener(Reckoning reckoning) {
        this.reckoning = reckoning;
    }

    public void onQueryPurchasesResponse(e_2 result, List<Purchase> list) {
        reckoning.purchases = list;
    }
}
