/*
 * Unzips an archive from the binding unit folder for this organisation and disc into that same
 * folder, then deletes the archive. An entry is written only if its canonical path stays under the
 * base path; an error on one entry is logged and extraction moves on to the next. cancel() from
 * another thread sets a flag that is checked between entries and between 128 KB chunks. Each
 * chunk's size is reported to the listener, which is DownloadLogger unless replaced.
 */
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.bluray.ti.DiscManager;

public class ContentExtractor {

    private String folderName = Ids.getOrgId();

    /**
     * Read once when the object is built, so a later disc change is not reflected in getBasePath.
     */
    private String discId = DiscManager.getDiscManager().getCurrentDisc().getId();

    private DownloadListener listener;

    private boolean cancelled;

    public ContentExtractor() {
        setListener(new DownloadLogger());
    }

    public void setListener(DownloadListener downloadListener) {
        // A null listener is ignored and the previous one is kept.
        if (downloadListener != null) {
            this.listener = downloadListener;
        }
    }

    public boolean extractArchive(DownloadItem item) throws IOException {
        File file = new File(getBasePath(), item.getFileName());
        Log.log(new StringBuffer().append("unzipping file: ").append(file.getAbsolutePath()).toString(), 200);
        ZipFile zipFile = null;
        // Reset so that a cancel from an earlier run does not stop this one.
        this.cancelled = false;
        try {
            zipFile = new ZipFile(file.getAbsolutePath());
            Enumeration entries = zipFile.entries();
            long startTime = System.currentTimeMillis();
            Log.log(new StringBuffer().append("extraction started at: ").append(startTime).toString(), 200);
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                // After a cancel the remaining entries are still enumerated but nothing more is
                // written.
                if (!zipEntry.isDirectory() && !isCancelled()) {
                    extractEntry(zipFile, zipEntry);
                }
            }
            long endTime = System.currentTimeMillis();
            Log.log(new StringBuffer().append("extraction complete at: ").append(endTime).toString(), 200);
            Log.log(new StringBuffer().append("extraction duration: ").append(endTime - startTime).toString(), 200);
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
            // The archive is deleted even when opening or extracting fails or is cancelled.
            file.delete();
        }
        // The result reflects only cancellation; entries that failed and were logged still give
        // true.
        return !isCancelled();
    }

    private void extractEntry(ZipFile zipFile, ZipEntry zipEntry) {
        String basePath = new StringBuffer().append(getBasePath()).append(File.separator).toString();
        File file = new File(new StringBuffer().append(basePath).append(zipEntry.getName()).toString());
        try {
            if (!isInsideBasePath(file)) {
                Log.log(new StringBuffer().append("skipping entry outside of extraction folder: ").append(zipEntry.getName()).toString(), 200);
                return;
            }
            // Creates folders for nested entries, because an archive need not contain separate
            // directory entries.
            file.getParentFile().mkdirs();
            InputStream inputStream = zipFile.getInputStream(zipEntry);
            OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            try {
                copyStream(inputStream, bufferedOutputStream);
            } finally {
                inputStream.close();
                bufferedOutputStream.close();
            }
        } catch (Exception e) {
            Log.logException(e, false);
        }
    }

    private boolean isInsideBasePath(File file) throws IOException {
        // Canonical paths resolve ".." and links. The trailing separator stops a sibling such as
        // /a/bc/x from passing for base /a/b.
        String base = new File(getBasePath()).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = new StringBuffer().append(base).append(File.separator).toString();
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[(1024 * 128)];
        while (true) {
            int read = inputStream.read(buffer);
            // Cancellation is checked after a read, so the chunk just read is dropped and the file
            // is left partial.
            if (read < 0 || isCancelled()) {
                return;
            }
            // Reports the size of each chunk, not a running total.
            this.listener.onProgress(read);
            outputStream.write(buffer, 0, read);
        }
    }

    protected String getBasePath() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(BlurayInfo.getBindingUnitRoot());
        stringBuffer.append(File.separator);
        stringBuffer.append(this.folderName);
        stringBuffer.append(File.separator);
        stringBuffer.append(this.discId);
        return stringBuffer.toString();
    }

    public synchronized void cancel() {
        this.cancelled = true;
    }

    public synchronized boolean isCancelled() {
        return this.cancelled;
    }
}
