// Stand-in for the billing library's SkuDetails: one product's details as the store sends them
// (JSON).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    /** the details JSON */
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    public String getType() {
        return b.optString("type");
    }
}
