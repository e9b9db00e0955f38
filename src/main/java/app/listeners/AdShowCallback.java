package app.listeners;

import android.content.Intent;

/**
 * Whichever of b or d fires, the player starts after the ad. f clears interstitialAd, so the next
 * click opens the player directly.
 */
public final class AdShowCallback extends androidx.activity.result.c_2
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
    public final void b()
    {
        fragment.startActivity(intent);
    }

    @Override
    public final void d()
    {
        fragment.startActivity(intent);
    }

    @Override
    public final void f()
    {
        fragment.interstitialAd = null;
    }
}
