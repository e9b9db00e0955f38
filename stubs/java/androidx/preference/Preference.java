// Stand-in for the AndroidX Preference: one entry of a settings screen with a key, title, summary
// and enabled state, read from the android: attributes of its XML.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Preference {

    public interface OnPreferenceChangeListener {
        void onPreferenceChange(Preference preference, Serializable newValue);
    }

    public interface OnPreferenceClickListener {
        void onPreferenceClick(Preference preference);
    }

    /** The android: attributes the preferences read, sorted as obtainStyledAttributes needs. */
    static final int[] ATTRS = sorted(android.R.attr.key, android.R.attr.title,
            android.R.attr.summary, android.R.attr.enabled, android.R.attr.dependency,
            android.R.attr.defaultValue, android.R.attr.entries, android.R.attr.entryValues,
            android.R.attr.dialogTitle);

    OnPreferenceChangeListener mOnChangeListener;
    OnPreferenceClickListener mOnClickListener;
    public boolean mEnabled = true;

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
            mEnabled = a.getBoolean(index(android.R.attr.enabled), true);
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

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mOnChangeListener = listener;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        mOnClickListener = listener;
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

    public void setSummary(CharSequence newSummary) {
        summary = newSummary;
        notifyChanged();
    }

    /** Enabled, and not switched off through the preference it depends on. */
    public boolean isEnabled() {
        return mEnabled && dependencyMet;
    }

    /** A disabled preference disables those that depend on it. */
    public boolean shouldDisableDependents() {
        return !isEnabled();
    }

    /** Tells each dependent whether it must be disabled. */
    public void notifyDependencyChange(boolean disableDependents) {
        for (Preference dependent : dependents) {
            dependent.onDependencyChanged(disableDependents);
        }
    }

    private void onDependencyChanged(boolean disable) {
        if (dependencyMet == disable) {
            dependencyMet = !disable;
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    /** Registers this preference with the one named by android:dependency in the screen. */
    void registerDependency(PreferenceGroup root) {
        if (dependencyKey == null) {
            return;
        }
        Preference depended = root.findPreference(dependencyKey);
        if (depended == null) {
            throw new IllegalStateException("Dependency \"" + dependencyKey + "\" not found for preference \"" + key + "\"");
        }
        if (!depended.dependents.contains(this)) {
            depended.dependents.add(this);
        }
        onDependencyChanged(depended.shouldDisableDependents());
    }

    void unregisterDependency() {
        if (dependencyKey != null && parent != null) {
            Preference depended = root().findPreference(dependencyKey);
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

    /** The screen showing this preference redraws it. */
    public void notifyChanged() {
        if (manager != null && manager.onChanged != null) {
            manager.onChanged.run();
        }
    }

    /** Joins the manager and takes the initial value. */
    public void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        manager = preferenceManager;
    }

    /** Leaves the preference it depends on. */
    public void onDetached() {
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
        if (mOnClickListener != null) {
            mOnClickListener.onPreferenceClick(this);
        } else {
            onClick();
        }
    }

    /** The preference's own action when no click listener is set. */
    void onClick() {
    }
}
