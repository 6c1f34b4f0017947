import java.util.TimerTask;

/**
 * Timer task that reports a request timeout to its UpdateChecker, on the timer's own thread.
 */
class TimeoutTask extends TimerTask {
    private final UpdateChecker manager;
    
    TimeoutTask(final UpdateChecker manager) {
        super();
        this.manager = manager;
    }
    
    public void run() {
        UpdateChecker.expireTimeout(this.manager);
    }
}
