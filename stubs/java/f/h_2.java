// Stand-in for the AppCompat activity (shrunk name f.h_2, also named
// androidx.appcompat.app.AppCompatActivity by one caller): the base of every screen. It hands on
// to the framework Activity, its Window and its ActionBar.
package f;

import androidx.fragment.app.q_2;

public class h_2 extends q_2 {

    private AppCompatDelegate delegate;

    /** The delegate that the screens call for content, menus and the action bar. */
    public AppCompatDelegate q() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }

    /** The support action bar, or null when the window has none. */
    public a_2 r() {
        return q().k();
    }
}
