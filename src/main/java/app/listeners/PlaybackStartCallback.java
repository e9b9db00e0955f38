/*
 * Ad callback that starts the music player intent once the interstitial is dismissed or fails to
 * show, so a dars tap reaches the player in either case.
 */
package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class PlaybackStartCallback extends FullScreenContentCallback {
    public final DarsListFragment adapter;
    public final Intent intent;
    public PlaybackStartCallback(DarsListFragment adapter, Intent intent){
        this.adapter = adapter;
        this.intent = intent;
    }
    @Override
    public void onAdFailedToShowFullScreenContent() {
        adapter.startActivity(intent);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adapter.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing the shown ad makes the next row tap start the player directly, because
        // ChapterItemClickListener checks interstitialAd for null.
        adapter.interstitialAd = null;
    }
}
