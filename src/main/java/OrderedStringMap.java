/*
 * Keeps string pairs in insertion order in two parallel lists that share indices. Putting a key
 * that already exists moves it to the end with the new value.
 */
import java.util.ArrayList;

public class OrderedStringMap {

    private ArrayList keys = new ArrayList();

    private ArrayList values = new ArrayList();

    public int put(String str, String str2) {
        // For example, keys a, b, c followed by put(b) give a, c, b.
        if (this.keys.contains(str)) {
            remove(str);
        }
        this.keys.add(str);
        this.values.add(str2);
        // The new size, which is also the 1-based position of the pair just added.
        return this.values.size();
    }

    public String getKey(int i) {
        return (String) this.keys.get(i);
    }

    public String getValue(int i) {
        return (String) this.values.get(i);
    }

    public int size() {
        return this.values.size();
    }

    public void remove(String str) {
        int indexOf = this.keys.indexOf(str);
        if (indexOf > -1) {
            this.keys.remove(indexOf);
            this.values.remove(indexOf);
        }
    }
}
