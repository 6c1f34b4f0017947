/*
 * Loads boot.properties from the disc's JAR directory under the VFS root the first time a getter
 * needs it, then turns entries into values. Each getter calls ensureLoaded first. A failed load is
 * only printed and leaves an empty Properties, so every getter then returns its default.
 */
import java.io.FileInputStream;
import java.util.Properties;

public class BootConfig {

    protected Properties properties;

    public int getLogLevel() {
        ensureLoaded();
        // Case-insensitive mapping: DEBUG and true give 400, INFO 300, ERROR 200, false and OFF
        // 100, and any other text 300. A missing key counts as OFF, giving 100.
        String property = this.properties.getProperty("logging", "OFF");
        System.out.println(new StringBuffer().append("getLogLevel() = ").append(property).toString());
        if (property.equalsIgnoreCase("DEBUG")) {
            return 400;
        }
        if (property.equalsIgnoreCase("INFO")) {
            return 300;
        }
        if (property.equalsIgnoreCase("ERROR")) {
            return 200;
        }
        if (property.equalsIgnoreCase("true")) {
            return 400;
        }
        if (property.equalsIgnoreCase("false")) {
            return 100;
        }
        if (property.equalsIgnoreCase("OFF")) {
            return 100;
        }
        return 300;
    }

    public int getTimeout() {
        ensureLoaded();
        // The property is in seconds; a missing or non-numeric value gives 15, which becomes 15000
        // ms.
        return getIntProperty("timeout", 15) * 1000;
    }

    protected void ensureLoaded() {
        if (this.properties == null) {
            // The field is set before loading, so a failed load still counts as loaded and is
            // never retried.
            this.properties = new Properties();
            loadProperties();
        }
    }

    protected void loadProperties() {
        try {
            FileInputStream fileInputStream = new FileInputStream(new StringBuffer().append(BlurayInfo.getVfsRoot()).append("/BDMV/JAR/88888/boot.properties").toString());
            try {
                this.properties.load(fileInputStream);
            } finally {
                fileInputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getIntProperty(String str, int i) {
        try {
            // A missing key makes parseInt get null and throw, so the default is returned; text
            // such as "abc" does the same.
            return Integer.parseInt(this.properties.getProperty(str));
        } catch (Exception e) {
            return i;
        }
    }
}
