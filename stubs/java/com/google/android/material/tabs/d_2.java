// Stand-in for the Material TabLayoutMediator (shrunk names): keeps a TabLayout's tabs in step
// with a ViewPager2's pages.
package com.google.android.material.tabs;

import android.database.DataSetObserver;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

public final class d_2 {

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final b_2 strategy;
    /** the pager's adapter */
    public FragmentStateAdapter d;
    /** attached */
    public boolean e;

    public d_2(TabLayout tabLayout, ViewPager2 viewPager, b_2 strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /**
     * TabConfigurationStrategy: gives each tab its text. The app's one strategy also takes the
     * billing acknowledgement result, so that method is declared here too.
     */
    public interface b_2 {
        /** Sets up the tab for the page at position. */
        void configureTab(TabLayout.Tab tab, int position);

        /** The acknowledgement result of a purchase. */
        void a(g2.e_2 result);
    }

    /** populateTabsFromPagerAdapter: one tab per page, then the pager's current page selected. */
    public void a() {
        tabLayout.removeAllTabs();
        if (d == null) {
            return;
        }
        int count = d.c();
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
    public final class a_2 extends DataSetObserver {
        @Override
        public void onChanged() {
            a();
        }

        @Override
        public void onInvalidated() {
            a();
        }
    }

    /** The page callback that selects the tab of the selected page. */
    public static final class c_2 extends ViewPager2.e_2 {
        private final TabLayout tabLayout;

        public c_2(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void c(int position) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tabLayout.selectTab(tab);
            }
        }
    }

    /** The tab-selected listener that shows the page of the selected tab. */
    public static final class d_3 implements TabLayout.OnTabSelectedListener {
        private final ViewPager2 viewPager;
        private final boolean smoothScroll;

        public d_3(ViewPager2 viewPager, boolean smoothScroll) {
            this.viewPager = viewPager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.position, smoothScroll);
        }
    }
}
