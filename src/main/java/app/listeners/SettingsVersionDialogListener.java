/*
 * Button listener for the App Mode dialog's version-check option. It starts Reckoning with a
 * "query" extra, dismisses the stored dialog and then calls updateAppMode(true) on the settings
 * fragment.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import zenvodex.androidapp.com.bayanulquran.Reckoning;
import zenvodex.androidapp.com.bayanulquran.Settings;

public final class SettingsVersionDialogListener implements DialogInterface.OnClickListener {
    public final Settings.SettingsFragment settings;
    public final AlertDialog dialog;

    public SettingsVersionDialogListener(Settings.SettingsFragment settings, AlertDialog dialog){
        this.settings = settings;
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent(settings.requireContext(), Reckoning.class);
        // This extra is the only difference from the intent that SettingsSupportDialogListener
        // sends to the same activity.
        intent.putExtra("query", true);
        settings.startActivity(intent);
        this.dialog.dismiss();
        settings.updateAppMode(true);
    }
}
