import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Robot;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import standin.BDLiveServer;

/**
 * BootstrapXlet started as a player starts it, asking a BD-Live server on localhost.
 */
public class UpdateTest {

    /** Takes connections and never answers; kept open so the waiting request never ends. */
    private static ServerSocket silent;

    private static final String[] ARGS = new String[] { "1", "2" };

    private static final File MENU = new File(System.getProperty("basedir"), "stubs/updates/menu.zip");

    private static final File EXTRAS = new File(System.getProperty("basedir"), "stubs/updates/extras.zip");

    private static String host(HttpServer server) {
        return "localhost:" + server.getAddress().getPort();
    }

    @Test
    public void updateCheckFallsBackToTheStartTitle() throws Exception {
        // One-element arrays let the inner handler read and write values that the test changes
        // between plays.
        final Headers[] headers = new Headers[1];
        final int[] status = new int[1];
        final String[] reply = new String[1];
        // Port 0 binds a free port; host reads the real one back from the server.
        HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/BDLiveServices/service.asmx/BootLoader", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                headers[0] = exchange.getRequestHeaders();
                byte[] body = reply[0].getBytes("UTF-8");
                exchange.sendResponseHeaders(status[0], body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        TestDisc.layout(host(server));
        String offer = "<bootLoader><statusCode id=\"100\">update available</statusCode></bootLoader>";
        status[0] = 200;
        reply[0] = "<bootLoader><statusCode id=\"101\">no update</statusCode></bootLoader>";
        // Code 101 means no update, so the start title 1 runs; the captured headers carry the
        // disc's ids and the bootloader version.
        assertEquals(1, TestDisc.play(ARGS));
        assertEquals("0a1b2c3d", headers[0].getFirst("Organization-Id"));
        assertEquals("00112233-4455-6677-8899-AABBCCDDEEFF", headers[0].getFirst("Disc-Id"));
        assertEquals("1.0", headers[0].getFirst("Bootloader-Version"));
        status[0] = 500;
        reply[0] = offer;
        // A 500 status falls back to the start title even though the body offers an update.
        assertEquals(1, TestDisc.play(ARGS));
        status[0] = 200;
        reply[0] = "<bootLoader><statusCode id=\"100\">";
        // XML cut off after the status tag cannot be parsed, so the check falls back.
        assertEquals(1, TestDisc.play(ARGS));
        server.stop(0);

        silent = new ServerSocket(0);
        // timeout=1 in boot.properties bounds the wait on the silent socket; the assertion below
        // expects between 1 and 5 seconds.
        TestDisc.boot(TestDisc.layout("localhost:" + silent.getLocalPort()), "timeout=1");
        long start = System.currentTimeMillis();
        assertEquals(1, TestDisc.play(ARGS));
        long waited = System.currentTimeMillis() - start;
        assertTrue("waited " + waited, waited >= 1000 && waited < 5000);
    }

    /** Plays the disc for the start title, noting the colours seen in the middle of the screen. */
    private static ArrayList playWatchingTheScreen() throws Exception {
        final Robot robot = new Robot();
        final ArrayList seen = new ArrayList();
        Thread watcher = new Thread() {
            public void run() {
                while (!isInterrupted()) {
                    // Samples the centre pixel every 100 ms and records each distinct colour once,
                    // until interrupted.
                    Color color = robot.getPixelColor(960, 540);
                    if (!seen.contains(color)) {
                        seen.add(color);
                    }
                    Screen.sleepMillis(100);
                }
            }
        };
        watcher.start();
        long start = System.currentTimeMillis();
        assertEquals(1, TestDisc.play(ARGS));
        assertTrue(System.currentTimeMillis() - start >= 5000);
        // Interrupt, then join, so the watcher has stopped before seen is returned.
        watcher.interrupt();
        watcher.join();
        return seen;
    }

    @Test
    public void cardsTellWhyNoUpdateIsTakenInTheRegistersLanguage() throws Exception {
        HttpServer server = BDLiveServer.start(0, "2", new File[] { MENU, EXTRAS });
        TestDisc.layout(host(server));
        // A local storage level of 0 should give the yellow card; each case sets a different
        // register value through standin.gpr.1500.
        System.setProperty("bluray.localstorage.level", "0");
        System.setProperty("standin.gpr.1500", "2");
        assertTrue(playWatchingTheScreen().contains(Color.yellow));

        TestDisc.layout(host(server));
        // A 500-byte binding unit cannot hold the two archives, which should give the blue card.
        System.setProperty("standin.bindingunit.size", "500");
        System.setProperty("standin.gpr.1500", "3");
        assertTrue(playWatchingTheScreen().contains(Color.blue));

        File disc = TestDisc.layout(host(server));
        // Capacity is both archives plus 1000 bytes, and used.bin fills those 1000, so the update
        // only just fails to fit and the green card shows.
        System.setProperty("standin.bindingunit.size", "" + (MENU.length() + EXTRAS.length() + 1000));
        System.setProperty("standin.gpr.1500", "0");
        FileOutputStream used = new FileOutputStream(new File(disc, "BUDA/used.bin"));
        used.write(new byte[1000]);
        used.close();
        assertTrue(playWatchingTheScreen().contains(Color.green));
        server.stop(0);
    }

    @Test
    public void updateIsDownloadedUnpackedInsideItsFolderThenTheUpdateTitleStarts() throws Exception {
        File climbing = new File(Files.createTempDirectory("updates").toFile(), "climbing.zip");
        // One entry stays inside the target folder; the other's ../ path points one level above
        // it.
        TestDisc.zip(climbing, new String[] { "ok.txt", "inside", "../escape.txt", "outside" });
        HttpServer server = BDLiveServer.start(0, "2", new File[] { MENU, EXTRAS, climbing });
        File disc = TestDisc.layout(host(server));
        assertEquals(2, TestDisc.play(ARGS));
        // The folder is the organisation id, then the disc id with its dashes removed.
        File base = new File(disc, "BUDA/0a1b2c3d/00112233445566778899AABBCCDDEEFF");
        String[] unpacked = base.list();
        Arrays.sort(unpacked);
        // Each archive's contents land in the folder, including ok.txt from the climbing archive.
        assertEquals("[extras, menu, ok.txt]", Arrays.asList(unpacked).toString());
        assertTrue(new File(base, "menu/en/strings.properties").isFile());
        assertTrue(new File(base, "extras/episode2.txt").isFile());
        // The ../ entry must not be written into the organisation folder.
        assertFalse(new File(base.getParentFile(), "escape.txt").exists());
        server.stop(0);

        // Serving a properties file as an update makes unpacking fail, so the play falls back to
        // title 1.
        File notAnArchive = new File(disc, "BDMV/JAR/88888/update.properties");
        server = BDLiveServer.start(0, "2", new File[] { notAnArchive });
        TestDisc.layout(host(server));
        assertEquals(1, TestDisc.play(ARGS));
        server.stop(0);

        final ContentExtractor extractor = new ContentExtractor();
        TestDisc.zip(new File(extractor.getBasePath(), "two.zip"), new String[] { "one.txt", "1", "two.txt", "2" });
        extractor.setListener(new DownloadLogger() {
            public void onProgress(long bytes) {
                // Cancelling on the first progress report makes extractArchive return false before
                // two.txt is written.
                extractor.cancel();
            }
        });
        DownloadItem item = new DownloadItem();
        item.fileName = "two.zip";
        assertFalse(extractor.extractArchive(item));
        assertFalse(new File(extractor.getBasePath(), "two.txt").exists());
    }
}
