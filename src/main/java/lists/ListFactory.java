/*
 * Makes the one-entry lists the tasks pass on.
 */
package lists;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    public static List of(Object item) {
        return Collections.singletonList(item);
    }
}
