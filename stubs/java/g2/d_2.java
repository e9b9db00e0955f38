// Stand-in for the billing library's BillingFlowParams (shrunk name g2.d_2).
package g2;

import java.util.ArrayList;

public final class d_2 {
    /** a package name is set on the details */
    public boolean a;
    /** obfuscated account id */
    public String b;
    /** obfuscated profile id */
    public String c;
    /** subscription update params */
    public b_2 d;
    /** product details params */
    public a4.t_2 e;
    /** sku details */
    public ArrayList f;
    /** offer personalized */
    public boolean g;

    /** Stand-in for ProductDetailsParams: none are passed here. */
    public static final class a_2 {
    }

    /** Stand-in for SubscriptionUpdateParams. */
    public static final class b_2 {
        /** old purchase token */
        public String a;
        /** proration mode */
        public int b;
    }
}
