/*
 * Opens InformationContent from its settings entry with a "disclaimer" extra set to true.
 * SettingsInfoClickListener opens the same activity without that extra, so the extra is the only
 * difference between the two intents.
 */
package app.listeners;

import android.content.Intent;

import androidx.preference.Preference;

import zenvodex.androidapp.com.bayanulquran.InformationContent;
import zenvodex.androidapp.com.bayanulquran.Settings;

public final class SettingsDisclaimerClickListener implements Preference.OnPreferenceClickListener {
    public final Settings.SettingsFragment settings;

    public SettingsDisclaimerClickListener(Settings.SettingsFragment settings){
        this.settings = settings;
    }
    @Override
    public void onPreferenceClick(Preference preference) {
        final Intent intent = new Intent(settings.requireContext(), InformationContent.class);
        intent.putExtra("disclaimer", true);
        settings.startActivity(intent);
    }
}
