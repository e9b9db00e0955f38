// Stand-in for the AppCompat alert controller; only its parameter holder is used.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public final class AlertController {

    /** The values an AlertDialog.Builder collects before AlertDialog.Builder.a() builds. */
    public static final class AlertParams {
        public CharSequence d;                       // title
        public CharSequence f;                       // message
        public CharSequence g;                       // positive button text
        public DialogInterface.OnClickListener h;    // positive button listener
        public CharSequence i;                       // negative button text
        public DialogInterface.OnClickListener j;    // negative button listener
        public CharSequence k;                       // neutral button text
        public DialogInterface.OnClickListener l;    // neutral button listener
        public boolean m = true;                     // cancelable
        public View r;                               // custom view
    }
}
