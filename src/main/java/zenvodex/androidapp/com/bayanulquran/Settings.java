/*
 * Hosts the app's preference screen: the activity places SettingsFragment in its settings
 * container and forwards many lifecycle, menu, title and content-view calls to its AppCompat
 * delegate. The fragment inflates root_preferences and installs it as its screen. It then wires
 * listeners onto the audio, video, about, disclaimer, licences and check-and-update entries. It
 * disables the version entry and uses its summary to show whether AppRateHelper's stored show-ads
 * flag is still on.
 */
package zenvodex.androidapp.com.bayanulquran;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.listeners.AppRateHelper;
import app.listeners.AudioOptionChangeListener;
import app.listeners.SettingsAppModeClickListener;
import app.listeners.SettingsDisclaimerClickListener;
import app.listeners.SettingsInfoClickListener;
import app.listeners.SettingsLicensesClickListener;
import app.listeners.SettingsVideoOptionListener;

public class Settings extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Runs only on first creation; after recreation the fragment manager restores the
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            // Replace the settings container with the preference fragment
            transaction.replace(R.id.settings, new SettingsFragment());
            transaction.commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public final void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the delegate's title in step with the activity title.
        getDelegate().setTitle(title);
    }

    @Override
    public final ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public final void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }


    /**
     * updateAppMode needs appVersionPref and appHelper, which onCreatePreferences sets before its
     * own call to it.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        public Preference appVersionPref;
        public AppRateHelper appHelper;
        public static final int NO_FLAGS = 0;

        @Override
        public final void onCreatePreferences(String rootKey) {
            // Inflate the preference hierarchy from XML and install it as the root screen
            PreferenceManager preferenceManager = this.mPreferenceManager;
            // mPreferenceManager exists only after super.onCreate, hence the guard.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireContext();
            // mNoCommit batches the default-value writes made during inflation; the one pending
            // editor is applied afterwards and batching is turned off.
            preferenceManager.mNoCommit = true;
            PreferenceInflater inflater = new PreferenceInflater(context, preferenceManager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);
            PreferenceGroup inflated;
            try {
                inflated = inflater.inflate(parser);
            } finally {
                parser.close();
            }
            PreferenceScreen inflatedScreen = (PreferenceScreen) inflated;
            Preference rootPref = inflatedScreen;
            rootPref.onAttachedToHierarchy(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.mEditor;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.mNoCommit = false;
            // A non-null rootKey selects a nested screen. A missing key yields null, which fails
            // the instanceof test and throws just as a non-screen preference does.
            if (rootKey != null) {
                rootPref = inflatedScreen.findPreference(rootKey);
                if (!(rootPref instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey
                            + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen rootScreen = (PreferenceScreen) rootPref;
            PreferenceManager manager = this.mPreferenceManager;
            PreferenceGroup currentScreen = manager.mPreferenceScreen;
            boolean screenChanged;
            // Replacing the screen detaches the old one. A bind message is posted only after init
            // and only if none is queued, so repeated calls do not queue duplicate binds.
            if (rootScreen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.onDetached();
                }
                manager.mPreferenceScreen = rootScreen;
                screenChanged = true;
            } else {
                screenChanged = false;
            }
            if (screenChanged && rootScreen != null) {
                mHavePrefs = true;
                if (mInitDone && !mHandler.hasMessages(MSG_BIND_PREFERENCES)) {
                    mHandler.obtainMessage(MSG_BIND_PREFERENCES).sendToTarget();
                }
            }

            appHelper = AppRateHelper.getInstance(requireContext());

            // Each listener is attached only when its key exists in the XML; keys that are absent
            // are skipped.
            Preference myPref = findPreference("audioplayoption");
            if (null != myPref) {
                myPref.setOnPreferenceChangeListener(new AudioOptionChangeListener(this));
            }

            myPref = findPreference("videoplayoption");
            if (null != myPref) {
                myPref.setOnPreferenceChangeListener(new SettingsVideoOptionListener(this));
            }

            myPref = findPreference("about_app");
            if (null != myPref) {
                myPref.setOnPreferenceClickListener(new SettingsInfoClickListener(this));
            }

            myPref = findPreference("disclaimer");
            if (null != myPref) {
                myPref.setOnPreferenceClickListener(new SettingsDisclaimerClickListener(this));
            }

            myPref = findPreference("open_src_licn");
            if (null != myPref) {
                myPref.setOnPreferenceClickListener(new SettingsLicensesClickListener(this));
            }

            myPref = findPreference("appversion");
            appVersionPref = myPref;
            // Disable the app version entry
            if (null != myPref && myPref.mEnabled) {
                myPref.mEnabled = false;
                myPref.notifyDependencyChange(myPref.shouldDisableDependents());
                myPref.notifyChanged();
            }

            // With false, only the summary is set and no toast is shown.
            updateAppMode(false);

            myPref = findPreference("check_n_update");
            if (null != myPref) {
                myPref.setOnPreferenceClickListener(new SettingsAppModeClickListener(this));
            }
        }

        /**
         * The show-ads flag defaults to true, so a missing flag reads as "Free Version". isDelayed
         * only decides whether a toast accompanies the summary. appVersionPref must be non-null.
         */
        public final void updateAppMode( Boolean isDelayed){

            if (appHelper.getBooleanPref(appHelper.showAdsKey, true)) {

                appVersionPref.setSummary("Free Version");
                if(isDelayed) {
                    Toast.makeText(requireContext(), "App Mode Updated : Free Version", Toast.LENGTH_SHORT).show();
                }
            } else {//Updated to Premium Mode
                appVersionPref.setSummary("Premium - Financial Supported");

                if(isDelayed) {
                    Toast.makeText(requireContext(), "App Mode Updated : Premium - Financial Supported", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
