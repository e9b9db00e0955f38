// Stand-in for the billing library's AcknowledgePurchaseParams (shrunk name g2.a_2).
package g2;

public final class a_2 {
    /** purchase token */
    public String a;
}
