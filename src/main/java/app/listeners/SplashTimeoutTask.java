package app.listeners;

import android.content.Intent;

import zenvodex.androidapp.com.bayanulquran.InCommence;
import zenvodex.androidapp.com.bayanulquran.MainActivity;

/**
 * The splash time-out: shows the loaded interstitial, which opens the home screen when it
 * closes (HomeNavigationCallback), or else opens the home screen at once and finishes the splash.
 */
public final class SplashTimeoutTask implements Runnable {
    public final InCommence activity;

    public SplashTimeoutTask(InCommence activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd != null) {
            activity.interstitialAd.setFullScreenContentCallback(new HomeNavigationCallback(activity));
            activity.interstitialAd.show(activity);
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
