/*
 * Button listener for the App Mode dialog's support option. It starts Reckoning with a plain
 * intent and then dismisses the dialog stored at construction, not the one passed to onClick.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import zenvodex.androidapp.com.bayanulquran.Reckoning;
import zenvodex.androidapp.com.bayanulquran.Settings;

public final class SettingsSupportDialogListener implements DialogInterface.OnClickListener {
    public final Settings.SettingsFragment settings;
    public final AlertDialog dialog;

    public SettingsSupportDialogListener(Settings.SettingsFragment settings, AlertDialog dialog){
        this.settings = settings;
        this.dialog = dialog;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        settings.startActivity(new Intent(settings.requireContext(), Reckoning.class));
        this.dialog.dismiss();
    }
}
