/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.bluray.storage;

import java.io.File;

/**
 * Total space is standin.bindingunit.size bytes; free space is that less the bytes of the files
 * under bluray.bindingunit.root.
 */
public class BindingunitDataAreaInfo {

    public long getTotalSpace() {
        return Long.getLong("standin.bindingunit.size", 0).longValue();
    }

    public long getFreeSpace() {
        return Math.max(0, getTotalSpace() - sizeOf(new File(System.getProperty("bluray.bindingunit.root"))));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (int i = 0; i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }
}
