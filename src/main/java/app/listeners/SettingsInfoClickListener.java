/*
 * Opens InformationContent with a plain intent that carries no extras when its settings entry is
 * tapped; the disclaimer entry opens the same activity with a "disclaimer" extra added.
 */
package app.listeners;

import android.content.Intent;

import androidx.preference.Preference;

import zenvodex.androidapp.com.bayanulquran.InformationContent;
import zenvodex.androidapp.com.bayanulquran.Settings;

public final class SettingsInfoClickListener implements Preference.OnPreferenceClickListener {
    public final Settings.SettingsFragment settings;

    public SettingsInfoClickListener(Settings.SettingsFragment settings){
        this.settings = settings;
    }
    @Override
    public void onPreferenceClick(Preference preference) {
        settings.startActivity(new Intent(settings.requireContext(), InformationContent.class));
    }
}
