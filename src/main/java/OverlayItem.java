/*
 * Base for renderables with edge bounds that register with a LayerContainer only while visible.
 * setVisible adds or removes the item and invalidates its area. Subclasses draw in drawContent,
 * and paint wraps that with an opacity percentage. Items start hidden at opacity 100. Subclasses
 * call markDirty after changing bounds; a hidden item never invalidates.
 */
import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

public abstract class OverlayItem implements Renderable {
    protected int left;
    protected int right;
    protected int top;
    protected int bottom;

    protected LayerContainer manager;

    private int zOrder;

    private boolean visible;

    private int opacity;

    protected OverlayItem(LayerContainer layerContainer, int layer) {
        this.manager = layerContainer;
        this.zOrder = layer;
        this.visible = false;
        this.opacity = 100;
    }

    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        if (visible) {
            this.visible = true;
            // The flag is set first because markDirty does nothing for hidden items.
            this.manager.addLayer(this, this.zOrder);
            markDirty();
            return;
        }
        this.manager.removeLayer(this);
        // Invalidated while still flagged visible, so the area it leaves is repainted.
        markDirty();
        this.visible = false;
    }

    public boolean contains(int left, int top, int right, int bottom) {
        // Edges are exclusive: an item whose right edge is 100 does not touch an area whose left
        // edge is 100.
        return this.left < right && this.right > left && this.top < bottom && this.bottom > top;
    }

    public int getLayer() {
        return this.zOrder;
    }

    public void paint(Graphics2D graphics2D) {
        Composite composite = graphics2D.getComposite();
        if (this.opacity != 100) {
            // At opacity 100 the composite is not changed or restored.
            applyOpacity(graphics2D, composite);
        }
        drawContent(graphics2D);
        if (this.opacity != 100) {
            graphics2D.setComposite(composite);
        }
    }

    protected abstract void drawContent(Graphics2D graphics2D);

    protected void markDirty() {
        if (this.visible) {
            this.manager.invalidate(this.left, this.top, this.right, this.bottom);
        }
    }

    /**
     * Scales the current alpha, e.g. opacity 50 over alpha 0.8 gives 0.4.
     */
    private void applyOpacity(Graphics2D graphics2D, Composite composite) {
        // The current composite must be an AlphaComposite, or the cast throws ClassCastException.
        float alpha = ((AlphaComposite) composite).getAlpha();
        float scaledAlpha = (this.opacity / 100.0f) * alpha;
        // Keeps Src or SrcOver while scaling alpha; the test compares identity with the shared Src
        // instance.
        if (graphics2D.getComposite() == AlphaComposite.Src) {
            graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, scaledAlpha));
        } else {
            graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, scaledAlpha));
        }
    }
}
