// Stand-in for an AppCompat type (shrunk name f.a0_2) whose nested type only types f.l_2.i.
package f;

public final class a0_2 {
    public static final class a_2 {
    }
}
