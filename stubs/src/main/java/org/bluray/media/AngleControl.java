/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.bluray.media;

public interface AngleControl {
    void removeAngleChangeListener(AngleChangeListener listener);
}
