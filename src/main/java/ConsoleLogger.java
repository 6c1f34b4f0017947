/**
 * Writes every message to standard output whatever its level, and prints an exception either with
 * its full stack trace or as just its class and message on one line.
 */
public class ConsoleLogger implements MessageSink {
    public void log(String message, int level) {
        System.out.println(message);
    }

    public void logException(Exception exc, boolean logTheStackTrace) {
        if (logTheStackTrace) {
            exc.printStackTrace();
            return;
        }
        System.out.println(new StringBuffer().append(exc.getClass()).append(" ").append(exc.getMessage()).toString());
    }
}
