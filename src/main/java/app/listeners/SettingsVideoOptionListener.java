/*
 * Keeps a video play option preference's summary equal to the chosen value and stores that value
 * through the preferences held by the settings fragment's appHelper.
 */
package app.listeners;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import java.io.Serializable;

import zenvodex.androidapp.com.bayanulquran.Settings;

public final class SettingsVideoOptionListener implements Preference.OnPreferenceChangeListener {
    public final Settings.SettingsFragment settings;

    public SettingsVideoOptionListener(Settings.SettingsFragment settings){
        this.settings = settings;
    }
    @Override
    public void onPreferenceChange(Preference preference, Serializable newValue) {
        preference.setSummary(newValue.toString());
        // Store the chosen option with an encoded key and value
        final String value = newValue.toString();
        final t5.a_2 securePreferences = settings.appHelper.prefs;
        final SharedPreferences.Editor editor = securePreferences.a.edit();
        // Both the key and the value pass through t5.a_2 before they are stored; apply writes in
        // the background and reports no failure.
        editor.putString(t5.a_2.d("videoplayoption"), t5.a_2.a(securePreferences, value));
        editor.apply();
    }
}
