// Stand-in for the AppCompat AlertDialog over the framework AlertDialog; the builder keeps its
// values in the shrunk field a and builds with a().
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /** getButton */
    public Button i(int whichButton) {
        return getButton(whichButton);
    }

    public static class Builder {
        public final AlertController.AlertParams a = new AlertController.AlertParams();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** create */
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(context);
            if (a.d != null) {
                dialog.setTitle(a.d);
            }
            if (a.f != null) {
                dialog.setMessage(a.f);
            }
            if (a.r != null) {
                dialog.setView(a.r);
            }
            if (a.g != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.g, a.h);
            }
            if (a.i != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.i, a.j);
            }
            if (a.k != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, a.k, a.l);
            }
            // Only the cancelable flag is applied here. The AppCompat builder also makes a
            // cancelable dialog close on an outside touch, and sets its cancel, dismiss and key
            // listeners.
            dialog.setCancelable(a.m);
            return dialog;
        }

        public AlertDialog create() {
            return a();
        }
    }
}
