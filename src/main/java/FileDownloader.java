/*
 * Streams a URL into a local file in 128 KiB chunks, creating the parent folders first. Each chunk
 * is reported to the current listener, which is a DownloadLogger until setListener replaces it.
 * The running flag is checked before each chunk is written. That same flag is the result, so a
 * stop requested during the download returns false and leaves a partial file.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FileDownloader {
    
    private DownloadListener listener;
    private boolean running;
    
    public FileDownloader() {
        setListener(new DownloadLogger());
    }
    
    public void setListener(final DownloadListener listener) {
        // A null listener is ignored, so the previous listener stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }
    
    public boolean download(final String downloadUrl, final File path)
            throws IOException {
        Log.log("FileDownloader downloading url " + downloadUrl, 400);
        final URL url = new URL(downloadUrl);
        url.openConnection();
        File absoluteFile = path.getAbsoluteFile();
        File parentFile = absoluteFile.getParentFile();
        parentFile.mkdirs();
        final InputStream is = url.openStream();
        final FileOutputStream fos = new FileOutputStream(path);
        int bytesRead;
        final byte[] buffer = new byte[128 * 1024];
        // Setting the flag just before the loop makes each call begin as running.
        start();
        try {
            while ((bytesRead = is.read(buffer)) != -1) {
                if (!isRunning()) {
                    break;
                }
                // Reports the size of this chunk, for example 131072 for a full buffer, not a
                // running total.
                listener.onProgress(bytesRead);
                fos.write(buffer, 0, bytesRead);
            }
        } finally {
            fos.close();
            is.close();
        }
        // true only if the flag was still set when the stream ended.
        return isRunning();
    }
    
    public synchronized void start() {
        this.running = true;
    }
    
    public synchronized boolean isRunning() {
        return this.running;
    }
    
}
