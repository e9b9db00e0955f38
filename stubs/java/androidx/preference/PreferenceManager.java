// Stand-in for the AndroidX PreferenceManager: the preferences file the preferences persist to
// (the framework's default one for the app), its shared editor and the screen being shown.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {

    /** The editor shared while e (no-commit) is set; applied once by the caller. */
    public SharedPreferences.Editor d;
    /** no-commit: writes collect in d instead of being applied one by one. */
    public boolean e;
    /** The preference screen being shown. */
    public PreferenceScreen g;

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

    /** An editor: the shared one d while e is set, else a fresh one to apply at once. */
    SharedPreferences.Editor editor() {
        if (!e) {
            return getSharedPreferences().edit();
        }
        if (d == null) {
            d = getSharedPreferences().edit();
        }
        return d;
    }
}
