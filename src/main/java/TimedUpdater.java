/*
 * Layer manager that also drives a list of timed items. update reads the playback media time
 * divided by 1,000,000, ticks each item from a snapshot, and then calls finish on each snapshot
 * item that reports done. Items may add or remove items during the pass without disturbing the
 * loop.
 */
import java.util.ArrayList;

public class TimedUpdater extends LayerManager {

    private ArrayList items;

    private ArrayList snapshot;

    private int zOrder;

    public TimedUpdater(int i) {
        this.zOrder = i;
        this.items = new ArrayList();
        this.snapshot = new ArrayList();
    }

    public void addItem(TimedItem item) {
        this.items.add(item);
    }

    public void removeItem(TimedItem item) {
        this.items.remove(item);
    }

    public boolean containsItem(TimedItem item) {
        return this.items.contains(item);
    }

    public void update(int i) {
        // Divided before the cast to int, so only the quotient has to fit in an int.
        int mediaTime = (int) (PlaybackManager.getMediaTime() / 1000000);
        snapshotItems();
        for (int i2 = 0; i2 < this.snapshot.size(); i2++) {
            TimedItem item = (TimedItem) this.snapshot.get(i2);
            // Skips items that an earlier item's tick removed during this pass.
            if (containsItem(item)) {
                item.tick(i, mediaTime);
            }
        }
        // Runs after all ticks, over the whole snapshot, including items removed while ticking.
        for (int i3 = 0; i3 < this.snapshot.size(); i3++) {
            TimedItem item2 = (TimedItem) this.snapshot.get(i3);
            if (item2.isDone()) {
                item2.finish();
            }
        }
    }

    public int getZOrder() {
        return this.zOrder;
    }

    // Copies the items so they can change while being iterated.
    private void snapshotItems() {
        this.snapshot.clear();
        this.snapshot.addAll(this.items);
    }
}
