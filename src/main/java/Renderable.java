import java.awt.Graphics2D;

/**
 * Something that draws itself onto the screen.
 */

public interface Renderable {
    
    public abstract boolean contains(int x0, int y0, int x1, int y1);
    
    public abstract void paint(Graphics2D g);
    
    public abstract int getLayer();
    
}
