// Stand-in for the AndroidX PreferenceManager: the preferences file the preferences persist to
// (the framework's default one for the app), its shared editor and the screen being shown.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {

    /** The editor shared while mNoCommit is set; applied once by the caller. */
    public SharedPreferences.Editor mEditor;
    /** Writes collect in mEditor instead of being applied one by one. */
    public boolean mNoCommit;
    /** The preference screen being shown. */
    public PreferenceScreen mPreferenceScreen;

    private final Context context;
    private SharedPreferences sharedPreferences;
    /** Run when a preference's look changes (the fragment's list redraws). */
    Runnable onChanged;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sharedPreferences;
    }

    /** An editor: the shared one mEditor while mNoCommit is set, else a fresh one to apply at once. */
    SharedPreferences.Editor editor() {
        if (!mNoCommit) {
            return getSharedPreferences().edit();
        }
        if (mEditor == null) {
            mEditor = getSharedPreferences().edit();
        }
        return mEditor;
    }
}
