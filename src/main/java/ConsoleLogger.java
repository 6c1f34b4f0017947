import java.io.PrintStream;

public class ConsoleLogger implements MessageSink {
    /**
     * The level is ignored here; filtering happens in Log.
     */
    public void log(String str, int i) {
        System.out.println(str);
    }

    /**
     * True prints the full stack trace to standard error; false prints class and message to
     * standard out.
     */
    public void logException(Exception exc, boolean z) {
        if (z) {
            exc.printStackTrace();
            return;
        }
        PrintStream printStream = System.out;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(exc.getClass()).append(" ").append(exc.getMessage());
        printStream.println(stringBuffer.toString());
    }
}
