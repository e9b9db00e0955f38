// Stand-in for the AndroidX FragmentManager over the activity's framework fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public final class FragmentManager {
    public final Activity activity;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public android.app.FragmentManager framework() {
        return activity.getFragmentManager();
    }
}
