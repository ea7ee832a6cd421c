/*
 * A folder tree to walk from its root.
 */
package files;

import java.io.File;

public final class FileTree {
    public final File root;

    public FileTree(File root) {
        this.root = root;
    }
}
