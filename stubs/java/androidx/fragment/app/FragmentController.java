// Stand-in for the AndroidX fragment controller: holds the host (field a).
package androidx.fragment.app;

public final class FragmentController {
    public final FragmentHostCallback a;

    public FragmentController(FragmentHostCallback host) {
        this.a = host;
    }
}
