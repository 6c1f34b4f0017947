/*
 * Keeps a static count and an estimated byte total for live images. Screen buffers and loaded
 * images add to these totals, and release or releaseBuffer subtract from them. waitForImage blocks
 * on a MediaTracker until the image is loaded and only then counts it, so init must be called with
 * a component first.
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;

public class ImageMemoryMonitor {

    private static MediaTracker tracker;

    private static File file;

    private static long imageCount;

    private static long totalBytes;

    // Counts the image and its estimated size at 4 bytes per pixel.
    public static void trackImage(Image image) {
        // For example, a 1920 by 1080 image counts as 8,294,400 bytes.
        long bytes = image.getWidth(null) * image.getHeight(null) * 4;
        imageCount++;
        totalBytes += bytes;
    }

    public static void untrackImage(Image image) {
        // Must see the same dimensions as when the image was tracked, or the totals drift.
        long bytes = image.getWidth(null) * image.getHeight(null) * 4;
        imageCount--;
        totalBytes -= bytes;
    }

    public static void init(Component component) {
        tracker = new MediaTracker(component);
        file = null;
    }

    public static void release(Image image) {
        if (image != null) {
            untrackImage(image);
            image.flush();
        }
    }

    public static void waitForImage(Image image) {
        try {
            loadAndWait(image);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the image is then not counted.
            Thread.currentThread().interrupt();
        }
    }

    private static Image loadAndWait(Image image) throws InterruptedException {
        tracker.addImage(image, 0);
        tracker.waitForAll();
        // Removed after the wait so the tracker does not keep a reference to the image.
        tracker.removeImage(image, 0);
        trackImage(image);
        return image;
    }
}
