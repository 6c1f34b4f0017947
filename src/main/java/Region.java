/**
 * A rectangle given by its left, top, right and bottom edges.
 */
class Region {

    int left;
    int top;
    int right;
    int bottom;

    Region(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Strict overlap test, so boxes that only share an edge do not count.
     */
    public boolean contains(int left, int top, int right, int bottom) {
        return this.left < right && this.right > left && this.top < bottom && this.bottom > top;
    }

    /**
     * Grows this region to cover the given one too.
     */
    public void union(int left, int top, int right, int bottom) {
        this.left = Math.min(this.left, left);
        this.top = Math.min(this.top, top);
        this.right = Math.max(this.right, right);
        this.bottom = Math.max(this.bottom, bottom);
    }
}
