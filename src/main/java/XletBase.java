import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

/**
 * Sets up the screen, the back buffer and the layer container, then runs the update flow on its
 * own TaskThread.
 */
public abstract class XletBase implements Xlet {

    protected XletContext xletContext;

    protected LayerManager container;

    public void initXlet(XletContext xletContext) {
        this.xletContext = xletContext;
        Screen.init();
    }

    public void startXlet() {
        Screen.beginFrame();
        BackBuffer.createBuffer(1920, 1080);
        container = new LayerManager();
        initialize();
        new TaskThread(this).start();
    }

    public void destroyXlet(boolean unconditional) {
        BackBuffer.dispose();
        Screen.dispose();
    }

    void execute() {
        startUpdate();
    }

    protected abstract void initialize();

    protected abstract void startUpdate();
}
