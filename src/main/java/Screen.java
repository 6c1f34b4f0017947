/*
 * Wraps the default HAVi scene as static shared state. init creates the scene with a transparent
 * background, attaches one key dispatcher, and gives the scene to ImageMemoryMonitor. beginFrame
 * shows and focuses the scene and takes its Graphics2D in Src mode; the drawing methods use that
 * graphics, so they need beginFrame first. Frame pacing pairs markFrameStart with waitRemaining.
 * createBuffer and releaseBuffer keep the image memory estimate in step.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyListener;

import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;

public class Screen {

    private static HScene scene;

    private static Graphics2D graphics;

    private static long frameStartTime;

    private static KeyListenerDispatcher keyDispatcher;

    /**
     * Alpha zero makes the scene background fully transparent.
     */
    private static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    public static void init() {
        scene = createDefaultScene();
        keyDispatcher = new KeyListenerDispatcher();
        // All key listeners go through this one dispatcher. addKeyListener and removeKeyListener
        // do nothing before init or after dispose.
        scene.addKeyListener(keyDispatcher);
        // The MediaTracker needs a component, which the scene supplies.
        ImageMemoryMonitor.init(scene);
    }

    public static void dispose() {
        if (scene != null) {
            scene.removeKeyListener(keyDispatcher);
            // Set to null so later listener calls are ignored rather than sent to a detached
            // dispatcher.
            keyDispatcher = null;
            scene.setVisible(false);
            scene.dispose();
            scene = null;
        }
    }

    public static void beginFrame() {
        scene.setVisible(true);
        scene.requestFocus();
        graphics = (Graphics2D) scene.getGraphics();
        // Src makes drawn pixels, alpha included, replace the scene contents.
        graphics.setComposite(AlphaComposite.Src);
    }

    public static void addKeyListener(KeyListener keyListener) {
        if (keyDispatcher != null) {
            keyDispatcher.addListener(keyListener);
        }
    }

    public static void removeKeyListener(KeyListener keyListener) {
        if (keyDispatcher != null) {
            keyDispatcher.removeListener(keyListener);
        }
    }

    public static Image createBuffer(int width, int height) {
        // Needs init first, because the scene creates the image.
        Image createImage = scene.createImage(width, height);
        System.out.println(new StringBuffer().append("Creating buffer: ").append(width).append(" x ").append(height).toString());
        ImageMemoryMonitor.trackImage(createImage);
        return createImage;
    }

    public static void releaseBuffer(Image image) {
        if (image != null) {
            ImageMemoryMonitor.untrackImage(image);
            image.flush();
        }
    }

    public static void setFont(Font font) {
        graphics.setFont(font);
    }

    public static void drawString(String str, int x, int y) {
        graphics.drawString(str, x, y);
    }

    public static void drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2) {
        graphics.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null);
    }

    public static void setColor(Color color) {
        graphics.setColor(color);
    }

    public static void clearRect(int x, int y, int width, int height) {
        Composite composite = graphics.getComposite();
        // The Clear composite makes the filled pixels transparent; the earlier composite is
        // restored afterwards.
        graphics.setComposite(AlphaComposite.Clear);
        graphics.fillRect(x, y, width, height);
        graphics.setComposite(composite);
    }

    public static void markFrameStart() {
        frameStartTime = System.currentTimeMillis();
    }

    // Sleeps for what is left of the frame time; returns the overrun when there is none left.
    public static long waitRemaining(long frameMillis) {
        // For a 40 ms frame: after 15 ms elapsed it sleeps 25 and returns 0; after 55 ms,
        // remaining is -15 and it returns 15.
        long remaining = frameMillis - (System.currentTimeMillis() - frameStartTime);
        long overrun = 0;
        if (remaining > 0) {
            sleepMillis(remaining);
        } else {
            overrun = -remaining;
        }
        return overrun;
    }

    public static void syncToolkit() {
        // Flushes pending drawing to the display.
        Toolkit.getDefaultToolkit().sync();
    }

    private static HScene createDefaultScene() {
        HScene defaultHScene = HSceneFactory.getInstance().getDefaultHScene();
        defaultHScene.setBackground(TRANSPARENT);
        return defaultHScene;
    }

    public static void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the sleep may end early.
            Thread.currentThread().interrupt();
        }
    }
}
