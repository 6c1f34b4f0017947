/* Stand-in for a register library on the Blu-ray player: only the members the disc's program calls. */
package sly;

/**
 * The player's general purpose registers: register N is standin.gpr.N, 0 when unset.
 */
public class SlyReg {

    private static final SlyReg instance = new SlyReg();

    public static SlyReg getInstance() {
        return instance;
    }

    public int getGPR(int number) {
        return Integer.getInteger("standin.gpr." + number, 0).intValue();
    }
}
