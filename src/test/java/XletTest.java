/*
 * Tests BootstrapXlet's own start-up against a BD-Live socket that never answers. The socket is
 * created on first use, kept in a static field for all tests, and accept waits at most 100 ms.
 * Each test gets a fresh disc layout. Turning bluray.profile.2 off, or setting the local storage
 * level to -1, must skip the network and start the title named by the first Xlet argument, or 0
 * when there are none.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.io.File;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.bluray.ti.selection.TitleContext;
import org.havi.ui.HSceneFactory;
import org.junit.Before;
import org.junit.Test;

import standin.DiscPlayer;

/**
 * BootstrapXlet started as a player starts it, with a BD-Live host that takes connections and
 * never answers.
 */
public class XletTest {

    private static ServerSocket bdLive;

    private File disc;

    @Before
    public void insertDisc() throws Exception {
        if (bdLive == null) {
            bdLive = new ServerSocket(0);
            // With this timeout, a check with no pending connection ends in SocketTimeoutException
            // instead of blocking.
            bdLive.setSoTimeout(100);
        }
        disc = TestDisc.layout("localhost:" + bdLive.getLocalPort());
    }

    private static void assertNoNetworkCall() throws Exception {
        try {
            // Any connection the Xlet opened waits in the backlog, is accepted here, and fails the
            // test.
            bdLive.accept();
            fail("the Xlet called the BD-Live host");
        } catch (SocketTimeoutException e) {
            // nothing came
        }
    }

    @Test
    public void startShowsTheSceneAndTakesTheLogLevelFromBootProperties() throws Exception {
        TestDisc.boot(disc, "logging=ERROR");
        System.setProperty("bluray.profile.2", "NO");
        BootstrapXlet xlet = new BootstrapXlet();
        xlet.initXlet(new DiscPlayer(null));
        xlet.startXlet();
        Component scene = HSceneFactory.getInstance().getDefaultHScene();
        assertTrue(scene.isShowing());
        // logging=ERROR in boot.properties sets the log level to 200.
        assertEquals(200, Log.getLogLevel());
        // Waits up to 20000 for the title start and expects title 0, since the player gives no
        // arguments.
        assertEquals(0, TitleContext.waitForStart(20000));
        xlet.destroyXlet(true);
        assertFalse(scene.isShowing());
        // destroyXlet disposed the back buffer and hid the scene.
        assertNull(BackBuffer.buffer);
    }

    @Test
    public void xletArgsNameTheStartTitle() throws Exception {
        System.setProperty("bluray.profile.2", "NO");
        assertEquals(0, TestDisc.play(new String[0]));
        assertEquals(3, TestDisc.play(new String[] { "3", "5" }));
    }

    @Test
    public void plainPlayGoesToTheStartTitleWithoutANetworkCall() throws Exception {
        System.setProperty("bluray.profile.2", "NO");
        assertEquals(4, TestDisc.play(new String[] { "4", "7" }));
        assertNoNetworkCall();
        System.setProperty("bluray.profile.2", "YES");
        System.setProperty("bluray.localstorage.level", "-1");
        assertEquals(4, TestDisc.play(new String[] { "4", "7" }));
        assertNoNetworkCall();
    }
}
