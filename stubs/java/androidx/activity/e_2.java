// Stand-in for the shrunk string helper androidx.activity.e_2 that R8 outlined from string
// concatenations.
package androidx.activity;

public final class e_2 {
    private e_2() {
    }

    /** Appends a then b to the builder and returns the whole string. */
    public static String c(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
