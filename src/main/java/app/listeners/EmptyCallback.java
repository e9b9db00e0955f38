package app.listeners;

/**
 * No-op callback for callers that require one.
 */
public final class EmptyCallback implements q2.b_2 {
    @Override
    public void a() {
        // nothing to do when done
    }
}
