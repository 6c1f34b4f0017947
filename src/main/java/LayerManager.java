/*
 * Keeps renderables sorted by ascending layer and collects dirty rectangles clamped to 1920 by
 * 1080. flush repaints each dirty region: it clears that area in the BackBuffer, paints every
 * overlapping renderable from the lowest layer up, and copies the result to the screen. The
 * regions are then emptied. BackBuffer must already be created, and must be at least as large as
 * any region.
 */
import java.util.ArrayList;

public class LayerManager implements LayerContainer {

    /**
     * Sorted by layer; equal layers keep insertion order.
     */
    private ArrayList layers = new ArrayList();

    private RectanglePool dirtyRegions = new RectanglePool();

    private boolean fullRedraw = false;

    public void addLayer(Renderable renderable, int layer) {
        // For example, with layers 1, 3, 3, 5, a new layer 3 goes in at index 3, just before 5.
        this.layers.add(findInsertIndex(layer), renderable);
    }

    public void removeLayer(Renderable renderable) {
        // Removes the first element equal to the renderable.
        this.layers.remove(renderable);
    }

    public void flush() {
        if (!this.dirtyRegions.isEmpty()) {
            repaintDirty();
            // Emptied only after repainting, so invalidations from the next frame start fresh.
            this.dirtyRegions.clear();
            Screen.syncToolkit();
        }
    }

    public void invalidate(int left, int top, int right, int bottom) {
        boolean merged;
        int clampedLeft = Math.max(0, left);
        int clampedTop = Math.max(0, top);
        int clampedRight = Math.min(1920, right);
        int clampedBottom = Math.min(1080, bottom);
        int size = this.dirtyRegions.size();
        int index = 0;
        // Merge into the first region lying within 20 pixels, otherwise add a new one.
        while (true) {
            if (index >= size) {
                merged = false;
                break;
            }
            Region region = this.dirtyRegions.get(index);
            // The new rectangle is widened by 20 on each side before testing it against an
            // existing region.
            if (!region.contains(clampedLeft - 20, clampedTop - 20, clampedRight + 20, clampedBottom + 20)) {
                index++;
            } else {
                region.union(clampedLeft, clampedTop, clampedRight, clampedBottom);
                merged = true;
                break;
            }
        }
        if (!merged) {
            this.dirtyRegions.add(clampedLeft, clampedTop, clampedRight, clampedBottom);
        }
    }

    private void repaintDirty() {
        int size = this.dirtyRegions.size();
        for (int i = 0; i < size; i++) {
            repaintRegion(getDirtyRegion(i));
        }
    }

    private Region getDirtyRegion(int i) {
        return this.dirtyRegions.get(i);
    }

    private void repaintRegion(Region region) {
        // Each edge is widened by one pixel, then clamped: region 100..200 becomes 99..201.
        int left = Math.max(0, region.left - 1);
        int right = Math.min(1920, region.right + 1);
        int top = Math.max(0, region.top - 1);
        int bottom = Math.min(1080, region.bottom + 1);
        int width = right - left;
        int height = bottom - top;
        int size = this.layers.size();
        // With no layers the screen area is cleared directly and the buffer is not used.
        if (size == 0) {
            Screen.clearRect(left, top, width, height);
            return;
        }
        if (!this.fullRedraw) {
            // The translation makes screen point (left, top) land at the buffer origin. The clip
            // is given in screen coordinates because it goes through the same transform.
            BackBuffer.translateOrigin(-left, -top);
            BackBuffer.setClipRect(left, top, width, height);
        } else {
            BackBuffer.setClipRect(0, 0, 1920, 1080);
        }
        // Clearing first keeps old pixels from showing through transparent parts of the layers.
        BackBuffer.clearRect(left, top, width, height);
        // Layers blend over one another with SrcOver; Src is restored once they are done.
        BackBuffer.setSrcOverMode();
        for (int i = 0; i < size; i++) {
            Renderable renderable = (Renderable) this.layers.get(i);
            // Only renderables that overlap the widened rectangle are painted.
            if (renderable.contains(left, top, right, bottom)) {
                renderable.paint(BackBuffer.graphics);
            }
        }
        BackBuffer.setSrcMode();
        BackBuffer.clearClip();
        if (!this.fullRedraw) {
            // Must undo the earlier translation before the copy. drawBuffer then reads the painted
            // area from the buffer origin, and it throws if the area is larger than the buffer.
            BackBuffer.translateOrigin(left, top);
            BackBuffer.drawBuffer(left, top, width, height);
            return;
        }
        BackBuffer.refreshRegion(left, top, width, height);
    }

    /**
     * Returns the first index whose layer is greater, or the end of the list.
     */
    private int findInsertIndex(int layer) {
        int size = this.layers.size();
        for (int i = 0; i < size; i++) {
            if (((Renderable) this.layers.get(i)).getLayer() > layer) {
                return i;
            }
        }
        return this.layers.size();
    }
}
