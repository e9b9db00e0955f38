// Stand-in for the billing library's immutable list (shrunk name a4.t_2).
package a4;

public abstract class t_2<E> extends r_2<E> {
    /** the empty list */
    public static final r_2 j = new r_2<Object>() {
        @Override
        public Object get(int index) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }

        @Override
        public int size() {
            return 0;
        }
    };
}
