// Stand-in for the billing library's details query time-out (shrunk name g2.c0_2): the launcher
// gets no details.
package g2;

import app.listeners.PurchaseFlowLauncher;

public final class c0_2 implements Runnable {
    private final PurchaseFlowLauncher launcher;

    /** kind: which time-out of the merged class; 0 is the details one */
    public c0_2(int kind, PurchaseFlowLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.launchBillingFlow(null);
    }
}
