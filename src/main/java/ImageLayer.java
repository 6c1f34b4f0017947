/*
 * Draws an ImageRegion at a fixed position on an overlay layer, either at its natural size or
 * scaled. A width or height of -1 means the image's own size; the shorter constructor passes -1
 * for both. The bounds are computed once at construction, so later changes to the region's size do
 * not change them.
 */
import java.awt.Graphics2D;

/**
 * Draws an image region at a position, optionally scaled to a given size.
 */
public class ImageLayer extends OverlayItem {
    
    private ImageRegion image;
    private int width;
    private int height;
    
    public ImageLayer(LayerContainer container,
            ImageRegion image,
            int x,
            int y,
            int layer) {
        // Passing -1 for both sizes draws the image unscaled.
        this(container, image, x, y, -1, -1, layer);
    }
    
    public ImageLayer(LayerContainer container,
            ImageRegion image,
            int left,
            int top,
            int width,
            int height,
            int layer) {
        super(container, layer);
        this.image = image;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        computeBounds();
    }
    
    protected void drawContent(Graphics2D g) {
        // The image is drawn unscaled only when both sizes are -1; if just one is -1, that -1 is
        // passed on to drawScaled.
        if (width == -1 && height == -1) {
            image.drawAt(g, left, top);
        } else {
            image.drawScaled(g, left, top, width, height);
        }
    }
    
    private void computeBounds() {
        if (width == -1) {
            // For example, left 10 with an image 200 pixels wide gives right 210.
            right = left + image.getWidth();
        } else {
            right = left + width;
        }
        
        if (height == -1) {
            bottom = top + image.getHeight();
        } else {
            bottom = top + height;
        }
    }
    
}
