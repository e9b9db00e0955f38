/*
 * Click handler that finishes the given Reckoning activity whenever the view it is attached to is
 * clicked.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.Reckoning;

public final class FinishClickListener implements View.OnClickListener {
    public final Reckoning activity;

    public FinishClickListener(Reckoning activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
