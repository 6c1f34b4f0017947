public interface LayerContainer {
    void addLayer(Renderable renderable, int i);

    /**
     * Coordinates are left, top, right, bottom, not width and height.
     */
    void invalidate(int i, int i2, int i3, int i4);

    void removeLayer(Renderable renderable);
}
