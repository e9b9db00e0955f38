// Stand-in for an AppCompat static holder (shrunk name f.l_2) that the screens read once; it
// holds no behaviour here.
package f;

public final class l_2 {
    public static a0_2.a_2 i;
}
