/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.bluray.net;

/**
 * Names a title of a disc.
 */
public class BDLocator {

    private final int titleNumber;

    public BDLocator(String discId, int titleNumber, int playListId) {
        this.titleNumber = titleNumber;
    }

    public int getTitleNumber() {
        return titleNumber;
    }
}
