/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package javax.tv.xlet;

public interface Xlet {
    void initXlet(XletContext context);

    void startXlet();

    void destroyXlet(boolean unconditional);
}
