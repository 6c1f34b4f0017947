/**
 * Takes renderables by layer number, removes them, and takes edge rectangles to repaint.
 */
public interface LayerContainer {
    void addLayer(Renderable renderable, int layer);

    void invalidate(int left, int top, int right, int bottom);

    void removeLayer(Renderable renderable);
}
