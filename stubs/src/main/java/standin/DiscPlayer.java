/* Stand-in for the Blu-ray player's part in starting a disc's Xlet; no such player runs here. */
package standin;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.bluray.ti.selection.TitleContext;

/**
 * DiscPlayer XLETCLASS [ARGS...]: loads the Xlet, gives it ARGS as javax.tv.xlet.args (none gives
 * null), runs initXlet and startXlet, waits until the Xlet starts a title, calls destroyXlet and
 * prints "title N started"; exits 1 when no title is started within two minutes.
 */
public class DiscPlayer implements XletContext {

    private final String[] args;

    public DiscPlayer(String[] args) {
        this.args = args;
    }

    public Object getXletProperty(String key) {
        return "javax.tv.xlet.args".equals(key) ? args : null;
    }

    /**
     * Returns the number of the title the Xlet started, or -1 when none was started in time.
     */
    public static int play(String xletClass, String[] args) throws Exception {
        Xlet xlet = (Xlet) Class.forName(xletClass).getDeclaredConstructor().newInstance();
        xlet.initXlet(new DiscPlayer(args.length == 0 ? null : args));
        xlet.startXlet();
        int title = TitleContext.waitForStart(120000);
        xlet.destroyXlet(true);
        return title;
    }

    public static void main(String[] args) throws Exception {
        String[] xletArgs = new String[args.length - 1];
        System.arraycopy(args, 1, xletArgs, 0, xletArgs.length);
        int title = play(args[0], xletArgs);
        if (title < 0) {
            System.out.println("no title started within two minutes");
            System.exit(1);
        }
        System.out.println("title " + title + " started");
        System.exit(0);
    }
}
