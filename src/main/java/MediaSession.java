/**
 * Marker type with no members for implementations to provide.
 */
public interface MediaSession {
}
