// Stand-in for the AndroidX PreferenceGroup: a preference holding child preferences in order.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {

    private final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a child at the end; it joins this group's manager. */
    public void addPreference(Preference child) {
        children.add(child);
        child.parent = this;
        if (manager != null) {
            child.onAttachedToHierarchy(manager);
        }
    }

    public int getPreferenceCount() {
        return children.size();
    }

    public Preference getPreference(int index) {
        return children.get(index);
    }

    /** This group, or the first preference below it, with the key. */
    public Preference findPreference(CharSequence key) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null");
        }
        if (key.toString().equals(getKey())) {
            return this;
        }
        for (Preference child : children) {
            if (key.toString().equals(child.getKey())) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The group and its children join the manager. */
    @Override
    public void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        for (Preference child : children) {
            child.onAttachedToHierarchy(preferenceManager);
        }
    }

    /** The group and its children leave their dependencies. */
    @Override
    public void onDetached() {
        super.onDetached();
        for (Preference child : children) {
            child.onDetached();
        }
    }
}
