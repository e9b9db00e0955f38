// Stand-in for the billing library's ProxyBillingActivity: it starts the store's BUY_INTENT and
// broadcasts the store's answer as PURCHASES_UPDATED, which the client's receiver (g2.z) hands to
// the app's purchases-updated listener.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | NullPointerException e) {
            a4.i_2.g("ProxyBillingActivity", "Got exception while trying to start a purchase flow.", e);
            reportAndFinish(6, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle answer = data == null ? null : data.getExtras();
        // The store screen closed without an answer: the user backed out.
        int code = answer == null && resultCode == RESULT_CANCELED ? 1 : a4.i_2.a(answer, "ProxyBillingActivity");
        reportAndFinish(code, answer);
    }

    private void reportAndFinish(int code, Bundle answer) {
        Intent updated = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        updated.setPackage(getPackageName());
        if (answer != null) {
            updated.putExtras(answer);
        }
        updated.putExtra("RESPONSE_CODE", code);
        sendBroadcast(updated);
        finish();
    }
}
