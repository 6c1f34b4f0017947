/* Stand-in for the Blu-ray player's register access: only the members the disc's program calls. */
package org.bluray.system;

/**
 * The player's general purpose registers: register N is standin.gpr.N, 0 when unset.
 */
public class RegisterAccess {

    private static final RegisterAccess instance = new RegisterAccess();

    public static RegisterAccess getInstance() {
        return instance;
    }

    public int getGPR(int number) {
        return Integer.getInteger("standin.gpr." + number, 0).intValue();
    }
}
