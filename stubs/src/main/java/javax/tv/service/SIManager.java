/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package javax.tv.service;

import org.bluray.net.BDLocator;
import org.bluray.ti.Title;

/**
 * Gives the title a locator names.
 */
public class SIManager {

    public static SIManager createInstance() {
        return new SIManager();
    }

    public Title getService(BDLocator locator) {
        return new Title(locator.getTitleNumber());
    }
}
