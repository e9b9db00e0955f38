package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Dismisses the AlertDialog given at construction rather than the DialogInterface passed to
 * onClick; SettingsAppModeClickListener uses it for the Okay button of its no-network notice.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;
    public DialogDismissListener(AlertDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
