import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The BootLoader reply: its status and one download element per offered file, which are fetched
 * into the binding unit folder and then unpacked there.
 */
public class HttpResponse extends StatusResponse {

    private String host;

    private ArrayList items = new ArrayList();

    public void setHost(String host) {
        this.host = host;
    }

    public int getStatusCode() {
        return statusId;
    }

    public String getStatusMessage() {
        return statusText;
    }

    public void onElementStart(String tag) {
        super.onElementStart(tag);
        if (tag.equals("download")) {
            // Each new item is appended, so the attributes that follow fill the latest one.
            items.add(new DownloadItem());
        }
    }

    public void onAttribute(String name, String value) {
        super.onAttribute(name, value);
        if (elementName.equals("download")) {
            // The last item belongs to the download element whose attributes are being read.
            DownloadItem item = (DownloadItem) items.get(items.size() - 1);
            if (name.equals("url")) {
                item.url = value;
            } else if (name.equals("fileName")) {
                item.fileName = value;
            } else if (name.equals("contentLength")) {
                item.length = Ids.parseLongOrDefault(value, 0);
            }
        }
    }

    /**
     * Sums the item lengths; for example, items of 300 and 700 give 1000, and no items give 0.
     */
    public long getContentLength() {
        long total = 0;
        for (int i = 0; i < items.size(); i++) {
            total += ((DownloadItem) items.get(i)).length;
        }
        return total;
    }

    /**
     * Downloads every offered file on the calling thread, then tells the listener how it went.
     */
    public void setDownloadListener(DownloadListener listener) {
        String basePath = new ContentExtractor().getBasePath();
        try {
            for (int i = 0; i < items.size(); i++) {
                DownloadItem item = (DownloadItem) items.get(i);
                FileDownloader downloader = new FileDownloader();
                downloader.setListener(listener);
                // A false result stops the loop at this item, so later items are never fetched and
                // onDownloadComplete is not called.
                if (!downloader.download("http://" + host + item.url, new File(basePath, item.getFileName()))) {
                    listener.onDownloadFailed();
                    return;
                }
            }
        } catch (IOException e) {
            // An IOException from any item ends all downloading at that point.
            listener.onDownloadError(e);
            return;
        }
        listener.onDownloadComplete();
    }

    /**
     * Unpacks every downloaded archive into the binding unit folder.
     */
    public void finish() throws IOException {
        ContentExtractor extractor = new ContentExtractor();
        for (int i = 0; i < items.size(); i++) {
            extractor.extractArchive((DownloadItem) items.get(i));
        }
    }
}
