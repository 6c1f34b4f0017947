/**
 * Callback for UpdateChecker to report that the server request timed out.
 */
public interface UpdateListener {
    void onTimeout();
}
