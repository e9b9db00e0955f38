package app.listeners;

import com.google.android.gms.ads.LoadAdError;

import zenvodex.androidapp.com.bayanulquran.InCommence;

/**
 * Stores a loaded ad on the activity and clears it when loading fails.
 */
public final class InterstitialLoadCallback extends v2.b_2 {

    public final InCommence activity;

    public InterstitialLoadCallback(InCommence activity) {
        this.activity = activity;
    }

    @Override
    public void e(Object ad) {
        activity.interstitialAd = (v2.a_2) ad;
    }

    @Override
    public void c(LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }
}
