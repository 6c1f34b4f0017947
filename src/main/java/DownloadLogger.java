/**
 * Download listener that only logs: progress, completion and cancellation at level 400, and errors
 * with a stack trace at any level, since Log.logException has no level check.
 */
public class DownloadLogger implements DownloadListener {
    public void onProgress(long j) {
        Log.log(new StringBuffer().append("downloaded ").append(j).toString(), 400);
    }

    public void onDownloadComplete() {
        Log.log("download complete", 400);
    }

    public void onDownloadError(Exception exc) {
        Log.logException(exc, true);
    }

    public void onDownloadFailed() {
        Log.log("download cancelled", 400);
    }
}
