/*
 * Keeps the InCommence activity's interstitialAd in step with loading: a loaded ad is stored
 * there, and a failed load sets it to null.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import zenvodex.androidapp.com.bayanulquran.InCommence;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InCommence activity;

    public InterstitialLoadCallback(InCommence activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing on failure means no ad from an earlier load stays in place.
        activity.interstitialAd = null;
    }
}
