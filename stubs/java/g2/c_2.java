// Stand-in for the billing library's BillingClientStateListener (shrunk name g2.c_2).
package g2;

public interface c_2 {
    /** onBillingSetupFinished */
    void a(e_2 result);
}
