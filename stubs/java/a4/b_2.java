// Stand-in for the billing library's array-backed immutable list (shrunk name a4.b_2).
package a4;

public final class b_2<E> extends t_2<E> {
    /** the empty list */
    public static final b_2 m = new b_2<>(new Object[0]);

    private final Object[] items;

    private b_2(Object[] items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
