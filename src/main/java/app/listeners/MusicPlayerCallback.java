package app.listeners;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * No-op listener for callers that need an OnInitializationCompleteListener but no reaction to the
 * end of initialization.
 */
public final class MusicPlayerCallback implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
        // Intentionally does nothing.
    }
}
