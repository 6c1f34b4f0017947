/**
 * One file offered by the BootLoader reply: its url on the BD-Live host, its name and its length.
 */
public class DownloadItem {

    String url;

    String fileName;

    long length;

    public String getFileName() {
        return fileName;
    }
}
