/**
 * Per-frame work that gets the frame and media time, a completion check, and cleanup.
 */
public interface TimedItem {
    void tick(int frame, int mediaTime);

    boolean isDone();

    void finish();
}
