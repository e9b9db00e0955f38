/*
 * Main screen. It sets up the toolbar, bumps a launch count in preferences, shows a banner ad
 * unless ads are turned off, and builds a two-tab pager of audio and video lesson lists. The tabs
 * are linked to the pager by hand, performing a TabLayoutMediator's checks and registrations step
 * by step. A separate page callback swaps which floating button is visible. The options menu maps
 * each item id to a settings, share, email, store or support screen, and back closes an open
 * search, asks for a second tap, and may offer a rating dialog based on the launch count.
 */
package zenvodex.androidapp.com.bayanulquran;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.listeners.AppRateHelper;
import app.listeners.DownloadFailureTask;
import app.listeners.EmptyCallback;
import app.listeners.PaymentResultListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.miguelcatalan.materialsearchview.MaterialSearchView;


public class MainActivity extends AppCompatActivity {

	public AppRateHelper prefs;
	/**
	 * Set by the first back press; a back press made while it is true leaves the screen. It is
	 * public and is not cleared within this class.
	 */
	public boolean exitPending;
	public static final int defaultIndex = 0;
	public MaterialSearchView searchView;
	public FloatingActionButton addFab;
	public FloatingActionButton videoFab;
	public AdView adView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static setup before the layout is inflated
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		setContentView(R.layout.activity_main);
		prefs = AppRateHelper.getInstance(getApplicationContext());
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		//App Invocations Counter
		int launchCount = prefs.prefs.getInt("pref_launch_count", 0);
		t5.a_2 preferences = prefs.prefs;
		SharedPreferences.Editor editor = preferences.a.edit();
		// Key and value go through t5.a_2.d and t5.a_2.a before storage; for a stored count of 3
		// the value passed in is the string "4", and apply writes it asynchronously.
		editor.putString(t5.a_2.d("pref_launch_count"), t5.a_2.a(preferences, Integer.toString(launchCount + 1)));
		editor.apply();
		// An intent flagged BROUGHT_TO_FRONT finishes this instance at once, after the launch
		// count is bumped and before any ads or views are set up.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		//Show Advertisements (Admob)
		getResources().getString(R.string.google_application_id);
		adView = (AdView)findViewById(R.id.adView);
		
		// The ads key is the package name plus ".show_ads"; a missing key counts as true.
		if(prefs.getBooleanPref(prefs.packageName + ".show_ads", true)){
			MobileAds.initialize(this, new EmptyCallback());

			// Creates an ad.
			AdRequest.Builder requestBuilder = new AdRequest.Builder();
			// The request agent is set on the builder's a field before build, so it travels with
			// this request.
			requestBuilder.a.requestAgent = "android_studio:ad_template";
			AdRequest adRequest = requestBuilder.build();
			adView.loadAd(adRequest);
		}else{
			// With ads off, the banner is GONE and takes no layout space.
			adView.setVisibility(View.GONE);
		}
		
		//Initialize and Populate Content
		getApplicationContext().getPackageName();
		searchView = (MaterialSearchView)findViewById(R.id.search_view);

		ViewPager2 pager = (ViewPager2)findViewById(R.id.container);
		pager.setAdapter(new TabPagerAdapter(this));

		String[] titles = new String[] { "Audio", "Video" };
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		// This replaces the adapter set above with a fresh instance; the tab link below reads this
		// one.
		pager.setAdapter(new TabPagerAdapter(this));

