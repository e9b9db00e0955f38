// Stand-in for the MaterialSearchView library view (shrunk names): a search bar laid over the
// toolbar, hidden until its menu item opens it. The project's own search.* listeners on the edit
// text carry its typing, focus and submit behaviour.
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
    public EditText p;
    /** the clear-text button */
    public ImageButton s;
    /** the query last passed on to the query listener */
    public CharSequence u;
    /** the user's query */
    public CharSequence v;
    /** the query listener */
    public d_2 w;
    /** the suggestions adapter (none unless set) */
    public ListAdapter y;
    /** open */
    public boolean j;

    private final ListView suggestions;
    private f_2 searchViewListener;

    /** OnQueryTextListener */
    public interface d_2 {
        /** the query was submitted */
        void a();

        /** the query text changed */
        void b(String text);
    }

    /** SearchViewListener */
    public interface f_2 {
        /** the search view was shown */
        void a();

        /** the search view was closed */
        void b();
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        p = new EditText(context);
        p.setSingleLine(true);
        p.setHint(android.R.string.search_go);
        p.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(p, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        s = new ImageButton(context);
        s.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        s.setVisibility(View.GONE);
        s.setOnClickListener(view -> p.setText(null));
        bar.addView(s, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(bar);
        suggestions = new ListView(context);
        suggestions.setVisibility(View.GONE);
        column.addView(suggestions);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        p.addTextChangedListener(new SearchTextWatcher(this));
        p.setOnFocusChangeListener(new SearchFocusListener(this));
        p.setOnEditorActionListener(new SearchEditorActionListener(this));
        setVisibility(View.GONE);
    }

    /** The menu item that opens the search view. */
    public void setMenuItem(android.view.MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            open();
            return true;
        });
    }

    public void setOnSearchViewListener(f_2 listener) {
        searchViewListener = listener;
    }

    public void setOnQueryTextListener(d_2 listener) {
        w = listener;
    }

    private void open() {
        if (j) {
            return;
        }
        setVisibility(View.VISIBLE);
        j = true;
        p.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.a();
        }
    }

    /** closeSearch: clears the query, hides the view and the keyboard. */
    public void a() {
        if (!j) {
            return;
        }
        p.setText(null);
        suggestions.setVisibility(View.GONE);
        p.clearFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(p.getWindowToken(), 0);
        setVisibility(View.GONE);
        j = false;
        if (searchViewListener != null) {
            searchViewListener.b();
        }
    }

    /** onSubmitQuery: tells the query listener, then closes. */
    public void b() {
        if (w != null) {
            w.a();
        }
        a();
    }

    /** showSuggestions: the list shows when the adapter has entries. */
    public void e() {
        if (y != null && y.getCount() > 0) {
            if (suggestions.getAdapter() != y) {
                suggestions.setAdapter(y);
            }
            suggestions.setVisibility(View.VISIBLE);
        }
    }

    /** showVoice: there is no voice search in this view, so nothing to show for an empty query. */
    public void f(boolean show) {
    }

    @Override
    public void onFilterComplete(int count) {
        if (count > 0) {
            e();
        } else {
            suggestions.setVisibility(View.GONE);
        }
    }
}
