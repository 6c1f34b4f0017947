/**
 * Thread whose run calls the given XletBase's execute on the new thread.
 */
class TaskThread extends Thread {

    private final XletBase task;

    TaskThread(XletBase baseTask) {
        this.task = baseTask;
    }

    public void run() {
        this.task.execute();
    }
}
