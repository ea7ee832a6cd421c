/*
 * Sizes a new list after the collection it is built from.
 */
package collections;

import java.util.Collection;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * The capacity for a list made from iterable: its size when it is a collection, else 10.
     */
    public static int asCollection(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
