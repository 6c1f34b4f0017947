/**
 * Callbacks that XmlParser.parse makes as it walks a document: one at each element start and end,
 * and one for each attribute.
 */
public interface XmlHandler {
    public void onElementStart(String tag);
    
    public void onElementEnd(String tag);
    
    public void onAttribute(String name, String value);
    
}
