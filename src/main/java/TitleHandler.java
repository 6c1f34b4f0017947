/**
 * Handed in by PlaybackManager's caller.
 */
public interface TitleHandler {
}
