/**
 * Reads languageGPR from the same boot.properties, defaulting to 1500 when missing or non-numeric.
 */
public class LanguageConfig extends BootConfig {
    public int getLanguageGpr() {
        ensureLoaded();
        return getIntProperty("languageGPR", 1500);
    }
}
