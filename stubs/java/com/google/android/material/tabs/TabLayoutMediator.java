// Stand-in for the Material TabLayoutMediator: keeps a TabLayout's tabs in step with a ViewPager2's
// pages.
package com.google.android.material.tabs;

import android.database.DataSetObserver;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

public final class TabLayoutMediator {

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;
    public FragmentStateAdapter adapter;
    public boolean attached;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /**
     * Gives each tab its text. The app's one strategy also takes the billing acknowledgement
     * result, so that method is declared here too.
     */
    public interface TabConfigurationStrategy {
        /** Sets up the tab for the page at position. */
        void configureTab(TabLayout.Tab tab, int position);

        /** The acknowledgement result of a purchase. */
        void a(g2.e_2 result);
    }

    /** One tab per page, then the pager's current page selected. */
    public void populateTabsFromPagerAdapter() {
        tabLayout.removeAllTabs();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            TabLayout.Tab tab = tabLayout.newTab();
            strategy.configureTab(tab, position);
            tabLayout.addTab(tab);
        }
        if (count > 0) {
            tabLayout.selectTab(tabLayout.getTabAt(Math.min(viewPager.getCurrentItem(), count - 1)));
        }
    }

    /** The adapter observer: the tabs are built again when the pages change. */
    public final class PagerAdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            populateTabsFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateTabsFromPagerAdapter();
        }
    }

    /** The page callback that selects the tab of the selected page. */
    public static final class TabLayoutOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeCallback(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tabLayout.selectTab(tab);
            }
        }
    }

    /** The tab-selected listener that shows the page of the selected tab. */
    public static final class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager2 viewPager;
        private final boolean smoothScroll;

        public ViewPagerOnTabSelectedListener(ViewPager2 viewPager, boolean smoothScroll) {
            this.viewPager = viewPager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.position, smoothScroll);
        }
    }
}
