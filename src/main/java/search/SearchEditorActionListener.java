/*
 * Turns every editor action on the search field, whatever its action code or key event, into a
 * query submission on the given MaterialSearchView.
 */
package search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final MaterialSearchView searchView;

    public SearchEditorActionListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
        searchView.onSubmitQuery();
        // Returning true reports the action as consumed.
        return true;
    }
}
