import java.util.ArrayList;

/**
 * Collects the non-empty text of each element, in the order the elements end.
 */
public class PropertyList implements XmlHandler {

    private ArrayList values = new ArrayList();

    public void onElementStart(String tag) {
    }

    public void onElementEnd(String text) {
        if (text.length() > 0) {
            values.add(text);
        }
    }

    public void onAttribute(String name, String value) {
    }

    public ArrayList getValues() {
        return values;
    }
}