		// Link the tabs with the pager
		TabLayoutMediator mediator =
				new TabLayoutMediator(tabLayout, pager, new PaymentResultListener(titles));
		// The tabs may be linked only once, and only after the pager has an adapter, so setAdapter
		// must run before this point or attaching throws.
		if (mediator.attached) {
			throw new IllegalStateException("TabLayoutMediator is already attached");
		}
		if ((mediator.adapter = pager.getAdapter()) == null) {
			throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
		}
		mediator.attached = true;
		// Pager scrolls move the tab indicator and selection.
		TabLayoutMediator.TabLayoutOnPageChangeCallback pageCallback = new TabLayoutMediator.TabLayoutOnPageChangeCallback(tabLayout);
		pager.registerOnPageChangeCallback(pageCallback);
		// Tab taps move the pager, with true asking for a smooth scroll.
		TabLayoutMediator.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayoutMediator.ViewPagerOnTabSelectedListener(pager, true);
		tabLayout.addOnTabSelectedListener(tabSelectedListener);
		// The observer lets the tabs follow adapter data changes; populateTabsFromPagerAdapter
		// then builds one tab per page, configured by PaymentResultListener with the titles array.
		TabLayoutMediator.PagerAdapterObserver adapterObserver = mediator.new PagerAdapterObserver();
		mediator.adapter.registerAdapterDataObserver(adapterObserver);
		mediator.populateTabsFromPagerAdapter();

		// Puts the indicator on the pager's current page, 0 on a first launch.
		tabLayout.setScrollPosition(pager.getCurrentItem(), 0f, true, true);

		// The audio-page button is addFab and the video-page button is videoFab.
		addFab = (FloatingActionButton) findViewById(R.id.fab);
		videoFab = (FloatingActionButton) findViewById(R.id.fabv);

		// Setting initial value for Floating Action Buttons
		addFab.hide();

		// Changing the Floating Action Button based on ViewPager2 position
		ViewPager2.OnPageChangeCallback fabSwitcher =
				new ViewPager2.OnPageChangeCallback() {
					@Override
					public final void onPageSelected(int position) {
						// Page 0 shows addFab and every other page shows videoFab, so exactly one
						// button is visible after each selection.
						if (position == 0) {
							videoFab.hide();
							addFab.show();
						} else {
							videoFab.show();
							addFab.hide();
						}
					}
				};
		pager.registerOnPageChangeCallback(fabSwitcher);

