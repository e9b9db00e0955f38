// Stand-in for the billing library's table of fixed results (shrunk name g2.s).
package g2;

public final class s {
    /** no valid product type, or not connected */
    public static final e_2 a = result(-1, "Service not connected.");
    /** feature not supported */
    public static final e_2 b = result(-2, "Feature not supported.");
    /** billing unavailable */
    public static final e_2 c = result(3, "Billing service unavailable on device.");
    /** already connecting */
    public static final e_2 d = result(5, "Client is already in the process of connecting to billing service.");
    /** extra params not supported */
    public static final e_2 e = result(-2, "Current client doesn't support extra params for buy intent.");
    /** invalid purchase token */
    public static final e_2 f = result(5, "Invalid purchase token.");
    /** internal error */
    public static final e_2 g = result(6, "An internal error occurred.");
    /** ok */
    public static final e_2 h = result(0, "");
    /** service disconnected */
    public static final e_2 i = result(-1, "Service disconnected.");
    /** service timeout */
    public static final e_2 j = result(-3, "Timeout communicating with service.");
    /** subscriptions not supported */
    public static final e_2 k = result(-2, "Current client doesn't support subscriptions.");
    /** multi-item purchases not supported */
    public static final e_2 l = result(-2, "Current client doesn't support multi-item purchases.");
    /** offer id token not supported */
    public static final e_2 m = result(-2, "Current client doesn't support offer id token.");
    /** ProductDetails purchases not supported */
    public static final e_2 n = result(-2, "Current client doesn't support purchases with ProductDetails.");

    private s() {
    }

    private static e_2 result(int code, String message) {
        e_2 result = new e_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
