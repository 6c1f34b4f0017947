import java.util.ArrayList;

/**
 * Keeps renderables sorted by layer, lowest first, and repaints the screen one dirty rectangle at
 * a time on flush.
 */
public class LayerManager implements LayerContainer {

    private ArrayList layers = new ArrayList();

    private RectanglePool dirtyRegions = new RectanglePool();

    private boolean fullRedraw = false;

    public void addLayer(Renderable renderable, int i) {
        this.layers.add(findInsertIndex(i), renderable);
    }

    public void removeLayer(Renderable renderable) {
        this.layers.remove(renderable);
    }

    /**
     * Regions are cleared only after the repaint; the toolkit is then synced so the drawing
     * reaches the screen.
     */
    public void flush() {
        if (!this.dirtyRegions.isEmpty()) {
            repaintDirty();
            this.dirtyRegions.clear();
            Screen.syncToolkit();
        }
    }

    /**
     * Arguments are left, top, right, bottom, clamped to the 1920x1080 screen.
     */
    public void invalidate(int i, int i2, int i3, int i4) {
        boolean z;
        int i5 = 1920;
        int i6 = 1080;
        RectanglePool rectanglePool = this.dirtyRegions;
        int clamp = Math.max(0, i);
        int clamp2 = Math.max(0, i2);
        int clamp3 = Math.min(i5, i3);
        int clamp4 = Math.min(i6, i4);
        int size = rectanglePool.size();
        int i7 = 0;
        // Merge into the first region lying within 20 pixels, otherwise add a new one.
        while (true) {
            if (i7 >= size) {
                z = false;
                break;
            }
            Region region = rectanglePool.get(i7);
            if (!region.contains(clamp - 20, clamp2 - 20, clamp3 + 20, clamp4 + 20)) {
                i7++;
            } else {
                region.union(clamp, clamp2, clamp3, clamp4);
                z = true;
                break;
            }
        }
        if (!z) {
            rectanglePool.add(clamp, clamp2, clamp3, clamp4);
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
        int i3 = 0;
        // Grows the region by one pixel per side within the screen, e.g. left 0, right 100 gives x
        // 0 to 101, width 101.
        int max = Math.max(0, region.left - 1);
        int min = Math.min(1920, region.right + 1);
        int max2 = Math.max(0, region.top - 1);
        int min2 = Math.min(1080, region.bottom + 1);
        int i4 = min - max;
        int i5 = min2 - max2;
        ArrayList arrayList = this.layers;
        int size = arrayList.size();
        if (size == 0) {
            Screen.clearRect(max, max2, i4, i5);
            return;
        }
        // Without full redraw, translating by the region's corner puts that corner at buffer
        // (0,0), which drawBuffer then copies to the screen. With full redraw, buffer and screen
        // share coordinates.
        if (!this.fullRedraw) {
            BackBuffer.translateOrigin(-max, -max2);
            BackBuffer.setClipRect(max, max2, i4, i5);
        } else {
            BackBuffer.setClipRect(0, 0, 1920, 1080);
        }
        BackBuffer.clearRect(max, max2, i4, i5);
        BackBuffer.setSrcOverMode();
        int size2 = arrayList.size();
        // The list is in ascending layer order, so higher layers paint over lower ones.
        while (true) {
            int i6 = i3;
            if (i6 >= size2) {
                break;
            }
            Renderable renderable = (Renderable) arrayList.get(i6);
            if (renderable.contains(max, max2, min, min2)) {
                renderable.paint(BackBuffer.graphics);
            }
            i3 = i6 + 1;
        }
        // Src is restored as the buffer's resting mode.
        BackBuffer.setSrcMode();
        BackBuffer.clearClip();
        if (!this.fullRedraw) {
            BackBuffer.translateOrigin(max, max2);
            BackBuffer.drawBuffer(max, max2, i4, i5);
            return;
        }
        BackBuffer.refreshRegion(max, max2, i4, i5);
    }

    /**
     * Returns the index after every layer of equal z, so equal layers keep insertion order and the
     * newest paints on top.
     */
    private int findInsertIndex(int i) {
        ArrayList arrayList = this.layers;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (((Renderable) arrayList.get(i2)).getLayer() > i) {
                return i2;
            }
        }
        return arrayList.size();
    }
}
