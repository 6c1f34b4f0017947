/*
 * Holds playback state in static fields shared by the whole xlet: the JMF player, its Blu-ray
 * controls and listeners, and title bookkeeping. initialize must run first. It stores the xlet
 * context and title handler, then publishes a TitleChangeHandler through the IXC registry. stop
 * detaches every listener before stopping, deallocating and closing the player. release also drops
 * the session and handler and withdraws the IXC binding. The lock object is shared with
 * KeyListenerDispatcher.
 */
import java.rmi.NotBoundException;

import javax.media.ControllerListener;
import javax.media.Player;
import javax.tv.media.MediaSelectControl;
import javax.tv.media.MediaSelectListener;
import javax.tv.xlet.XletContext;

import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.SubtitlingControl;
import org.dvb.io.ixc.IxcRegistry;
import org.dvb.media.SubtitleListener;
import org.dvb.media.SubtitlingEventControl;

public class PlaybackManager {
    
    /**
     * Shared monitor, also used by the key listener dispatcher.
     */
    public static final Object lock = new Object();
    
    /**
     * The {@code Player} instance.
     */
    private static Player player;
    
    private static SubtitlingControl subtitleControl;
    
    private static PlaybackControl playbackControl;
    
    private static MediaSession session;
    
    private static PlaybackListener playbackListener;
    
    private static ControllerListener controllerListener;
    
    private static AngleControl angleControl;
    
    private static AngleChangeListener angleListener;
    
    private static SubtitleListener subtitleListener;
    
    private static MediaSelectControl mediaSelectControl;
    
    private static MediaSelectListener mediaSelectListener;
    
    private static boolean started = false;
    
    private static boolean released = false;
    
    private static int currentTitle;
    
    private static int pendingTitle = -1;
    
    private static int lastTitle = -1;
    
    private static XletContext xletContext;
    
    private static TitleHandler titleHandler;
    
    public static void initialize(XletContext xletContext, TitleHandler titleHandler) {
        // -1 means no title is current; stop resets it to the same value.
        PlaybackManager.currentTitle = -1;
        PlaybackManager.xletContext = xletContext;
        PlaybackManager.titleHandler = titleHandler;
        registerTitleHandler();
    }
    
    private static void registerTitleHandler() {
        try {
            // The handler is published under the name "TitleChangeHandler" in this xlet's context;
            // a failed bind is only printed.
            IxcRegistry.bind(xletContext,
                    "TitleChangeHandler", new TitleChangeHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static void unregisterTitleHandler() {
        try {
            IxcRegistry.unbind(xletContext, "TitleChangeHandler");
        } catch (NotBoundException e) {
            e.printStackTrace();
        }
    }

    public static void release() {
        // The references are cleared before stop, and the IXC name is unbound last.
        PlaybackManager.session = null;
        PlaybackManager.titleHandler = null;
        stop();
        unregisterTitleHandler();
    }

    /**
     * Removes all listeners, then stops and releases the player.
     */
    public static void stop() {
        // Without a player, nothing is stopped, and the listener fields are not touched.
        if (player == null) {
            return;
        }
        // Only the media select control is checked for null; the other controls and listeners are
        // expected to be set whenever a player exists.
        if (mediaSelectControl != null) {
            mediaSelectControl.removeMediaSelectListener(mediaSelectListener);
        }
        ((SubtitlingEventControl) subtitleControl)
                .removeSubtitleListener(subtitleListener);
        angleControl.removeAngleChangeListener(angleListener);
        playbackControl.removePlaybackControlListener(playbackListener);
        player.removeControllerListener(controllerListener);
        
        // Follows the JMF order of stop, then deallocate, then close.
        player.stop();
        player.deallocate();
        player.close();
        
        player = null;
        currentTitle = -1;
    }
    
    public static long getMediaTime() {
        try {
            // Returns 0 when no player exists or the player throws, so callers always get a
            // number.
            return player == null ? 0 : player.getMediaNanoseconds();
        } catch (Exception e) {
            return 0;
        }
    }
    
}
