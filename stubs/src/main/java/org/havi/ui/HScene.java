/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.havi.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;

/**
 * The graphics plane: a container filling a shown, undecorated 1920x1080 window. It is handed out
 * once the window is first painted, as the window system clears what is drawn before that.
 */
public class HScene extends Container {

    private final Frame frame = new Frame();

    private boolean painted;

    HScene() {
        frame.setUndecorated(true);
        frame.setBackground(Color.black);
        frame.setBounds(0, 0, 1920, 1080);
        frame.add(this);
        frame.setVisible(true);
        waitForPaint();
    }

    private synchronized void waitForPaint() {
        long end = System.currentTimeMillis() + 5000;
        while (!painted && System.currentTimeMillis() < end) {
            try {
                wait(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public synchronized void paint(Graphics g) {
        super.paint(g);
        painted = true;
        notifyAll();
    }

    public void dispose() {
        frame.dispose();
        HSceneFactory.defaultScene = null;
    }
}
