import java.awt.Graphics;
import java.awt.Image;

/**
 * A rectangle of a larger image, drawn by copying that source rectangle.
 */
public class ImageRegion {

    private Image image;

    private String name;

    private int srcX;

    private int srcY;

    private int width;

    private int height;

    public ImageRegion(Image image, String str, int i, int i2, int i3, int i4) {
        this.image = image;
        this.name = str;
        this.srcX = i;
        this.srcY = i2;
        this.width = i3;
        this.height = i4;
    }

    /**
     * Draws at native size, e.g. srcX 10 and width 20 copy source columns 10 to 30.
     */
    public void drawAt(Graphics graphics, int i, int i2) {
        graphics.drawImage(this.image, i, i2, i + this.width, i2 + this.height, this.srcX, this.srcY, this.srcX + this.width, this.srcY + this.height, null);
    }

    /**
     * Stretches the same source rectangle to the given width and height.
     */
    public void drawScaled(Graphics graphics, int i, int i2, int i3, int i4) {
        graphics.drawImage(this.image, i, i2, i + i3, i2 + i4, this.srcX, this.srcY, this.srcX + this.width, this.srcY + this.height, null);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
