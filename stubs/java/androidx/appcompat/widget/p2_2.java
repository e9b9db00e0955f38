// Stand-in for an AppCompat widget flag holder (shrunk name p2_2) that the screens set; it
// changes nothing here.
package androidx.appcompat.widget;

public final class p2_2 {
    public static boolean c;
}
