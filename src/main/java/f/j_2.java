package f;

import android.content.Intent;

import app.listeners.HomeNavigationCallback;

import zenvodex.androidapp.com.bayanulquran.InCommence;
import zenvodex.androidapp.com.bayanulquran.MainActivity;

/**
 * The splash time-out (kind 1): shows the loaded interstitial, which opens the home screen when it
 * closes (HomeNavigationCallback), or else opens the home screen at once and finishes the splash.
 */
public final class j_2 implements Runnable {
    public final InCommence activity;
    public final int kind;

    public j_2(InCommence activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.interstitialAd != null) {
            activity.interstitialAd.c(new HomeNavigationCallback(activity));
            activity.interstitialAd.e(activity);
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
