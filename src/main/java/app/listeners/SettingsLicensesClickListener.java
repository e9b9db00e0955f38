/*
 * Opens the open-source licenses screen from the Play services oss-licenses library when its
 * settings entry is tapped, using the settings fragment's own context.
 */
package app.listeners;

import android.content.Intent;

import androidx.preference.Preference;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import zenvodex.androidapp.com.bayanulquran.Settings;

public final class SettingsLicensesClickListener implements Preference.OnPreferenceClickListener {
    public final Settings.SettingsFragment settings;
    public SettingsLicensesClickListener(Settings.SettingsFragment settings){
        this.settings = settings;
    }
    @Override
    public void onPreferenceClick(Preference preference) {
        settings.startActivity(new Intent(settings.requireContext(), OssLicensesMenuActivity.class));
    }
}
