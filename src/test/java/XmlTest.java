/*
 * Tests XmlParser's callback order and own-text trimming, and that malformed input throws. Also
 * tests two handlers that use it: one reads the host from a permission request file, the other
 * lists manifest files.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Test;

public class XmlTest {

    @Test
    public void parserReportsElementsAttributesInOrderAndOwnText() {
        final ArrayList calls = new ArrayList();
        XmlParser.parse("<a x=\"1\" y=\"2\"> hi <b>in</b><c/></a>", new XmlHandler() {
            public void onElementStart(String tag) {
                calls.add("<" + tag);
            }

            public void onElementEnd(String text) {
                calls.add(text + ">");
            }

            public void onAttribute(String name, String value) {
                calls.add(name + "=" + value);
            }
        });
        // The own text of a, " hi ", is trimmed and reported last, after its children b and c; c
        // has no text, so it ends with an empty string.
        assertEquals("[<a, x=1, y=2, <b, in>, <c, >, hi>]", calls.toString());
    }

    /**
     * The parser's IllegalArgumentException is a RuntimeException, so it satisfies this
     * expectation.
     */
    @Test(expected = RuntimeException.class)
    public void malformedXmlThrows() {
        XmlParser.parse("<a><b></a>", new PropertyList());
    }

    @Test
    public void firstValueOfThePermissionRequestFileIsTheHost() throws Exception {
        File prf = File.createTempFile("prf", ".perm");
        FileWriter writer = new FileWriter(prf);
        writer.write("<?xml version=\"1.0\"?><n:prf xmlns:n=\"urn:x\"><network><host action=\"connect\">"
                + " bdlive.example:8080 </host></network><file>other</file></n:prf>");
        writer.close();
        // The spaces around the host are trimmed, and the later file value is not returned.
        assertEquals("bdlive.example:8080", new VersionFileReader(prf.getPath()).getFirstValue());
    }

    @Test
    public void manifestListsFilesOfNonProgressiveAssetsInsideTheRoot() throws Exception {
        File root = new File(System.getProperty("java.io.tmpdir"), "buda");
        System.setProperty("bluray.bindingunit.root", root.getPath());
        ManifestParser manifest = new ManifestParser();
        XmlParser.parse("<Manifest><Asset><BUDAFile name=\"a/b.m2ts\"/><BUDAFile name=\"../out\"/></Asset>"
                + "<ProgressiveAsset><BUDAFile name=\"p.m2ts\"/></ProgressiveAsset></Manifest>", manifest);
        // Only a/b.m2ts is kept: ../out would leave the root, and the file under ProgressiveAsset
        // is skipped.
        assertEquals("[" + new File(root, "a/b.m2ts") + "]", manifest.getFiles().toString());
    }
}
