/**
 * Receives byte-count progress, then completion, an exception, or a failure without one.
 */
public interface DownloadListener {
    void onProgress(long totalBytesDownloaded);

    void onDownloadComplete();

    void onDownloadError(Exception error);

    void onDownloadFailed();
}
