// Stand-in for the AppCompat delegate that f.h_2.q() returns. Every call goes straight to the
// framework Window or ActionBar, never back into the activity's own overrides.
package f;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public final class AppCompatDelegate {

    private final Activity activity;

    public AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** Sets the toolbar as the window's action bar. */
    public void z(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }

    /** addContentView */
    public void c(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    /** getMenuInflater */
    public MenuInflater j() {
        android.app.ActionBar bar = activity.getActionBar();
        return new MenuInflater(bar != null ? bar.getThemedContext() : activity);
    }

    /** getSupportActionBar */
    public a_2 k() {
        android.app.ActionBar bar = activity.getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    /** onConfigurationChanged: the framework window already follows the new configuration. */
    public void o(Configuration config) {
    }

    /** onDestroy: nothing is held. */
    public void q() {
    }

    /** onPostResume: nothing to refresh. */
    public void r() {
    }

    /** onStop: nothing to stop. */
    public void t() {
    }

    /** setTitle */
    public void B(CharSequence title) {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /** setContentView(int) */
    public void w(int layoutResID) {
        activity.getWindow().setContentView(layoutResID);
    }

    /** setContentView(View) */
    public void x(View view) {
        activity.getWindow().setContentView(view);
    }

    /** setContentView(View, LayoutParams) */
    public void y(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }
}
