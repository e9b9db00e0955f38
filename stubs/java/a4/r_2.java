// Stand-in for the billing library's read-only collection type (shrunk name a4.r_2): a list that
// cannot be changed.
package a4;

import java.util.AbstractList;

public abstract class r_2<E> extends AbstractList<E> {
}
