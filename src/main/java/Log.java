public class Log {

    private static MessageSink logger = new ConsoleLogger();

    private static int logLevel = 200;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogger(MessageSink sink) {
        logger = sink;
    }

    /**
     * Lower levels are more urgent: a message passes when its level is at or below logLevel, which
     * defaults to 200.
     */
    public static void log(String message, int level) {
        if (level <= logLevel) {
            logger.log(message, level);
        }
    }

    /**
     * Exceptions bypass the level check.
     */
    public static void logException(Exception exc, boolean logTheStackTrace) {
        logger.logException(exc, logTheStackTrace);
    }
}
