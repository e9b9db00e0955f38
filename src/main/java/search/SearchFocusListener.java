/*
 * When the watched view gains focus, this moves focus to the search view's text field, asks the
 * input method to show the keyboard for it, and shows the suggestions; losing focus does nothing.
 */
package search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final MaterialSearchView searchView;

    public SearchFocusListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        if (focused) {
            View searchText = searchView.mSearchSrcTextView;
            // The field takes focus before showSoftInput, so the keyboard request targets the
            // focused view; flag 0 asks for no special show mode.
            searchText.requestFocus();
            ((InputMethodManager) searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchText, 0);
            searchView.showSuggestions();
        }
    }
}
