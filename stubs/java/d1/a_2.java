// Stand-in for the ads SDK entry point (shrunk name d1.a_2): initialization completes at once on
// the main looper; there is no ad network here.
package d1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class a_2 {
    public static void a(Context context, final q2.b_2 listener) {
        new Handler(Looper.getMainLooper()).post(listener::a);
    }
}
