// Stand-in for the MaterialSearchView library view: a search bar laid over the toolbar, hidden
// until its menu item opens it. The project's own search.* listeners on the edit text carry its
// typing, focus and submit behaviour.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import search.SearchEditorActionListener;
import search.SearchFocusListener;
import search.SearchTextWatcher;

public class MaterialSearchView extends FrameLayout implements Filter.FilterListener {

    /** the query edit text */
    public EditText mSearchSrcTextView;
    /** the clear-text button */
    public ImageButton mEmptyBtn;
    /** the query last passed on to the query listener */
    public CharSequence mOldQueryText;
    public CharSequence mUserQuery;
    public OnQueryTextListener mOnQueryChangeListener;
    /** the suggestions adapter (none unless set) */
    public ListAdapter mAdapter;
    public boolean mIsSearchOpen;

    private final ListView suggestions;
    private SearchViewListener searchViewListener;

    public interface OnQueryTextListener {
        void onQueryTextSubmit();

        void onQueryTextChange(String text);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        mSearchSrcTextView = new EditText(context);
        mSearchSrcTextView.setSingleLine(true);
        mSearchSrcTextView.setHint(android.R.string.search_go);
        mSearchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(mSearchSrcTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mEmptyBtn = new ImageButton(context);
        mEmptyBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mEmptyBtn.setVisibility(View.GONE);
        mEmptyBtn.setOnClickListener(view -> mSearchSrcTextView.setText(null));
        bar.addView(mEmptyBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(bar);
        suggestions = new ListView(context);
        suggestions.setVisibility(View.GONE);
        column.addView(suggestions);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSearchSrcTextView.addTextChangedListener(new SearchTextWatcher(this));
        mSearchSrcTextView.setOnFocusChangeListener(new SearchFocusListener(this));
        mSearchSrcTextView.setOnEditorActionListener(new SearchEditorActionListener(this));
        setVisibility(View.GONE);
    }

    /** The menu item that opens the search view. */
    public void setMenuItem(android.view.MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            open();
            return true;
        });
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    private void open() {
        if (mIsSearchOpen) {
            return;
        }
        setVisibility(View.VISIBLE);
        mIsSearchOpen = true;
        mSearchSrcTextView.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    /** Clears the query, hides the view and the keyboard. */
    public void closeSearch() {
        if (!mIsSearchOpen) {
            return;
        }
        mSearchSrcTextView.setText(null);
        suggestions.setVisibility(View.GONE);
        mSearchSrcTextView.clearFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mSearchSrcTextView.getWindowToken(), 0);
        setVisibility(View.GONE);
        mIsSearchOpen = false;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    /** Tells the query listener, then closes. */
    public void onSubmitQuery() {
        if (mOnQueryChangeListener != null) {
            mOnQueryChangeListener.onQueryTextSubmit();
        }
        closeSearch();
    }

    /** The list shows when the adapter has entries. */
    public void showSuggestions() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            if (suggestions.getAdapter() != mAdapter) {
                suggestions.setAdapter(mAdapter);
            }
            suggestions.setVisibility(View.VISIBLE);
        }
    }

    /** There is no voice search in this view, so nothing to show for an empty query. */
    public void showVoice(boolean show) {
    }

    @Override
    public void onFilterComplete(int count) {
        if (count > 0) {
            showSuggestions();
        } else {
            suggestions.setVisibility(View.GONE);
        }
    }
}
