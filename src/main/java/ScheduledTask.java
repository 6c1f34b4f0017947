/**
 * A single action that a scheduler runs by calling fire.
 */
public interface ScheduledTask {
    void fire();
}
