import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Walks an XML document: for each element the handler gets onElementStart, one onAttribute per
 * attribute in document order, the element's children, then onElementEnd with the element's own
 * text, trimmed ("" when it has none).
 */
public class XmlParser extends DefaultHandler {

    private XmlHandler handler;

    private ArrayList texts = new ArrayList();

    private XmlParser(XmlHandler handler) {
        this.handler = handler;
    }

    /**
     * Malformed XML throws an IllegalArgumentException.
     */
    public static void parse(String xml, XmlHandler handler) {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)),
                    new XmlParser(handler));
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot parse XML: " + e.getMessage());
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        handler.onElementStart(qName);
        for (int i = 0; i < attributes.getLength(); i++) {
            handler.onAttribute(attributes.getQName(i), attributes.getValue(i));
        }
        texts.add(new StringBuffer());
    }

    public void characters(char[] ch, int start, int length) {
        ((StringBuffer) texts.get(texts.size() - 1)).append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) {
        handler.onElementEnd(texts.remove(texts.size() - 1).toString().trim());
    }
}
