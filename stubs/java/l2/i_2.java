// Stand-in for the ads load error (shrunk name l2.i_2).
package l2;

public final class i_2 {
    public final int code;
    public final String message;

    public i_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
