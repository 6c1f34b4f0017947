/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.bluray.storage;

public class StorageManager {

    private static final StorageManager instance = new StorageManager();

    public static StorageManager getInstance() {
        return instance;
    }

    public BindingunitDataAreaInfo getBindingunitDataAreaInfo() {
        return new BindingunitDataAreaInfo();
    }
}
