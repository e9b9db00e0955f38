// Stand-in for the Material TabLayout: a row of tabs showing their titles; a tap selects a tab and
// tells the tab-selected listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    /** The tab-selected listeners. */
    private final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();

    private final List<Tab> tabs = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Told when a tab becomes the selected one. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    /** One tab: its title shown in a view of the row. */
    public final class Tab {
        public final TextView view;
        public int position = -1;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setAllCaps(true);
            // The tabs sit on the coloured bar under the toolbar.
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(v -> selectTab(this));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return view.getText();
        }
    }

    /** Adds listener, unless it was already added, so that it is not told twice. */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        showSelected(selected == null ? -1 : selected.position);
    }

    public void removeAllTabs() {
        tabs.clear();
        removeAllViews();
        selected = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    /** Selects tab and, when it was not already the selected one, tells the listeners. */
    public void selectTab(Tab tab) {
        if (tab == selected) {
            return;
        }
        selected = tab;
        showSelected(tab == null ? -1 : tab.position);
        for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
            listener.onTabSelected(tab);
        }
    }

    /**
     * Marks the tab nearest position + offset as the shown one (without telling the listeners)
     * when updateSelectedText is set; the row has no separate indicator to move.
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText,
            boolean updateIndicatorPosition) {
        int shown = Math.round(position + positionOffset);
        if (updateSelectedText && shown >= 0 && shown < tabs.size()) {
            selected = tabs.get(shown);
            showSelected(shown);
        }
    }

    private void showSelected(int position) {
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
            tab.view.setAlpha(tab.position == position ? 1f : 0.6f);
        }
    }
}
