/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.bluray.ti.selection;

import org.bluray.ti.Title;

/**
 * Records the title started, which the stand-in player waits for.
 */
public class TitleContext {

    private static int startedTitle = -1;

    public void start(Title title, boolean startMode) {
        synchronized (TitleContext.class) {
            startedTitle = title.getTitleNumber();
            TitleContext.class.notifyAll();
        }
    }

    /**
     * Waits up to the given time for a title to be started; returns its number and forgets it, or
     * -1 when none was started.
     */
    public static synchronized int waitForStart(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (startedTitle < 0 && System.currentTimeMillis() < end) {
            TitleContext.class.wait(Math.max(1, end - System.currentTimeMillis()));
        }
        int title = startedTitle;
        startedTitle = -1;
        return title;
    }
}
