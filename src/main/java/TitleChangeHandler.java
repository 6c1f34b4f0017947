/**
 * Bound in the IXC registry under "TitleChangeHandler" by PlaybackManager.
 */
public class TitleChangeHandler implements RemoteEndpoint {
}
