package app.listeners;


/**
 * No-op listener for callers that need an OnCompleteOrChangeListener but no reaction to completion
 * or change.
 */
public final class MusicPlayerCallback implements q2.b_2 {
    @Override
    public final void a() {
        // Intentionally does nothing.
    }
}
