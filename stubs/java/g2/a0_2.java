// Stand-in for the billing library's holder of the purchases-updated receiver (shrunk name
// g2.a0_2).
package g2;

import android.content.Context;

public final class a0_2 {
    /** context the receiver is registered on */
    public final Context i;
    /** the receiver */
    public final z j;

    public a0_2(Context context, f_2 listener) {
        this.i = context;
        this.j = new z(this, listener);
    }
}
