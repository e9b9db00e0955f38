// Stand-in for the AndroidX PreferenceFragmentCompat: a fragment that builds its preference screen
// in onCreatePreferences(rootKey) and shows it as a list of two-line rows (title and summary);
// tapping a row clicks its preference.
package androidx.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceFragmentCompat extends Fragment {

    public static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";
    protected static final int MSG_BIND_PREFERENCES = 1;

    /** The preference manager, made in onCreate. */
    public PreferenceManager mPreferenceManager;
    /** A screen is set and waits to be shown. */
    public boolean mHavePrefs;
    /** The list view exists. */
    public boolean mInitDone;
    /** Binds the screen to the list (message MSG_BIND_PREFERENCES) on the main thread. */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_BIND_PREFERENCES) {
            bindPreferences();
            return true;
        }
        return false;
    });

    private ListView list;

    /** Builds the screen and sets it as mPreferenceManager.mPreferenceScreen. */
    public abstract void onCreatePreferences(String rootKey);

    /** Makes the manager, then lets the subclass build the screen. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(requireContext());
        Bundle args = getArguments();
        onCreatePreferences(args != null ? args.getString(ARG_PREFERENCE_ROOT) : null);
    }

    /** The list of preference rows. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(requireContext());
        list.setId(android.R.id.list);
        list.setOnItemClickListener((parent, view, position, id) ->
                ((Preference) parent.getItemAtPosition(position)).performClick());
        if (mHavePrefs) {
            bindPreferences();
        }
        mInitDone = true;
        return list;
    }

    @Override
    public void onDestroyView() {
        mHandler.removeMessages(MSG_BIND_PREFERENCES);
        if (mPreferenceManager != null) {
            mPreferenceManager.onChanged = null;
        }
        list = null;
        mInitDone = false;
        super.onDestroyView();
    }

    /** The preference with the key in the current screen, or null. */
    public Preference findPreference(CharSequence key) {
        if (mPreferenceManager == null || mPreferenceManager.mPreferenceScreen == null) {
            return null;
        }
        return mPreferenceManager.mPreferenceScreen.findPreference(key);
    }

    /** Shows the manager's current screen in the list. */
    private void bindPreferences() {
        PreferenceScreen screen = mPreferenceManager == null ? null : mPreferenceManager.mPreferenceScreen;
        if (list == null || screen == null) {
            return;
        }
        List<Preference> rows = new ArrayList<>();
        collect(screen, rows);
        for (Preference preference : rows) {
            preference.registerDependency(screen);
        }
        RowAdapter adapter = new RowAdapter(rows);
        list.setAdapter(adapter);
        mPreferenceManager.onChanged = adapter::notifyDataSetChanged;
    }

    /** The rows of a group: each child, and the children of nested groups other than screens. */
    private static void collect(PreferenceGroup group, List<Preference> rows) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference child = group.getPreference(i);
            rows.add(child);
            if (child instanceof PreferenceGroup && !(child instanceof PreferenceScreen)) {
                collect((PreferenceGroup) child, rows);
            }
        }
    }

    /** Two-line rows (title, summary); a disabled preference's row is disabled. */
    private static final class RowAdapter extends BaseAdapter {
        private final List<Preference> rows;

        RowAdapter(List<Preference> rows) {
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Preference getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return rows.get(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            Preference preference = rows.get(position);
            TextView title = row.findViewById(android.R.id.text1);
            TextView summary = row.findViewById(android.R.id.text2);
            title.setText(preference.getTitle());
            CharSequence text = preference.getSummary();
            summary.setText(text);
            summary.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            boolean enabled = preference.isEnabled();
            row.setEnabled(enabled);
            title.setEnabled(enabled);
            summary.setEnabled(enabled);
            return row;
        }
    }
}
