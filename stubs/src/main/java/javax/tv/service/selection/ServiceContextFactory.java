/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package javax.tv.service.selection;

import javax.tv.xlet.XletContext;

import org.bluray.ti.selection.TitleContext;

public class ServiceContextFactory {

    private static final ServiceContextFactory instance = new ServiceContextFactory();

    public static ServiceContextFactory getInstance() {
        return instance;
    }

    public TitleContext getServiceContext(XletContext context) {
        return new TitleContext();
    }
}
