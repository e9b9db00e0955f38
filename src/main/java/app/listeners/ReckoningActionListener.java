/*
 * Click handler that forwards each click on its view to the Reckoning activity's showSupportDialog
 * method.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.Reckoning;

public final class ReckoningActionListener implements View.OnClickListener {
    public final Reckoning activity;

    public ReckoningActionListener(Reckoning activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSupportDialog();
    }
}
