/**
 * Fixed-capacity store of reusable Region objects for rectangle bookkeeping, filled through add
 * and emptied by clear without freeing anything. add overwrites the next Region in place, so a
 * reference returned by get is reused once the pool is cleared and refilled. Capacity starts at
 * 20. It grows to the needed count plus 5 once a slot is needed at the array's length: adding the
 * 20th rectangle enlarges it to 25, keeping one slot spare.
 */
class RectanglePool {
    
    private int count = 0;
    private Region rects[];
    
    RectanglePool() {        
        rects = new Region[20];
        for (int i = 0, len = rects.length; i < len; i++) {
            rects[i] = new Region(0, 0, 0, 0);
        }
    }
    
    public void add(int left, int top, int right, int bottom) {
        ensureCapacity(count + 1);
        Region r = rects[count];
        r.left = left;
        r.right = right;
        r.top = top;
        r.bottom = bottom;
        count++;
    }
    
    public void clear() {
        count = 0;
    }
    
    public Region get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException();
        }
        return rects[index];
    }
    
    public int size() {
        return count;
    }
    
    public boolean isEmpty() {
        return count == 0;
    }
    
    private void ensureCapacity(int desired_count) {
        if (rects.length > desired_count) {
            return;
        }
        
        Region[] new_array = new Region[desired_count + 5];
        System.arraycopy(rects, 0, new_array, 0, rects.length);
        for (int i = rects.length, len = new_array.length; i < len; i++) {
            new_array[i] = new Region(0, 0, 0, 0);
        }
        rects = new_array;
    }
    
}
