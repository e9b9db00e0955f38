// Stand-in for the AndroidX PreferenceFragmentCompat (shrunk member names): a fragment that
// builds its preference screen in b0(rootKey) and shows it as a list of two-line rows (title and
// summary); tapping a row clicks its preference.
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
    private static final int MSG_BIND_PREFERENCES = 1;

    /** The preference manager, made in onCreate. */
    public PreferenceManager c0;
    /** havePrefs: a screen is set and waits to be shown. */
    public boolean e0;
    /** initDone: the list view exists. */
    public boolean f0;
    /** Binds the screen to the list (message 1) on the main thread. */
    public final Handler h0 = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_BIND_PREFERENCES) {
            bindPreferences();
            return true;
        }
        return false;
    });

    private ListView list;

    /** onCreatePreferences: builds the screen and sets it as c0.g. */
    public abstract void b0(String rootKey);

    /** Makes the manager, then lets the subclass build the screen. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c0 = new PreferenceManager(requireContext());
        Bundle args = getArguments();
        b0(args != null ? args.getString(ARG_PREFERENCE_ROOT) : null);
    }

    /** The list of preference rows. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(requireContext());
        list.setId(android.R.id.list);
        list.setOnItemClickListener((parent, view, position, id) ->
                ((Preference) parent.getItemAtPosition(position)).performClick());
        if (e0) {
            bindPreferences();
        }
        f0 = true;
        return list;
    }

    @Override
    public void onDestroyView() {
        h0.removeMessages(MSG_BIND_PREFERENCES);
        if (c0 != null) {
            c0.onChanged = null;
        }
        list = null;
        f0 = false;
        super.onDestroyView();
    }

    /** findPreference: the preference with the key in the current screen, or null. */
    public Preference d(CharSequence key) {
        if (c0 == null || c0.g == null) {
            return null;
        }
        return c0.g.A(key);
    }

    /** Shows the manager's current screen in the list. */
    private void bindPreferences() {
        PreferenceScreen screen = c0 == null ? null : c0.g;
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
        c0.onChanged = adapter::notifyDataSetChanged;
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
