/*
 * Opens the App Mode dialog from its settings entry. With a network it offers a support button and
 * a version-check button, each handled by a listener that opens Reckoning. Without a network it
 * shows a non-cancelable notice whose Okay button only dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import zenvodex.androidapp.com.bayanulquran.R;
import zenvodex.androidapp.com.bayanulquran.Settings;

public final class SettingsAppModeClickListener implements Preference.OnPreferenceClickListener {
    public final Settings.SettingsFragment settings;

    public SettingsAppModeClickListener(Settings.SettingsFragment settings){
        this.settings = settings;
    }
    @Override
    public void onPreferenceClick(Preference preference) {
        final boolean networkAvailable = AppRateHelper.isNetworkAvailable(settings.requireActivity());
        // One dialog serves both branches; only its title, message, buttons and cancelable flag
        // differ.
        final AlertDialog.Builder dBuilder = new AlertDialog.Builder(new ContextThemeWrapper(settings.requireContext(), R.style.Theme_AppCompat_DayNight_DarkActionBar));

        final AlertDialog alertDialog = dBuilder.create();
        if(networkAvailable){
            alertDialog.setTitle( "App Mode" );
            alertDialog.setButton( DialogInterface.BUTTON_POSITIVE, "Give Financial Support", new SettingsSupportDialogListener(settings, alertDialog));
            alertDialog.setButton( DialogInterface.BUTTON_NEGATIVE, "Check Current Version", new SettingsVersionDialogListener(settings, alertDialog));
            alertDialog.setCancelable( true );
            alertDialog.show();

            // Dialog buttons exist only after show(), so the colouring has to come after it;
            // before show(), getButton returns null.
            final Button versionButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            versionButton.setTextColor(settings.getResources().getColor(R.color.colorPrimary));
        }else{
            alertDialog.setTitle( "Mobile Network Not Available" );
            alertDialog.setMessage("Please check your internet settings and try again.");
            alertDialog.setButton( DialogInterface.BUTTON_POSITIVE, "Okay", new DialogDismissListener(alertDialog));
            alertDialog.setCancelable( false );
            alertDialog.show();
        }
        // This runs for both branches, because each of them sets a positive button.
        final Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setTextColor(settings.getResources().getColor(R.color.colorPrimary));
    }
}
