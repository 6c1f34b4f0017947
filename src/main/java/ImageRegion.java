/*
 * Describes a rectangular part of a larger image, by source corner and size, and draws that part
 * either at its own size or stretched into a given target rectangle.
 */
import java.awt.Graphics;
import java.awt.Image;

public class ImageRegion {

    private Image image;

    private String name;

    private int srcX;

    private int srcY;

    private int width;

    private int height;

    public ImageRegion(Image image, String name, int srcX, int srcY, int width, int height) {
        this.image = image;
        this.name = name;
        this.srcX = srcX;
        this.srcY = srcY;
        this.width = width;
        this.height = height;
    }

    public void drawAt(Graphics graphics, int x, int y) {
        // For example, srcX 10 and width 50 drawn at x 100 copy source columns 10..60 to 100..150.
        graphics.drawImage(this.image, x, y, x + this.width, y + this.height, this.srcX, this.srcY, this.srcX + this.width, this.srcY + this.height, null);
    }

    public void drawScaled(Graphics graphics, int x, int y, int width, int height) {
        // The width and height parameters hide the fields: the target uses the parameters and the
        // source uses the fields.
        graphics.drawImage(this.image, x, y, x + width, y + height, this.srcX, this.srcY, this.srcX + this.width, this.srcY + this.height, null);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
