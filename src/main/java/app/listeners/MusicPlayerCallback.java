package app.listeners;

import media.OnCompleteOrChangeListener;

/**
 * No-op listener for callers that need an OnCompleteOrChangeListener but no reaction to completion
 * or change.
 */
public final class MusicPlayerCallback implements OnCompleteOrChangeListener {
    @Override
    public final void onCompleteOrChange() {
        // Intentionally does nothing.
    }
}
