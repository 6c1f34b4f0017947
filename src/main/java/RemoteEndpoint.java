/*
 * Marker interface with no methods; extending Remote lets implementors act as Java RMI remote
 * objects.
 */
import java.rmi.Remote;

public interface RemoteEndpoint extends Remote {
}
