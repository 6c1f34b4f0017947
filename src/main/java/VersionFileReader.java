/*
 * Reads a small XML file and returns one of its values. The file is read character by character
 * into memory and parsed into a PropertyList, and the value at the requested position is returned.
 * A read error is printed and only the text read so far is parsed.
 */
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;

public class VersionFileReader {
    private File file;
    
    public VersionFileReader(String filePath) {
        file = new File(filePath);
    }
    
    public String getValue(int position) {
        PropertyList propertyList = new PropertyList();
        StringWriter writer = readFileContents(file);
        XmlParser.parse(writer.toString(), propertyList);
        String value = (String) propertyList.getValues().get(position);
        // A null value at that position is returned as an empty string.
        if (value == null) {
            value = "";
        }
        return value;
    }
    
    public String getFirstValue() {
        // UpdateChecker uses this to read the server host from the permission file.
        return getValue(0);
    }
    
    private StringWriter readFileContents(File file) {
        StringWriter writer = new StringWriter();
        FileReader reader;
        try {
            reader = new FileReader(file);
            int c = reader.read();
            while (c != -1) {
                writer.write(c);
                c = reader.read();
            }
            reader.close();
            writer.close();
        } catch (IOException e) {
            System.out.println("Exception thrown: " + e.getClass() + " " + e.getMessage());
        }
        
        // The text is returned even after an error, so getValue still parses whatever was read
        // before the failure.
        return writer;
    }
}
