// Stand-in for the billing library's immutable list (shrunk name a4.t_2).
package a4;

public abstract class t_2<E> extends r_2<E> {
    /** the empty list */
    public static final r_2 j = b_2.m;
}
