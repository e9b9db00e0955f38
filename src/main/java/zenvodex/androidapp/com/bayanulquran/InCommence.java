/*
 * Splash screen shown full screen with no title. It shows a single glyph in an asset font and a
 * randomly chosen saying from a string array. It starts loading an interstitial ad when the ads
 * preference allows, and posts SplashTimeoutTask to run after eight seconds. The handler, the
 * single task instance and the paused flag are shared with the hold-button listener and the
 * lifecycle methods. Those methods cancel the pending task on pause and repost it with a full
 * delay on resume. Back presses are ignored.
 */
package zenvodex.androidapp.com.bayanulquran;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.listeners.AppRateHelper;
import app.listeners.InterstitialLoadCallback;
import app.listeners.PauseResumeListener;
import app.listeners.SplashTimeoutTask;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class InCommence extends AppCompatActivity {

	/**
	 * One instance is posted and cancelled each time, so removeCallbacks removes exactly what was
	 * posted.
	 */
	public SplashTimeoutTask	hideSplashTask;
	/**
	 * Public flag, set in onPause and cleared in onResume.
	 */
	public boolean					paused		= false;
	public Handler handler;
	public Button					holdButton;
	public InterstitialAd		interstitialAd;
	public String					interstitialAdId;
	public AppRateHelper 					prefs;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = AppRateHelper.getInstance(getApplicationContext());
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.activity_splash);
		
		//********** Admob Code ************
		interstitialAdId = getResources().getString(R.string.interstitial_ad_id);
		// The ad is loaded only when the showAdsKey preference is true or absent; the result goes
		// to InterstitialLoadCallback along with this activity.
		if(prefs.getBooleanPref(prefs.showAdsKey, true)){
			InterstitialAd.load(getApplicationContext(), interstitialAdId, 
				new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
		}
		//********** Admob Code ************
		
		handler = new Handler();
		hideSplashTask = new SplashTimeoutTask(this);
		
		Random r = new Random();
		// Uniform index in 0 to length-1: with 40 sayings, nextInt(40) gives 0 to 39.
		int sayingIndex = r.nextInt(getResources().getStringArray(R.array.short_ahadith).length);
		
		TextView splashText = (TextView) this.findViewById(R.id.splashText);
		TextView splashBism = (TextView) this.findViewById(R.id.splashBism);
		Typeface rawalpindi = Typeface.createFromAsset(getAssets(), "converted.ttf");
		
		splashBism.setTypeface(rawalpindi);
		holdButton = (Button) this.findViewById(R.id.holdButton);

		splashBism.setText(BISM);
		// The array is fetched again here; sayingIndex stays in range as long as both fetches have
		// the same length.
		splashText.setText(getResources().getStringArray(R.array.short_ahadith)[sayingIndex]);
		splashText.setMovementMethod(new ScrollingMovementMethod()); //For Long Splash Texts

		// run the timeout task after a delay
		handler.postDelayed(hideSplashTask, SPLASH_TIMEOUT);

		holdButton.setOnClickListener(new PauseResumeListener(this));
	}

	/**
	 * The empty body means back does nothing while the splash is up.
	 */
	@Override
	public final void onBackPressed() {
	}

	@Override
	public final void onPause() {
		super.onPause();
		this.paused = true;
		// if we are paused then stop the timer for the timeout task
		this.handler.removeCallbacks(this.hideSplashTask);
	}

	@Override
	public final void onResume() {
		super.onResume();
		this.paused = false;
		// if we are resuming then stop the timer for the timeout task and then
		// create a new one
		this.handler.removeCallbacks(this.hideSplashTask);
		// Each resume restarts the full wait, so time spent before a pause does not count.
		this.handler.postDelayed(this.hideSplashTask, SPLASH_TIMEOUT);
		// Resets the button label to the hold text now that the timer is running again.
		holdButton.setText(getResources().getString(R.string.hold));
	}
	
	/**
	 * Single character shown in splashBism with the asset font.
	 */
	private static final String BISM 			= "\ufdfd";

	/**
	 * Splash delay in milliseconds, used for the first post and for every repost on resume.
	 */
	private static final int SPLASH_TIMEOUT = 8000;
}
