// Stand-in for the notification builder (shrunk name a0.t_2): holds the values that
// a0.b0_2 hands to the framework Notification.Builder.
package a0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class t_2 {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** The notification being built; its icon is set directly. */
    public final Notification o = new Notification();
    /** title */
    public CharSequence e;
    /** text */
    public CharSequence f;
    /** content intent */
    public PendingIntent g;
    public int flags;

    public t_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** limitCharSequenceLength */
    public static CharSequence a(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /** Sets a notification flag, e.g. 2 (ongoing). */
    public void b(int flag) {
        flags |= flag;
    }
}
