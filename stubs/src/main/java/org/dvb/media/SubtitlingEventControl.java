/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.dvb.media;

public interface SubtitlingEventControl {
    void removeSubtitleListener(SubtitleListener listener);
}
