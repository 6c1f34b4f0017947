/*
 * Shows log text on screen in columns and echoes every message to standard output. Text is drawn
 * only when the global log level is 400; each drawn line waits 200 ms and moves the cursor 25
 * pixels down. logException either prints the stack trace or logs the class and message at level
 * 200.
 */
import java.awt.Color;
import java.awt.Font;

public class StatusMessageView implements MessageSink {
    
    private int cursorY;
    private int cursorX;
    
    public StatusMessageView() {
        cursorY = 50;
        cursorX = 50;
        Screen.setColor(Color.white);
        Screen.setFont(new Font("SansSerif", Font.PLAIN, 24));
    }
    
    public void log(String text, int levelOfDetail) {
        if (Log.getLogLevel() == 400) {
            drawText(text);
        }
        System.out.println(text);
    }

    private void drawText(String text)
    {
        // When the cursor reaches y 1050, text moves to a new column 300 pixels to the right,
        // starting at y 100 rather than the initial 50.
        if (cursorY >= 1050) {
            cursorX += 300;
            cursorY = 100;
        }
        Screen.drawString(String.valueOf(text), cursorX, cursorY);
        Screen.syncToolkit();
        Screen.sleepMillis(200);
        cursorY += 25;
    }
    
    public void logException(Exception error, boolean logTheStackTrace) {
        if (logTheStackTrace) {
            error.printStackTrace();
        } else {
            log(error.getClass() + " " + error.getMessage(), 200);
        }
    }
    
}
