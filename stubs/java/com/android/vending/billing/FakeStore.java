// An in-process store (not a library stand-in): the service a test registers for
// "com.android.vending" to answer the billing client. Nothing is bought here: it holds no
// purchases, gives details for the ids asked, and answers a buy "user canceled". Only a test's
// own addPurchase call puts a purchase in it.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FakeStore extends Binder implements InAppBillingService {
    private final ArrayList<JSONObject> owned = new ArrayList<>();

    public FakeStore() {
        attachInterface(this, DESCRIPTOR);
    }

    /** A test's own call: the store now holds this purchase (its JSON). */
    public synchronized void addPurchase(String purchaseJson) throws JSONException {
        owned.add(new JSONObject(purchaseJson));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String type) {
        return apiVersion >= 3 && apiVersion <= 17 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getPurchases(String type) {
        ArrayList<String> list = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (JSONObject purchase : owned) {
                list.add(purchase.toString());
            }
        }
        Bundle answer = answer(0, "");
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", list);
        return answer;
    }

    @Override
    public Bundle getSkuDetails(String type, ArrayList<String> productIds) {
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String id : productIds) {
                // ".25dollar" costs $25.00.
                String amount = id.substring(id.lastIndexOf('.') + 1).replace("dollar", "");
                details.add(new JSONObject().put("productId", id).put("type", type)
                        .put("price", "$" + amount + ".00").toString());
            }
        } catch (JSONException e) {
            return answer(6, e.getMessage());
        }
        Bundle answer = answer(0, "");
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String productId, String type, Bundle extras) {
        return answer(1, "User canceled.");
    }

    @Override
    public synchronized Bundle acknowledgePurchase(String purchaseToken) {
        for (JSONObject purchase : owned) {
            if (purchaseToken.equals(purchase.optString("purchaseToken"))) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    return answer(6, e.getMessage());
                }
                return answer(0, "");
            }
        }
        return answer(8, "Item not owned.");
    }

    private static Bundle answer(int code, String message) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        answer.putString("DEBUG_MESSAGE", message);
        return answer;
    }
}