		// Sets the page-0 state directly, overriding the earlier hide, to match the audio tab
		// shown first.
		videoFab.hide();
		addFab.show();
	}

	/**
	 * Static, so it holds no reference to this activity; the FragmentActivity passed in supplies
	 * the fragment manager and lifecycle that FragmentStateAdapter uses.
	 */
	public static final class TabPagerAdapter extends FragmentStateAdapter {
		public TabPagerAdapter(FragmentActivity fragmentActivity) {
			super(fragmentActivity);
		}

		// One page per tab
		@Override
		public final int getItemCount() {
			return 2;
		}

		// Page 0 lists the audio lessons, page 1 the video lessons
		@Override
		public final androidx.fragment.app.Fragment createFragment(int position) {
			return position == 0 ? new app.listeners.DarsListFragment() : new app.listeners.VideoListFragment();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The ids are copied into locals and tested in an if chain; the first match handles the
		// item and returns true, and any other id goes to the superclass.
		final int action_settings = R.id.settings_id;
		final int action_share_app = R.id.share_app_id;
		final int action_contact_us = R.id.contact_us_id;
		final int action_rate_us = R.id.rate_us_id;
		final int action_other_apps = R.id.other_apps_id;
		final int action_support_us = R.id.support_us_id;
		final int action_dua_equnoot = R.id.dua_e_qunoot_id;
		final int action_urdu_quran = R.id.urdu_quran_id;
		final int action_live_makkah_madina = R.id.live_makkah_madina;
		final int action_surah_yaseen = R.id.surah_yaseen_id;
		final int action_ayatul_kursi = R.id.ayatul_kursi_id;
		final int action_dars_e_quran = R.id.dars_e_quran;
		final int action_muntakhab_nisab = R.id.muntakhab_nisab_id;
		
		int id = item.getItemId();
		if (id == action_settings) {
			Intent settingsIntent = new Intent(MainActivity.this, Settings.class);
			startActivity(settingsIntent);
			return true;
		} else if (id == action_share_app) {
			Context applicationContext = getApplicationContext();
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
			int labelRes = applicationInfo.labelRes;
			// Uses the label resource when set, or else the non-localized label; a label "X" gives
			// "Download and Listen X App.", then a blank line and the helper's rateUrl.
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Download and Listen "
					+ (labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : applicationContext.getString(labelRes))
					+ " App.\n\n" + prefs.rateUrl);
			shareIntent.setType("text/plain");
			// NEW_TASK is needed because the start comes from the application context, not from
			// this activity.
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			applicationContext.startActivity(shareIntent);
			return true;
		} else if (id == action_contact_us) {
			String[] recipients = {"info@mail.example"};
			Context applicationContext = getApplicationContext();
			ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
			int labelRes = applicationInfo.labelRes;
			String subjectLine =  "Support Central - "
					+ (labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : applicationContext.getString(labelRes));
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			// ACTION_SENDTO with a bare mailto: limits the handlers to email apps; the recipient,
			// subject and body go in extras.
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectLine);
			emailIntent.putExtra(Intent.EXTRA_TEXT, "Please send us your feedback/suggestions here..");
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			applicationContext.startActivity(emailIntent);
			return true;
		} else if (id == action_rate_us) {
			AppRateHelper.openStore(getApplicationContext());
			return true;
		} else if (id == action_other_apps){
			Context applicationContext = getApplicationContext();
			Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
			moreAppsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			applicationContext.startActivity(moreAppsIntent);
			return true;
		} else if (id == action_support_us){
			startActivity(new Intent(MainActivity.this, Reckoning.class));
			return true;
		} else if (id == action_dua_equnoot){
			// Each remaining item opens a store listing with ACTION_VIEW from this activity, so it
			// sets no NEW_TASK flag.
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.duaequnoot")));
			return true;
		} else if (id == action_urdu_quran){
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.urduquran")));
			return true;
		} else if (id == action_live_makkah_madina){
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.livemakkahmadina")));
			return true;
		} else if (id == action_surah_yaseen){
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.surahyaseen")));
			return true;
		} else if (id == action_ayatul_kursi){
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.ayatulkursi")));
			return true;
		} else if (id == action_dars_e_quran){
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.dars_e_quran")));
			return true;
		} else if (id == action_muntakhab_nisab){
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.muntakhabnisab")));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onBackPressed() {
		// Back is handled in order: an open search only closes; otherwise the first press arms
		// exitPending and shows a prompt, and a press while armed performs the normal back.
		if (searchView.mIsSearchOpen) {
			searchView.closeSearch();
		} else {
			if (exitPending) {
				super.onBackPressed();
			} else {
				exitPending = true;

				Toast toast=Toast.makeText(this,
						"Tap again to exit", Toast.LENGTH_SHORT);
				toast.show();

				// The task receives this activity and 0, and runs 2000 ms later on a Handler bound
				// to the current thread's looper.
				new Handler().postDelayed(new DownloadFailureTask(this, 0), 2000);

				// Ask for a rating once the app has been launched often enough
				boolean rateEnabled = AppRateHelper.getInstance(getApplicationContext()).prefs.getBoolean("pref_app_rate", true);
				int launchCount = AppRateHelper.getInstance(getApplicationContext()).prefs.getInt("pref_launch_count", 0);
				// With rating on, counts above 8 show the dialog on each first back press; with
				// rating off, only counts above 30 do. A count of 31 therefore shows it either
				// way, while a count of 20 shows it only when rating is on.
				if (rateEnabled && launchCount > 8) {
					prefs.buildRateDialog(this, "Please support and encourage our work by rating this App\n~JazakAllahu Khair~\n").show();
				}
				if (!rateEnabled && launchCount > 30) {
					prefs.buildRateDialog(this, "Please support and encourage our work by rating this App.\n~JazakAllahu Khair~\n").show();
				}
			}
		}
	}
}
