// Stand-in for the AndroidX ListPreference: a preference whose value is one of its entryValues,
// chosen in a dialog that lists its entries, and kept in the manager's preferences file.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ListPreference extends Preference {

    private CharSequence[] entries;
    private CharSequence[] entryValues;
    private CharSequence dialogTitle;
    private String defaultValue;
    private String value;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void readAttributes(TypedArray a) {
        entries = a.getTextArray(index(android.R.attr.entries));
        entryValues = a.getTextArray(index(android.R.attr.entryValues));
        dialogTitle = a.getText(index(android.R.attr.dialogTitle));
        defaultValue = a.getString(index(android.R.attr.defaultValue));
    }

    public String getValue() {
        return value;
    }

    /** Stores the value in the manager's preferences file and redraws the row. */
    public void setValue(String newValue) {
        value = newValue;
        SharedPreferences.Editor editor = manager == null || key == null ? null : manager.editor();
        if (editor != null) {
            editor.putString(key, newValue);
            if (!manager.mNoCommit) {
                editor.apply();
            }
        }
        notifyChanged();
    }

    /** The position of the current value among the entry values, or -1. */
    int valueIndex() {
        if (value != null && entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                if (value.contentEquals(entryValues[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The summary, with a "%s" in it replaced by the entry of the current value. */
    @Override
    public CharSequence getSummary() {
        CharSequence summary = super.getSummary();
        if (summary == null || !summary.toString().contains("%s")) {
            return summary;
        }
        int i = valueIndex();
        return summary.toString().replace("%s", i >= 0 ? entries[i] : "");
    }

    /** Takes the stored value, or else stores the android:defaultValue. */
    @Override
    public void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        SharedPreferences prefs = sharedPreferences();
        if (prefs != null && key != null && prefs.contains(key)) {
            value = prefs.getString(key, null);
        } else if (defaultValue != null) {
            setValue(defaultValue);
        }
    }

    /** Offers the entries in a dialog; a choice runs the change listener and stores the value. */
    @Override
    void onClick() {
        if (entries == null || entryValues == null) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }
        new AlertDialog.Builder(context)
                .setTitle(dialogTitle != null ? dialogTitle : title)
                .setSingleChoiceItems(entries, valueIndex(), (dialog, which) -> {
                    dialog.dismiss();
                    String chosen = entryValues[which].toString();
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onPreferenceChange(this, chosen);
                    }
                    setValue(chosen);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
