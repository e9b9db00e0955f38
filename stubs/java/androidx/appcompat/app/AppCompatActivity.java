// Stand-in for the AppCompat activity AppCompatActivity: the base of every screen. It hands on
// to the framework Activity, its Window and its ActionBar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private AppCompatDelegate delegate;

    /** The delegate that the screens call for content, menus and the action bar. */
    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    /** The support action bar, or null when the window has none. */
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }
}
