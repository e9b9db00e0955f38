package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Remind Me Later handler: closes the dialog, removes pref_launch_count, sets pref_app_rate to
 * true and finishes the activity that opened the dialog.
 */
public final class RemindLaterListener
        implements DialogInterface.OnClickListener
{
    public final AppRateHelper helper;
    public final android.app.Activity activity;

    public RemindLaterListener(AppRateHelper helper, Activity activity)
    {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppRateHelper appRateHelper = helper;
        Activity activity = this.activity;
        dialog.dismiss();
        t5.a_2 prefs = appRateHelper.prefs;
        SharedPreferences.Editor editor = prefs.a.edit();
        // The removal and the write below use separate editors, and each one is applied on its
        // own.
        editor.remove(t5.a_2.d("pref_launch_count"));
        editor.apply();
        prefs = appRateHelper.prefs;
        editor = prefs.a.edit();
        editor.putString(
                t5.a_2.d("pref_app_rate"),
                t5.a_2.a(prefs, Boolean.toString(true))
        );
        editor.apply();
        // The activity is finished after both writes have been queued.
        activity.finish();
    }
}
