/*
 * Copies and first entries of collections; collect.Iterables shares firstOrNull.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CollectionUtils {
    protected CollectionUtils() {
    }

    public static List toList(Collection collection) {
        return new ArrayList(collection);
    }

    /**
     * Keeps the first-seen order and drops repeats.
     */
    public static Set toSet(Collection collection) {
        return new LinkedHashSet(collection);
    }

    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
