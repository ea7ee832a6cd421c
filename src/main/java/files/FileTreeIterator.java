/*
 * Walks a folder tree, giving each folder's children before the folder, so that deleting in this
 * order empties the tree.
 */
package files;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

public final class FileTreeIterator implements Iterator<File> {
    private final ArrayDeque<File> files = new ArrayDeque<>();

    public FileTreeIterator(FileTree tree) {
        add(tree.root);
    }

    private void add(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                add(child);
            }
        }
        if (file.exists()) {
            this.files.add(file);
        }
    }

    @Override
    public boolean hasNext() {
        return !this.files.isEmpty();
    }

    @Override
    public File next() {
        return this.files.remove();
    }
}
