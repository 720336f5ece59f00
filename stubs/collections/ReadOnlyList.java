// Stand-in for the immutable list type the billing library's callers build its parameter lists
// with (ChipsStore: ReadOnlyList.of(array)).
package collections;

import java.util.AbstractList;

public class ReadOnlyList<E> extends AbstractList<E> {

    private final E[] items;

    private ReadOnlyList(E[] items) {
        this.items = items.clone();
    }

    public static <E> ReadOnlyList<E> of(E[] items) {
        return new ReadOnlyList<>(items);
    }

    @Override
    public E get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
