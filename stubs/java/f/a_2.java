// Stand-in for the AppCompat ActionBar (shrunk name f.a_2) over the framework ActionBar.
package f;

import android.app.ActionBar;

public final class a_2 {

    private final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** setTitle */
    public void q(CharSequence title) {
        bar.setTitle(title);
    }

    /** setDisplayHomeAsUpEnabled */
    public void m(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
