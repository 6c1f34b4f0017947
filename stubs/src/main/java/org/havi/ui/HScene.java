/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.havi.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;

/**
 * The graphics plane: a container filling a shown, undecorated 1920x1080 window.
 */
public class HScene extends Container {

    private final Frame frame = new Frame();

    HScene() {
        frame.setUndecorated(true);
        frame.setBackground(Color.black);
        frame.setBounds(0, 0, 1920, 1080);
        frame.add(this);
        frame.setVisible(true);
    }

    public void dispose() {
        frame.dispose();
        HSceneFactory.defaultScene = null;
    }
}
