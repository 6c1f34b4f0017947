/**
 * Runs the task's execute method on its own thread.
 */
class TaskThread extends Thread {

    private final XletBase task;

    TaskThread(XletBase baseTask) {
        this.task = baseTask;
    }

    public void run() {
        try {
            // Lets the catch below compile whatever execute() declares.
            if (false) {
                throw (InterruptedException) null;
            }
            this.task.execute();
        } catch (InterruptedException e) {
            // An interrupt simply ends the thread.
        }
    }
}
