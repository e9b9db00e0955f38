// Stand-in for the AndroidX fragment host: holds the fragment manager (field l).
package androidx.fragment.app;

public final class FragmentHostCallback {
    public final FragmentManager l;

    public FragmentHostCallback(FragmentManager manager) {
        this.l = manager;
    }
}
