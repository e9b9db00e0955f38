/*
 * Lists the video lessons from the video_dars and vdars_durations string arrays through a
 * LessonListAdapter, with a MaterialSearchView that swaps in a filtered adapter while a query is
 * typed. A scroll listener hides the header title and floating action button once the list moves
 * past its third row, unless a search is active. Interstitial ads load when the view is created
 * and on every resume, only while the ads preference is on; preferences, set in onCreate, and
 * adId, set in onCreateView, must both exist before loadInterstitialAd runs.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;

import actions.VideoFabClickListener;
import zenvodex.androidapp.com.bayanulquran.R;

public class VideoListFragment extends Fragment{
    public LessonListAdapter adapter;
    public LessonListAdapter searchAdapter;
    /**
     * Full lesson list, built once in onCreateView; filteredLessons holds copies of the entries
     * matching the current query.
     */
    public ArrayList<DarsItem> lessons;
    public ArrayList<DarsItem> filteredLessons;
    public TextView titleView;
    public ListView listView;
    public int counter = 1;
    public int pendingPosition;
    /**
     * True while the search view is open; the scroll listener leaves the header and button alone
     * during a search.
     */
    public Boolean searchActive = false;
    public FloatingActionButton fab;
    public InterstitialAd interstitialAd;
    public String adId;
    public AppRateHelper preferences;

    //interstitial
    public void loadInterstitialAd(){
        // The preference defaults to true, so ads load unless showAdsKey is stored as false.
        if (preferences.getBooleanPref(preferences.showAdsKey, true)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Each load replaces interstitialAd with the new ad, or with null on failure, so the
            // field holds only the latest result.
            InterstitialAd.load(requireContext(), adId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitialAd();
        // Rebinding reruns each row's file check, so delete buttons reflect files added or removed
        // while the fragment was paused.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = AppRateHelper.getInstance(requireActivity().getApplicationContext());
        // turn on the options menu for this fragment
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        MaterialSearchView searchView = requireActivity().findViewById(R.id.search_view);
        inflater.inflate(R.menu.menu_main, menu);
        inflater.inflate(R.menu.search_menu,menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        // A search still open when the menu is rebuilt is closed before the listeners below are
        // attached.
        if (searchView.mIsSearchOpen) {
            searchView.closeSearch();
        }

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // Opening search keeps the full adapter until a query arrives, and hides the
                // header and button.
                listView.setAdapter(adapter);
                titleView.setVisibility(View.GONE);
                searchActive = true;
                fab.hide();
            }

            @Override
            public void onSearchViewClosed() {
                listView.setAdapter(adapter);
                titleView.setVisibility(View.VISIBLE);
                searchActive = false;
                fab.show();
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public void onQueryTextChange(String searchWrd) {
                // A query of "fat" matches a title such as "Al-Fatiha" because both sides are
                // lower-cased; a null or empty query restores the full list.
                if (searchWrd != null && !searchWrd.isEmpty()){
                    filteredLessons.clear();
                    for (int i = 0; i < lessons.size(); i++) {
                        if (lessons.get(i).title.toLowerCase().contains(searchWrd.toLowerCase())) {
                            // Matches are copied into new DarsItem objects with the same position,
                            // number, title, extension and duration, so the original serial
                            // numbers still show in search results.
                            filteredLessons.add(new DarsItem(lessons.get(i).position, lessons.get(i).number, lessons.get(i).title, lessons.get(i).extension, lessons.get(i).duration));
                        }
                        searchAdapter = new LessonListAdapter(requireContext(), filteredLessons);
                        listView.setAdapter(searchAdapter);
                    }

                }else {
                    listView.setAdapter(adapter);
                }
            }
            @Override
            public void onQueryTextSubmit() {
                InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's visibility, so a keyboard open at submit is
                // hidden.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the search item is reported as handled; every other item returns false and is left
        // to other handlers.
        return item.getItemId() == R.id.action_search;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.video_layout, container, false);
        requireActivity().getApplicationContext().getPackageName();
        // adId has to be set before the loadInterstitialAd call just below, which passes it to
        // InterstitialAd.load.
        adId = getResources().getString(R.string.interstitial_ad_id);
        loadInterstitialAd();
        titleView = view.findViewById(R.id.Ibteda2);
        Typeface typeFace =  Typeface.createFromAsset(requireActivity().getAssets(),"converted.ttf");
        titleView.setTypeface(typeFace);
        String Name = "\uFDFD";
        titleView.setText(Name);
        listView = view.findViewById(R.id.listview_product2);
        lessons = new ArrayList<>();
        filteredLessons = new ArrayList<>();
        fab = requireActivity().findViewById(R.id.fabv);

        String[] lesson = getResources().getStringArray(R.array.video_dars);
        String[] duration = getResources().getStringArray(R.array.vdars_durations);
        // Lesson i becomes position i and serial number i + 1, so the first lesson reads "1. ";
        // vdars_durations needs at least as many entries as video_dars, or indexing it throws.
        for (int i = 0; i < lesson.length; i++) {
            lessons.add(new DarsItem(i, i + 1, lesson[i],"mp4", duration[i]));
        }
        adapter = new LessonListAdapter(requireContext(), lessons);
        searchAdapter = new LessonListAdapter(requireContext(), filteredLessons);
        listView.setAdapter(adapter);

        fab.setOnClickListener(new VideoFabClickListener(this));

        listView.setOnItemClickListener(new VideoItemClickListener(this));

        //scroll animation
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // When the first visible row index exceeds 2, that is from the fourth row on, the
                // title is hidden, the line2view divider shown and the button hidden; otherwise
                // the reverse.
                if (!searchActive){
                    if (listView.getFirstVisiblePosition() > 2){
                        titleView.setVisibility(View.GONE);
                        view.findViewById(R.id.line2view).setVisibility(View.VISIBLE);
                        fab.hide();
                    }else {
                        titleView.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.line2view).setVisibility(View.GONE);
                        fab.show();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll only hides; the header and button come back only through
                // onScrollStateChanged, once the list is back within its first three rows.
                if(!searchActive){
                    if (listView.getFirstVisiblePosition() > 2){
                        titleView.setVisibility(View.GONE);
                        view.findViewById(R.id.line2view).setVisibility(View.VISIBLE);
                        fab.hide();
                    }
                }
            }
        });

        adapter.notifyDataSetChanged();
        return view;
    }
}
