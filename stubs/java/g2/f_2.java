// Stand-in for the billing library's PurchasesUpdatedListener (shrunk name g2.f_2).
package g2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface f_2 {
    /** onPurchasesUpdated */
    void u(e_2 result, List<Purchase> purchases);
}
