/*
 * Shows the chosen audio play option as the preference summary and stores it in the settings
 * fragment's shared preferences. The key is built by t5.a_2.d from "audioplayoption" and the value
 * by t5.a_2.a from the prefs object and the new text.
 */
package app.listeners;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import java.io.Serializable;

import zenvodex.androidapp.com.bayanulquran.Settings;

public final class AudioOptionChangeListener implements Preference.OnPreferenceChangeListener {
    public final Settings.SettingsFragment settings;

    public AudioOptionChangeListener(Settings.SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onPreferenceChange(Preference preference, Serializable serializable) {
        preference.setSummary(serializable.toString());
        t5.a_2 securePrefs = settings.appHelper.prefs;
        SharedPreferences.Editor editor = securePrefs.a.edit();
        editor.putString(t5.a_2.d("audioplayoption"), t5.a_2.a(securePrefs, serializable.toString()));
        // apply() writes in the background, so the method returns before the value reaches
        // storage.
        editor.apply();
    }
}
