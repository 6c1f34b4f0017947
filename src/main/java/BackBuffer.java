/*
 * Holds one off-screen image and its Graphics2D as shared static state; layers are painted into it
 * and then copied to the screen through Screen. createBuffer must run before any other method,
 * because every drawing method uses graphics without a null check. dispose releases both and sets
 * them back to null. drawBuffer copies from the buffer's top-left corner, while refreshRegion
 * copies the same rectangle it targets.
 */
import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;

public class BackBuffer {

    public static Image buffer;

    public static Graphics2D graphics;

    private static int width;

    private static int height;

    public static void createBuffer(int i, int i2) {
        buffer = Screen.createBuffer(i, i2);
        graphics = (Graphics2D) buffer.getGraphics();
        width = i;
        height = i2;
        // Src is the default so drawn pixels, alpha included, replace what the buffer held.
        setSrcMode();
    }

    public static void drawBuffer(int i, int i2, int i3, int i4) {
        if (i3 > width || i4 > height) {
            throw new IllegalArgumentException("Attempting to draw area larger than buffer");
        }
        // Copies the i3 by i4 block at the buffer origin to screen position (i, i2); for example
        // (100, 50, 200, 80) puts buffer area 0..200 by 0..80 at screen 100..300 by 50..130.
        Screen.drawImage(buffer, i, i2, i + i3, i2 + i4, 0, 0, i3, i4);
    }

    public static void refreshRegion(int i, int i2, int i3, int i4) {
        if (i3 > width || i4 > height) {
            throw new IllegalArgumentException("Attempting to draw area larger than buffer");
        }
        // Source and target rectangles are equal, so this only works when the buffer content is
        // laid out in screen coordinates.
        Screen.drawImage(buffer, i, i2, i + i3, i2 + i4, i, i2, i + i3, i2 + i4);
    }

    public static void dispose() {
        if (graphics != null) {
            graphics.dispose();
            graphics = null;
        }
        if (buffer != null) {
            Screen.releaseBuffer(buffer);
            buffer = null;
        }
    }

    public static void setClipRect(int i, int i2, int i3, int i4) {
        graphics.setClip(i, i2, i3, i4);
    }

    public static void clearClip() {
        graphics.setClip(null);
    }

    public static void clearRect(int i, int i2, int i3, int i4) {
        Composite composite = graphics.getComposite();
        // With the Clear composite, fillRect makes the pixels fully transparent whatever the
        // colour; the earlier composite is put back afterwards.
        graphics.setComposite(AlphaComposite.Clear);
        graphics.fillRect(i, i2, i3, i4);
        graphics.setComposite(composite);
    }

    public static void setSrcOverMode() {
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    public static void setSrcMode() {
        graphics.setComposite(AlphaComposite.Src);
    }

    public static void translateOrigin(int i, int i2) {
        graphics.translate(i, i2);
    }
}
