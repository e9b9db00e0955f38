// Stand-in for the billing library's product id holder of a details query (shrunk name g2.w_2).
package g2;

public final class w_2 {
    /** product id */
    public final String a;

    public w_2(String productId) {
        this.a = productId;
    }
}
