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
     * Lower badges are more urgent: a message passes when its badge is at or below logLevel, which
     * defaults to 200.
     */
    public static void log(String message, int badge) {
        if (badge <= logLevel) {
            logger.log(message, badge);
        }
    }

    /**
     * Exceptions bypass the level check.
     */
    public static void logException(Exception exc, boolean z) {
        logger.logException(exc, z);
    }
}
