/*
 * Fans each AWT key event out to a list of registered KeyListeners. Registration and dispatch
 * share PlaybackManager.lock, so they never interleave with each other or with other code that
 * holds that monitor.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

class KeyListenerDispatcher implements KeyListener {
    private ArrayList listeners = new ArrayList();
    
    public void addListener(KeyListener listener) {
        synchronized (PlaybackManager.lock) {
            // Adding the same listener twice makes it receive each event twice.
            listeners.add(listener);
        }
    }
    
    public void removeListener(KeyListener listener) {
        synchronized (PlaybackManager.lock) {
            listeners.remove(listener);
        }
    }
    
    public void keyTyped(KeyEvent e) {
        synchronized (PlaybackManager.lock) {
            // Dispatch walks a copy of the list, so a listener that adds or removes listeners
            // during the callback changes only the next event, not this loop.
            Object[] copy = listeners.toArray();
            for (int i = 0; i < copy.length; i++) {
                ((KeyListener) copy[i]).keyTyped(e);
            }
        }
    }
    
    public void keyPressed(KeyEvent e) {
        synchronized (PlaybackManager.lock) {
            Object[] copy = listeners.toArray();
            for (int i = 0; i < copy.length; i++) {
                ((KeyListener) copy[i]).keyPressed(e);
            }
        }
    }
    
    public void keyReleased(KeyEvent e) {
        synchronized (PlaybackManager.lock) {
            Object[] copy = listeners.toArray();
            for (int i = 0; i < copy.length; i++) {
                ((KeyListener) copy[i]).keyReleased(e);
            }
        }
    }
}
