/*
 * Tests the timed updater, the delayed task queue and PlaybackManager's IXC binding. Each test
 * records calls or counts in a local list or array and compares the result with the expected
 * sequence.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.NotBoundException;
import java.util.ArrayList;

import org.dvb.io.ixc.IxcRegistry;
import org.junit.Test;

public class TasksTest {

    @Test
    public void timedItemsTickWithMediaTimeAndDoneOnesFinish() {
        final ArrayList calls = new ArrayList();
        TimedItem item = new TimedItem() {
            public void tick(int frame, int mediaTime) {
                calls.add("tick " + frame + " " + mediaTime);
            }

            public boolean isDone() {
                // Reports done once anything is recorded, so the item finishes right after its
                // first tick.
                return calls.size() > 0;
            }

            public void finish() {
                calls.add("finish");
            }
        };
        TimedUpdater updater = new TimedUpdater(3);
        updater.addItem(item);
        updater.update(7);
        updater.removeItem(item);
        updater.update(8);
        // One tick at frame 7 with media time 0, then finish; after removal, update(8) calls
        // nothing.
        assertEquals("[tick 7 0, finish]", calls.toString());
    }

    @Test
    public void delayedTasksFireOnceWhenDueAndFreeTheirSlot() {
        final int[] fired = new int[1];
        ScheduledTask task = new ScheduledTask() {
            public void fire() {
                fired[0]++;
            }
        };
        DelayedTaskQueue queue = new DelayedTaskQueue();
        assertTrue(queue.schedule(task, 0));
        for (int i = 0; i < 9; i++) {
            assertTrue(queue.schedule(task, 60000));
        }
        // One plus nine schedules fill the queue, so the eleventh is refused.
        assertFalse(queue.schedule(task, 0));
        queue.fireExpired();
        queue.fireExpired();
        // Only the zero-delay task was due; it fires once across two passes, and its slot is then
        // free for the schedule below.
        assertEquals(1, fired[0]);
        assertTrue(queue.schedule(task, 0));
    }

    @Test
    public void playbackManagerBindsTheTitleChangeHandlerUntilReleased() throws Exception {
        PlaybackManager.initialize(null, new TitleHandler() {
        });
        assertTrue(IxcRegistry.lookup(null, "TitleChangeHandler") instanceof TitleChangeHandler);
        assertEquals(0, PlaybackManager.getMediaTime());
        PlaybackManager.release();
        try {
            // After release, the name is no longer bound and lookup throws NotBoundException.
            IxcRegistry.lookup(null, "TitleChangeHandler");
            fail("still bound");
        } catch (NotBoundException e) {
            // released
        }
    }
}
