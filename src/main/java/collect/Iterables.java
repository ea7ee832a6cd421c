/*
 * The callbacks' name for CollectionUtils: firstOrNull is the one written there.
 */
package collect;

import collections.CollectionUtils;

public final class Iterables extends CollectionUtils {
    private Iterables() {
    }
}
