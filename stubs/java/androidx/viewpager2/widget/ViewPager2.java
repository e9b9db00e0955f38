// Stand-in for the AndroidX ViewPager2: each page is a fragment from the adapter, held in its own
// child container and added through the host's framework fragment manager; only the current page
// is shown and only its fragment offers an options menu.
package androidx.viewpager2.widget;

import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2 extends FrameLayout {

    /** The page-change callbacks, run when another page is selected. */
    private final List<OnPageChangeCallback> pageChangeCallbacks = new ArrayList<>();

    private FragmentStateAdapter adapter;
    private final List<Fragment> pages = new ArrayList<>();
    private int current;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class OnPageChangeCallback {
        public abstract void onPageSelected(int position);
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        pageChangeCallbacks.add(callback);
    }

    /** Drops the old adapter's pages and adds one container and fragment per page of the new one. */
    public void setAdapter(FragmentStateAdapter newAdapter) {
        if (adapter != null) {
            FragmentTransaction removal = adapter.activity.getFragmentManager().beginTransaction();
            for (Fragment page : pages) {
                removal.remove(page);
            }
            removal.commitNow();
            pages.clear();
            removeAllViews();
        }
        adapter = newAdapter;
        current = 0;
        if (newAdapter == null) {
            return;
        }
        FragmentTransaction adding = newAdapter.activity.getFragmentManager().beginTransaction();
        for (int position = 0; position < newAdapter.getItemCount(); position++) {
            FrameLayout container = new FrameLayout(getContext());
            container.setId(View.generateViewId());
            container.setVisibility(position == current ? View.VISIBLE : View.GONE);
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Fragment page = newAdapter.createFragment(position);
            page.setMenuVisibility(position == current);
            pages.add(page);
            adding.add(container.getId(), page);
        }
        adding.commitNow();
    }

    public FragmentStateAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Shows the page at item (at once: there is no scroll animation here) and runs the callbacks. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pages.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, pages.size() - 1));
        if (item == current) {
            return;
        }
        current = item;
        for (int position = 0; position < pages.size(); position++) {
            getChildAt(position).setVisibility(position == current ? View.VISIBLE : View.GONE);
            pages.get(position).setMenuVisibility(position == current);
        }
        adapter.activity.invalidateOptionsMenu();
        for (OnPageChangeCallback callback : new ArrayList<>(pageChangeCallbacks)) {
            callback.onPageSelected(current);
        }
    }
}
