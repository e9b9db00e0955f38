// Stand-in for the billing library's BillingResult (shrunk name g2.e_2).
package g2;

public final class e_2 {
    /** response code */
    public int a;
    /** debug message */
    public String b;
}
