/*
 * A folder tree to walk from its root.
 */
package o2;

import java.io.File;

public final class g_2 {
    public final File root;

    public g_2(File root) {
        this.root = root;
    }
}
