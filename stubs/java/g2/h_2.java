// Stand-in for the billing library's acknowledge time-out (shrunk name g2.h_2): reports the
// time-out to the listener.
package g2;

import com.google.android.material.tabs.TabLayoutMediator;

public final class h_2 implements Runnable {
    private final TabLayoutMediator.TabConfigurationStrategy listener;

    /** kind: which time-out of the merged class; 0 is the acknowledge one */
    public h_2(int kind, TabLayoutMediator.TabConfigurationStrategy listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(s.j);
    }
}
