// Stand-in for the AppCompat delegate that AppCompatActivity.getDelegate() returns. Every call goes
// straight to the framework Window or ActionBar, never back into the activity's own overrides.
package androidx.appcompat.app;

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

    /** The framework inflates vector drawables itself, so there is nothing to switch on. */
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }

    /** Sets the toolbar as the window's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    public MenuInflater getMenuInflater() {
        android.app.ActionBar bar = activity.getActionBar();
        return new MenuInflater(bar != null ? bar.getThemedContext() : activity);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = activity.getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /** The framework window already follows the new configuration. */
    public void onConfigurationChanged(Configuration config) {
    }

    /** Nothing is held. */
    public void onDestroy() {
    }

    /** Nothing to refresh. */
    public void onPostResume() {
    }

    /** Nothing to stop. */
    public void onStop() {
    }

    public void setTitle(CharSequence title) {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    public void setContentView(int layoutResID) {
        activity.getWindow().setContentView(layoutResID);
    }

    public void setContentView(View view) {
        activity.getWindow().setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }
}
