/*
 * Shows the dars list built from two parallel string arrays and lets the user filter it by title
 * through a search view. The floating button opens MusicPlayer through PlayerButtonListener, which
 * shows a loaded interstitial ad first. onCreate fetches the shared AppRateHelper, which loadAd in
 * onCreateView reads, so onCreate must run before onCreateView. darsItems holds every entry and
 * filteredItems the current matches; each has its own LessonListAdapter, and listView is switched
 * between them. searchOpen, set by the search view callbacks, stops the scroll listener from
 * changing the hint and button while searching.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;

import zenvodex.androidapp.com.bayanulquran.R;

public class DarsListFragment extends androidx.fragment.app.Fragment
{
    public static final int START_INDEX = 0;
    public MaterialSearchView searchView;
    public String adUnitId;
    /**
     * Sent as the extra when the floating button opens the player; it starts at 1 and this class
     * never changes it.
     */
    public int selectedIndex;
    /**
     * Null until a load succeeds, and set to null again after a failed load; PlayerButtonListener
     * shows it when set and otherwise opens the player directly.
     */
    public InterstitialAd interstitialAd;
    public Boolean searchOpen;
    public AppRateHelper appRate;
    public FloatingActionButton fab;
    public LessonListAdapter darsAdapter;
    public LessonListAdapter searchAdapter;
    public ListView listView;
    public TextView hintView;
    /**
     * Rebuilt on every non-empty query; it holds copies, so changing them does not touch
     * darsItems.
     */
    public ArrayList<DarsItem> filteredItems;
    public int pendingIndex;
    /**
     * Complete list in array order, where each item's position equals its index.
     */
    public ArrayList<DarsItem> darsItems;

    public DarsListFragment()
    {
        selectedIndex = 1;
        searchOpen = Boolean.FALSE;
    }


    @Override
    public final void onResume()
    {
        super.onResume();
        // A fresh ad is requested on every resume.
        loadAd();
        // Forces every row to be rebound when the fragment returns.
        darsAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the show-ads preference is false, and the preference counts as true when
     * unset. The load is asynchronous, so interstitialAd keeps its old value until a callback
     * runs.
     */
    public final void loadAd()
    {
        if (appRate.getBooleanPref(appRate.showAdsKey, Boolean.TRUE))
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(requireContext(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    interstitialAd = null;
                }

                @Override
                public final void onAdLoaded(InterstitialAd ad)
                {
                    interstitialAd = ad;
                }
            });
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        appRate = AppRateHelper.getInstance(requireActivity().getApplicationContext());
        // turn on the options menu of this fragment
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // The search view lives in the activity layout, not in this fragment's view.
        searchView = requireActivity().findViewById(R.id.search_view);
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        // When the menu is rebuilt while search is still open, the search is closed and the flag
        // reset so the list state matches.
        if (searchView.mIsSearchOpen)
        {
            searchView.closeSearch();
            searchOpen = false;
        }
        inflater.inflate(R.menu.menu_main, menu);
        // Opening search hides the hint and the button; closing it restores them along with the
        // full list.
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {

            @Override
            public final void onSearchViewShown()
            {
                listView.setAdapter(darsAdapter);
                hintView.setVisibility(View.GONE);
                searchOpen = true;
                fab.hide();
            }

            @Override
            public final void onSearchViewClosed()
            {
                listView.setAdapter(darsAdapter);
                hintView.setVisibility(View.VISIBLE);
                searchOpen = false;
                fab.show();
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public final void onQueryTextSubmit()
            {
                // toggleSoftInput flips the keyboard, so a submit made while the keyboard is shown
                // hides it.
                InputMethodManager inputmethodmanager = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputmethodmanager != null)
                    inputmethodmanager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }

            @Override
            public final void onQueryTextChange(String s)
            {
                // A null or empty query shows the full list again and leaves filteredItems
                // untouched.
                if (s == null || s.isEmpty())
                {
                    listView.setAdapter(darsAdapter);
                    return;
                }
                // Matching is a case-insensitive substring test: the query "INTRO" matches a title
                // "Intro lesson" because both are lowercased first.
                filteredItems.clear();
                for (int i = 0; i < darsItems.size(); i++)
                {
                    if (darsItems.get(i).title.toLowerCase().contains(s.toLowerCase()))
                    {
                        DarsItem item = darsItems.get(i);
                        // The copy keeps the item's original position.
                        filteredItems.add(new DarsItem(item.position, item.number, item.title, item.extension, item.duration));
                    }
                    searchAdapter = new LessonListAdapter(requireContext(), filteredItems);
                    listView.setAdapter(searchAdapter);
                }

            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.content_main, container, false);
        // The ad unit id must be read before loadAd, which passes it to InterstitialAd.load.
        adUnitId = getResources().getString(R.string.interstitial_ad_id);
        loadAd();
        hintView = rootView.findViewById(R.id.Ibteda);
        Typeface typeface = Typeface.createFromAsset(requireActivity().getAssets(), "converted.ttf");
        hintView.setTypeface(typeface);
        hintView.setText("\ufdfd");
        listView = rootView.findViewById(R.id.listview_product);
        darsItems = new ArrayList<>();
        filteredItems = new ArrayList<>();
        requireContext().getPackageName();
        fab = requireActivity().findViewById(R.id.fab);
        // darsDurations is indexed in step with darsNames, so it needs at least as many entries or
        // the loop throws.
        String[] darsNames = getResources().getStringArray(R.array.dars_names);
        String[] darsDurations = getResources().getStringArray(R.array.dars_durations);
        for (int i = 0; i < darsNames.length; i++)
        {
            // Position is the 0-based index and number the 1-based label: the third name gets
            // position 2 and number 3, with mp3 as the extension.
            darsItems.add(new DarsItem(i, i + 1, darsNames[i], "mp3", darsDurations[i]));
        }

        darsAdapter = new LessonListAdapter(requireContext(), darsItems);
        // Created empty here; onQueryTextChange replaces it with a new adapter over the same list.
        searchAdapter = new LessonListAdapter(requireContext(), filteredItems);
        listView.setAdapter(darsAdapter);
        fab.setOnClickListener(new PlayerButtonListener(1, this));
        listView.setOnItemClickListener(new ChapterItemClickListener(this));
        // Once the first visible row is past index 2, the hint is hidden, the divider line shown
        // and the button hidden. onScroll only does the hiding, while onScrollStateChanged also
        // restores all three when the list is back near the top. Both skip while search is open.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                if (!searchOpen && listView.getFirstVisiblePosition() > 2)
                {
                    hintView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.line1view).setVisibility(View.VISIBLE);
                    fab.hide();
                }
            }

            @Override
            public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
            {
                if (!searchOpen) {
                    if (listView.getFirstVisiblePosition() > 2)
                    {
                        hintView.setVisibility(View.GONE);
                        rootView.findViewById(R.id.line1view).setVisibility(View.VISIBLE);
                        fab.hide();
                    } else
                    {
                        hintView.setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.line1view).setVisibility(View.GONE);
                        fab.show();
                        return;
                    }
                }
            }

        });
        darsAdapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the search item counts as handled here; other items return false and are left to
        // other handlers.
        return item.getItemId() == R.id.action_search;
    }


}
