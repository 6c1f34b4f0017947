import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

public class ContentExtractorTest {

    @Test
    public void entriesClimbingOutOfTheFolderAreSkippedAndTheArchiveDeleted() throws Exception {
        File disc = TestDisc.layout("localhost");
        ContentExtractor extractor = new ContentExtractor();
        File base = new File(extractor.getBasePath());
        base.mkdirs();
        File archive = new File(base, "u.zip");
        TestDisc.zip(archive, new String[] { "data/a.txt", "inside", "../escape.txt", "outside" });
        DownloadItem item = new DownloadItem();
        item.fileName = "u.zip";
        extractor.extractArchive(item);
        assertEquals(new File(disc, "BUDA/0a1b2c3d/00112233445566778899AABBCCDDEEFF"), base);
        assertEquals("inside", new String(TestDisc.readAll(new FileInputStream(new File(base, "data/a.txt"))), "UTF-8"));
        assertFalse(new File(base.getParentFile(), "escape.txt").exists());
        assertFalse(archive.exists());
    }
}
