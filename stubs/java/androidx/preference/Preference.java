// Stand-in for the AndroidX Preference (shrunk member names): one entry of a settings screen
// with a key, title, summary and enabled state, read from the android: attributes of its XML.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Preference {

    /** OnPreferenceChangeListener */
    public interface d_2 {
        /** onPreferenceChange */
        void a(Preference preference, Serializable newValue);
    }

    /** OnPreferenceClickListener */
    public interface e_2 {
        /** onPreferenceClick */
        void a(Preference preference);
    }

    /** The android: attributes the preferences read, sorted as obtainStyledAttributes needs. */
    static final int[] ATTRS = sorted(android.R.attr.key, android.R.attr.title,
            android.R.attr.summary, android.R.attr.enabled, android.R.attr.dependency,
            android.R.attr.defaultValue, android.R.attr.entries, android.R.attr.entryValues,
            android.R.attr.dialogTitle);

    /** The change listener. */
    public d_2 m;
    /** The click listener. */
    public e_2 n;
    /** enabled */
    public boolean x = true;

    final Context context;
    final String key;
    final String dependencyKey;
    CharSequence title;
    CharSequence summary;
    PreferenceManager manager;
    PreferenceGroup parent;
    private boolean dependencyMet = true;
    private final List<Preference> dependents = new ArrayList<>();

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            key = a.getString(index(android.R.attr.key));
            title = a.getText(index(android.R.attr.title));
            summary = a.getText(index(android.R.attr.summary));
            x = a.getBoolean(index(android.R.attr.enabled), true);
            dependencyKey = a.getString(index(android.R.attr.dependency));
            readAttributes(a);
        } finally {
            a.recycle();
        }
    }

    /** Lets a subclass read its own attributes from the same array. */
    void readAttributes(TypedArray a) {
    }

    static int index(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    private static int[] sorted(int... attrs) {
        Arrays.sort(attrs);
        return attrs;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    /** setSummary */
    public void x(CharSequence newSummary) {
        summary = newSummary;
        j();
    }

    /** Enabled, and not switched off through the preference it depends on. */
    public boolean isEnabled() {
        return x && dependencyMet;
    }

    /** shouldDisableDependents: a disabled preference disables those that depend on it. */
    public boolean y() {
        return !isEnabled();
    }

    /** notifyDependencyChange: tells each dependent whether it must be disabled. */
    public void k(boolean disableDependents) {
        for (Preference dependent : dependents) {
            dependent.onDependencyChanged(disableDependents);
        }
    }

    private void onDependencyChanged(boolean disable) {
        if (dependencyMet == disable) {
            dependencyMet = !disable;
            k(y());
            j();
        }
    }

    /** Registers this preference with the one named by android:dependency in the screen. */
    void registerDependency(PreferenceGroup root) {
        if (dependencyKey == null) {
            return;
        }
        Preference depended = root.A(dependencyKey);
        if (depended == null) {
            throw new IllegalStateException("Dependency \"" + dependencyKey + "\" not found for preference \"" + key + "\"");
        }
        if (!depended.dependents.contains(this)) {
            depended.dependents.add(this);
        }
        onDependencyChanged(depended.y());
    }

    void unregisterDependency() {
        if (dependencyKey != null && parent != null) {
            Preference depended = root().A(dependencyKey);
            if (depended != null) {
                depended.dependents.remove(this);
            }
        }
    }

    private PreferenceGroup root() {
        PreferenceGroup group = parent;
        while (group.parent != null) {
            group = group.parent;
        }
        return group;
    }

    /** notifyChanged: the screen showing this preference redraws it. */
    public void j() {
        if (manager != null && manager.onChanged != null) {
            manager.onChanged.run();
        }
    }

    /** onAttachedToHierarchy: joins the manager and takes the initial value. */
    public void m(PreferenceManager preferenceManager) {
        manager = preferenceManager;
    }

    /** onDetached: leaves the preference it depends on. */
    public void p() {
        unregisterDependency();
    }

    /** The preferences file of the manager this preference is attached to. */
    android.content.SharedPreferences sharedPreferences() {
        return manager == null ? null : manager.getSharedPreferences();
    }

    /** A tap on the preference's row: runs the click listener, else the preference's own action. */
    void performClick() {
        if (!isEnabled()) {
            return;
        }
        if (n != null) {
            n.a(this);
        } else {
            onClick();
        }
    }

    /** The preference's own action when no click listener is set. */
    void onClick() {
    }
}
