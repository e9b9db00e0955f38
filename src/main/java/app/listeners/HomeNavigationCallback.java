package app.listeners;

import android.content.Intent;

import zenvodex.androidapp.com.bayanulquran.InCommence;
import zenvodex.androidapp.com.bayanulquran.MainActivity;

/**
 * Both b and d open MainActivity and finish this activity, so it does not stay behind it. f drops
 * the ad reference.
 */
public final class HomeNavigationCallback extends androidx.activity.result.c_2 {
    public final InCommence activity;

    public HomeNavigationCallback(InCommence activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void d() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void f() {
        activity.interstitialAd = null;
    }
}
