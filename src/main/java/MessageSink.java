/**
 * Receives log messages with a numeric level, and exceptions with an optional stack trace.
 */
public interface MessageSink {
    void log(String message, int level);

    void logException(Exception exc, boolean logTheStackTrace);
}
