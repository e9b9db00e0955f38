/*
 * Mobile Ads initialization listener that takes no action when initialization finishes.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete() {
        // nothing to do when done
    }
}
