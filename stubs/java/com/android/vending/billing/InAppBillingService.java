// Stand-in for the store's in-app billing service interface: what a bound
// "com.android.vending.billing.InAppBillingService.BIND" service answers. Answers are bundles with
// RESPONSE_CODE and DEBUG_MESSAGE.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

public interface InAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.InAppBillingService";

    /** 0 when the store serves this API version for the product type */
    int isBillingSupported(int apiVersion, String type);

    /** the owned purchases' JSON in INAPP_PURCHASE_DATA_LIST */
    Bundle getPurchases(String type);

    /** the products' details JSON in DETAILS_LIST */
    Bundle getSkuDetails(String type, ArrayList<String> productIds);

    /** the buy screen in BUY_INTENT, or a refusal */
    Bundle getBuyIntent(int apiVersion, String productId, String type, Bundle extras);

    Bundle acknowledgePurchase(String purchaseToken);
}
