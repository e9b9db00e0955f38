/*
 * Once the Reckoning activity's alert dialog is shown, gives the Button taken for its neutral slot
 * a ZakahClickListener and the one for its positive slot a PurchaseClickListener, both bound to
 * the same activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Button;

import zenvodex.androidapp.com.bayanulquran.Reckoning;

public final class DialogShowListener implements DialogInterface.OnShowListener {
        public final Reckoning activity;

        public DialogShowListener(Reckoning activity) {
            this.activity = activity;
        }

        @Override
        public void onShow(DialogInterface dialog) {
            Button business = activity.alertDialog.i(DialogInterface.BUTTON_NEUTRAL);
            business.setOnClickListener(new ZakahClickListener(activity));

            Button invite = activity.alertDialog.i(DialogInterface.BUTTON_POSITIVE);
            invite.setOnClickListener(new PurchaseClickListener(activity));
        }
    }
