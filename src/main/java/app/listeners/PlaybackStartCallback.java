package app.listeners;

import android.content.Intent;

/**
 * Two of the three callbacks start the held intent. The third only clears the fragment's
 * interstitialAd.
 */
public final class PlaybackStartCallback extends androidx.activity.result.c_2 {
    public final DarsListFragment adapter;
    public final Intent intent;
    public PlaybackStartCallback(DarsListFragment adapter, Intent intent){
        this.adapter = adapter;
        this.intent = intent;
    }
    @Override
    public void d() {
        adapter.startActivity(intent);
    }

    @Override
    public void b() {
        adapter.startActivity(intent);
    }

    @Override
    public void f() {
        adapter.interstitialAd = null;
    }
}
