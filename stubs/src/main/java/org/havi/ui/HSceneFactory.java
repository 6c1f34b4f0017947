/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.havi.ui;

/**
 * Hands out the one default scene until it is disposed.
 */
public class HSceneFactory {

    private static final HSceneFactory instance = new HSceneFactory();

    static HScene defaultScene;

    public static HSceneFactory getInstance() {
        return instance;
    }

    public synchronized HScene getDefaultHScene() {
        if (defaultScene == null) {
            defaultScene = new HScene();
        }
        return defaultScene;
    }
}
