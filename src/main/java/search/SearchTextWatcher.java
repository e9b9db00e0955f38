/*
 * Keeps a MaterialSearchView in step with its text field on each edit. It stores the query and
 * runs the adapter's filter when the adapter is Filterable. It then toggles the clear button,
 * passes the emptiness to showVoice, and forwards the text to the query listener only when it
 * differs from the last text seen.
 */
package search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filterable;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public final class SearchTextWatcher implements TextWatcher {

    public final MaterialSearchView searchView;

    public SearchTextWatcher(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // This value is replaced a few lines below by the field's current text.
        searchView.mUserQuery = s;

        // The search view itself is the filter's completion listener.
        if (searchView.mAdapter != null && searchView.mAdapter instanceof Filterable) {
            ((Filterable) searchView.mAdapter).getFilter().filter(s, searchView);
        }

        boolean empty = TextUtils.isEmpty(searchView.mUserQuery = searchView.mSearchSrcTextView.getText());
        if (empty) {
            searchView.mEmptyBtn.setVisibility(View.GONE);
        } else {
            searchView.mEmptyBtn.setVisibility(View.VISIBLE);
        }
        searchView.showVoice(empty);

        // Text hasn't changed, don't propagate the event.
        if (searchView.mOnQueryChangeListener != null && !TextUtils.equals(s, searchView.mOldQueryText)) {
            searchView.mOnQueryChangeListener.onQueryTextChange(s.toString());
        }
    
        // Stored after the comparison, so the next edit is compared with this text: "a" followed
        // by another change that leaves "a" sends only one onQueryTextChange.
        searchView.mOldQueryText = s.toString();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
