/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.dvb.io.ixc;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.util.HashMap;

import javax.tv.xlet.XletContext;

/**
 * Objects bound by name for other Xlets.
 */
public class IxcRegistry {

    private static final HashMap names = new HashMap();

    public static synchronized void bind(XletContext context, String name, Remote object) {
        names.put(name, object);
    }

    public static synchronized void unbind(XletContext context, String name) throws NotBoundException {
        if (names.remove(name) == null) {
            throw new NotBoundException(name);
        }
    }

    public static synchronized Remote lookup(XletContext context, String name) throws NotBoundException {
        Remote object = (Remote) names.get(name);
        if (object == null) {
            throw new NotBoundException(name);
        }
        return object;
    }
}
