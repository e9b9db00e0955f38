/*
 * Click handler that starts InformationContent with the zakah guide extras; DialogShowListener
 * attaches it to the neutral button of the Reckoning dialog.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import zenvodex.androidapp.com.bayanulquran.InformationContent;
import zenvodex.androidapp.com.bayanulquran.Reckoning;

public final class ZakahClickListener implements View.OnClickListener {
        public final Reckoning activity;

        public ZakahClickListener(Reckoning activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The Intent is built on the application context but started through the activity, so
            // the new screen opens in the activity's task without a NEW_TASK flag.
            Intent guideIntent = new Intent(activity.getApplicationContext(), InformationContent.class);
            guideIntent.putExtra(activity.appHelper.zakahGuideKey, "ZAKAH");
            guideIntent.putExtra("text_type", "zakah");
            activity.startActivity(guideIntent);
        }
    }
