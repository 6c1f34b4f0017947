/*
 * Tests drawing and input on the real screen. Before each test, the scene is initialised, a frame
 * is begun and a 1920 by 1080 back buffer is created; after each, console logging at level 200 is
 * restored and the buffer and screen are disposed. Pixel checks read the live display through
 * java.awt.Robot, so the scene must actually be shown. The tests cover log lines drawn on the
 * scene, layer stacking, merging of dirty regions, key dispatch and frame timing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.havi.ui.HSceneFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ScreenTest {

    @Before
    public void showScene() {
        Screen.init();
        Screen.beginFrame();
        BackBuffer.createBuffer(1920, 1080);
    }

    @After
    public void disposeScene() {
        Log.setLogger(new ConsoleLogger());
        Log.setLogLevel(200);
        BackBuffer.dispose();
        Screen.dispose();
    }

    /**
     * Checks every pixel of a capture of the area for an exact RGB match, returning true at the
     * first hit.
     */
    static boolean hasColor(Rectangle area, Color color) throws Exception {
        BufferedImage shot = new Robot().createScreenCapture(area);
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                if (shot.getRGB(x, y) == color.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void debugLevelDrawsLogLinesOnTheScene() throws Exception {
        Rectangle lines = new Rectangle(40, 20, 400, 70);
        Log.setLogger(new StatusMessageView());
        Log.setLogLevel(300);
        Log.log("filtered out", 400);
        Log.log("printed only", 300);
        // No white yet: the message at 400 is above level 300, and the one at 300 draws nothing
        // white in the area.
        assertFalse(hasColor(lines, Color.white));
        Log.setLogLevel(400);
        Log.log("drawn line", 400);
        // With the level raised to 400, the message at 400 appears in white inside the area.
        assertTrue(hasColor(lines, Color.white));
    }

    @Test
    public void layersPaintInZOrderThroughTheBackBuffer() throws Exception {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 20, 40);
        g.setColor(Color.blue);
        g.fillRect(20, 0, 20, 40);
        LayerManager layers = new LayerManager();
        new ImageLayer(layers, new ImageRegion(image, "blue half", 20, 0, 20, 40), 100, 100, 0).setVisible(true);
        new ImageLayer(layers, new ImageRegion(image, "red half", 0, 0, 20, 40), 300, 100, 200, 200, 2).setVisible(true);
        new ImageLayer(layers, new ImageRegion(image, "blue half", 20, 0, 20, 40), 350, 150, 100, 100, 1).setVisible(true);
        layers.flush();
        Robot robot = new Robot();
        assertEquals(Color.blue, robot.getPixelColor(105, 105));
        // The blue layer at 100,100 is 20 pixels wide, so x 125 is past it and shows the black
        // background.
        assertEquals(Color.black, robot.getPixelColor(125, 105));
        // This point lies inside both the 200 by 200 red layer at 300,100 and the 100 by 100 blue
        // one at 350,150; red shows, so the layer given 2 paints above the one given 1.
        assertEquals(Color.red, robot.getPixelColor(360, 160));
        assertEquals(Color.red, robot.getPixelColor(495, 295));
        // 495 is inside and 505 is outside the red layer, whose right edge is at 300 plus 200.
        assertEquals(Color.black, robot.getPixelColor(505, 295));
    }

    @Test
    public void dirtyRegionsMergeWithin20PixelsAndStayApartBeyond() {
        // Each entry is the clip of one paint, so the list size counts repaint regions.
        final ArrayList clips = new ArrayList();
        LayerManager layers = new LayerManager();
        layers.addLayer(new Renderable() {
            public boolean contains(int x0, int y0, int x1, int y1) {
                return true;
            }

            public void paint(Graphics2D g) {
                clips.add(g.getClipBounds());
            }

            public int getLayer() {
                return 0;
            }
        }, 0);
        layers.invalidate(0, 0, 100, 100);
        layers.invalidate(110, 0, 200, 100);
        layers.flush();
        // Boxes 10 pixels apart, from 100 to 110, merge into a single repaint.
        assertEquals(1, clips.size());
        layers.invalidate(0, 0, 100, 100);
        layers.invalidate(130, 0, 200, 100);
        layers.flush();
        // Boxes 30 pixels apart stay separate, adding two paints for a total of three.
        assertEquals(3, clips.size());
    }

    @Test
    public void keyEventsOnTheSceneReachEachListener() {
        final ArrayList keys = new ArrayList();
        KeyAdapter first = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                keys.add("first " + e.getKeyCode());
                // Removing itself during dispatch means the second key reaches only the second
                // listener.
                Screen.removeKeyListener(this);
            }
        };
        KeyAdapter second = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                keys.add("second " + e.getKeyCode());
            }
        };
        Screen.addKeyListener(first);
        Screen.addKeyListener(second);
        Component scene = HSceneFactory.getInstance().getDefaultHScene();
        scene.dispatchEvent(new KeyEvent(scene, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
        scene.dispatchEvent(new KeyEvent(scene, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        // 10 and 38 are the key codes of VK_ENTER and VK_UP.
        assertEquals("[first 10, second 10, second 38]", keys.toString());
    }

    @Test
    public void frameTimingSleepsWhatIsLeftOrReturnsTheOverrun() {
        Screen.markFrameStart();
        long start = System.currentTimeMillis();
        // Nothing used the 100 ms budget, so the call sleeps about that long and returns 0; the
        // next line allows 10 ms of timer slack.
        assertEquals(0, Screen.waitRemaining(100));
        assertTrue(System.currentTimeMillis() - start >= 90);
        Screen.markFrameStart();
        Screen.sleepMillis(60);
        // A 60 ms sleep against a 10 ms budget overruns by about 50; the test accepts 45 or more.
        assertTrue(Screen.waitRemaining(10) >= 45);
    }
}
