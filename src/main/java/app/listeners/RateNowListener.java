package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Rate Now handler: opens the store page, then stores false under the pref_app_rate key in the
 * shared prefs object.
 */
public final class RateNowListener
        implements DialogInterface.OnClickListener
{
    public final AppRateHelper helper;
    public final android.app.Activity activity;

    public RateNowListener(AppRateHelper helper, Activity activity)
    {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppRateHelper.openStore(activity.getApplicationContext());
        t5.a_2 prefs = helper.prefs;
        SharedPreferences.Editor editor = prefs.a.edit();
        // As in AppRateHelper.saveIntPref, the key passes through t5.a_2.d and the value string
        // through t5.a_2.a before the write.
        editor.putString(
                t5.a_2.d("pref_app_rate"),
                t5.a_2.a(prefs, Boolean.toString(false))
        );
        editor.apply();
    }
}
