/**
 * Keeps ten fixed slots, each pairing a task with an absolute due time in milliseconds, where -1
 * marks a free slot. schedule fills the lowest free slot. fireExpired is meant to be polled: it
 * fires each task whose time has come once and frees its slot first, so a task can reschedule
 * itself from fire(). There is no locking between the two methods.
 */
public class DelayedTaskQueue {

    private long[] dueTimes = new long[10];

    private ScheduledTask[] tasks = new ScheduledTask[10];

    public DelayedTaskQueue() {
        int length = this.dueTimes.length;
        for (int i = 0; i < length; i++) {
            this.dueTimes[i] = -1;
        }
    }

    /**
     * Takes the first free slot; false when all ten are taken.
     */
    public boolean schedule(ScheduledTask task, long delayMillis) {
        int length = this.dueTimes.length;
        for (int i = 0; i < length; i++) {
            if (this.dueTimes[i] == -1) {
                this.tasks[i] = task;
                this.dueTimes[i] = System.currentTimeMillis() + delayMillis;
                return true;
            }
        }
        return false;
    }

    public void fireExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        int length = this.dueTimes.length;
        for (int i = 0; i < length; i++) {
            // Freeing the slot before fire() lets the task take that slot again when it
            // reschedules.
            if (this.dueTimes[i] > 0 && currentTimeMillis >= this.dueTimes[i]) {
                ScheduledTask task = this.tasks[i];
                this.dueTimes[i] = -1;
                this.tasks[i] = null;
                task.fire();
            }
        }
    }
}
