package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Whether the ad is dismissed or fails to show, the player starts after it. Once the ad is shown,
 * interstitialAd is cleared, so the next click opens the player directly.
 */
public final class AdShowCallback extends FullScreenContentCallback
{
    public final VideoListFragment fragment;
    public final Intent intent;

    public AdShowCallback(
            VideoListFragment fragment,
            Intent intent)
    {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        fragment.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent()
    {
        fragment.startActivity(intent);
    }

    @Override
    public final void onAdShowedFullScreenContent()
    {
        fragment.interstitialAd = null;
    }
}
