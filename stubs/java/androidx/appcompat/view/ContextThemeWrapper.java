// Stand-in for the AppCompat themed context (also named k.c_2 by the shrunk code): the framework
// ContextThemeWrapper.
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
