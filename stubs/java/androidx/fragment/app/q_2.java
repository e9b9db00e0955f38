// Stand-in for the AndroidX FragmentActivity (shrunk name q_2): the framework Activity, whose own
// fragment manager hosts the fragments. x.a.l is the fragment manager the screens use.
package androidx.fragment.app;

import android.app.Activity;

public class q_2 extends Activity {
    public final FragmentController x = new FragmentController(new FragmentHostCallback(new FragmentManager(this)));
}
