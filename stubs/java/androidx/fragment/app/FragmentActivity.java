// Stand-in for the AndroidX FragmentActivity: the framework Activity, whose own fragment manager
// hosts the fragments.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    /** The fragment manager the screens use. */
    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}
