package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

import zenvodex.androidapp.com.bayanulquran.InCommence;
import zenvodex.androidapp.com.bayanulquran.MainActivity;

/**
 * Whether the ad is dismissed or fails to show, MainActivity opens and this activity finishes, so
 * it does not stay behind it. Once the ad is shown, the ad reference is dropped.
 */
public final class HomeNavigationCallback extends FullScreenContentCallback {
    public final InCommence activity;

    public HomeNavigationCallback(InCommence activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        activity.interstitialAd = null;
    }
}
