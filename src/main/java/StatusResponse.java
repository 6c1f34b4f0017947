/**
 * Collects the statusCode element's id and type attributes and the string passed when an element
 * ends. Events count only while the most recently started element is statusCode. The id goes
 * through Ids.parseIntOrDefault with 100 as its default, and 100 also remains when no statusCode
 * appears.
 */
public class StatusResponse implements XmlHandler {

    protected int statusId = 100;

    protected String elementName = "";

    protected String statusText = "";

    protected String statusType = "";

    public void onElementStart(String str) {
        this.elementName = str;
    }

    public void onElementEnd(String str) {
        if (this.elementName.equals("statusCode")) {
            this.statusText = str;
        }
    }

    public void onAttribute(String str, String str2) {
        if (this.elementName.equals("statusCode")) {
            if (str.equals("id")) {
                this.statusId = Ids.parseIntOrDefault(str2, 100);
            } else if (str.equals("type")) {
                this.statusType = str2;
            }
        }
    }
}
