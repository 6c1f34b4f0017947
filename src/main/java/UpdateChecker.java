/*
 * Asks the BD-Live server whether an update exists and holds the reply for later storage checks.
 * The constructor reads the host from the permission file and builds the service URL and version
 * headers. checkForUpdate posts the local update version under a timeout timer. If the timer fires
 * first, the reply is not processed and the listener's onTimeout runs on the timer thread.
 * Otherwise the XML reply fills response, and the content-length, space, download-listener and
 * finish calls all read that response.
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Timer;

public class UpdateChecker {
    
    private String url;
    private boolean timedOut;
    private String host;
    private final int successCode = 200;
    protected HttpResponse response;
    private UpdateListener listener;
    private String language;
    private String updatePath;
    private VersionHeaders headers;
    private int timeoutMs;
    
    public UpdateChecker(int timeoutMs, String prfPath, String jarName, UpdateListener listener) {
        // The defaults are the bootloader version entry "bootloader.version" and the properties
        // file /BDMV/JAR/88888/update.properties.
        this(timeoutMs, prfPath, listener, new OrderedStringMap(), jarName, "bootloader.version", "/BDMV/JAR/88888/update.properties");
    }
    
    public UpdateChecker(int timeoutMs, String prfPath, UpdateListener listener, OrderedStringMap baseHeaders, String jarName, String bootloaderKey, String updatePath) {
        this.timeoutMs = timeoutMs;
        this.listener = listener;
        language = "eng";
        VersionFileReader permissionFileReader = new VersionFileReader(prfPath);
        // The host is the first value in the permission file; a missing value gives an empty host.
        host = permissionFileReader.getFirstValue();
        Log.log("host from PRF = " + host, 400);
        url = "http://" + host + "/BDLiveServices/service.asmx/BootLoader";
        this.updatePath = updatePath;
        headers = new VersionHeaders(baseHeaders, jarName, bootloaderKey);
    }
    
    public boolean checkForUpdate() {
        try {
            // Any failure, including a non-200 code or a status other than 100, is logged and
            // gives false.
            performRequest();
            return true;
        } catch (Exception e) {
            Log.logException(e, false);
            return false;
        }
    }
    
    private void performRequest() throws HttpStatusException, IOException {
        Timer timer = new Timer();
        try {
            HttpRequest request = new HttpRequest();
            // The timer covers only the request itself; it is cancelled right after, on success or
            // error.
            timer.schedule(new TimeoutTask(this), timeoutMs);
            sendRequest(request);
            timer.cancel();
            // A reply that arrives after the timeout is not parsed, so response keeps its earlier
            // value.
            if (!isTimedOut()) {                
                processResponse(request);
            }
        } catch (Exception e) {
            timer.cancel();
            throw e;
        }
    }
    
    public String readUpdateVersion() {
        Properties properties = new Properties();
        try {
            String path = BlurayInfo.getVfsRoot() + updatePath;
            FileInputStream in = new FileInputStream(path);
            properties.load(in);
            in.close();
            return properties.getProperty("updateVersion");
        } catch (final Exception e) {
            // Any failure to read the file reports version "0"; a missing key gives null.
            return "0";
        }
    }
    
    private void logHeaders() {
        Log.log("HTTP Header of request:", 300);
        for (int i = 0; i < headers.size(); i++) {
            Log.log(headers.getKey(i) + " = " + headers.getValue(i), 300);
        }
    }
    
    private void sendRequest(HttpRequest request) throws HttpStatusException, IOException {
        logHeaders();
        // The body is posted as form data; for version 3 it is xmlstring=<?xml ...?><update
        // version="3" language="eng"></update>.
        int returnCode = request.post(url, headers, buildXmlRequest(readUpdateVersion()));
        if (returnCode != successCode) {
            throw new HttpStatusException("HTTP error ", returnCode);
        }
    }
    
    private void processResponse(HttpRequest request) throws IOException {
        response = new HttpResponse();
        response.setHost(host);
        String xml = request.getResponse();
        Log.log(xml, 300);
        XmlParser.parse(xml, response);
        // Within the XML reply, status 100 means success; any other status becomes an IOException
        // carrying the server's message.
        if (response.getStatusCode() != 100) {
            throw new IOException("Status code " + response.getStatusCode() + ": " + response.getStatusMessage());
        }
    }
    
    /**
     * Synchronized because the timer thread writes this flag while the requesting thread reads it.
     */
    private synchronized void markTimedOut() {
        timedOut = true;
    }
    
    private synchronized boolean isTimedOut() {
        return timedOut;
    }
    
    private String buildXmlRequest(String updateVersion) {
        StringBuffer b = new StringBuffer();
        b.append("xmlstring=<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        b.append("<update version=\"");
        b.append(updateVersion);
        b.append("\" language=\"");
        b.append(language);
        b.append("\">");
        b.append("</update>");
        return b.toString();
    }
    
    public long getContentLength() {
        // Needs a processed response from an earlier successful checkForUpdate.
        return response.getContentLength();
    }
    
    public boolean isLocalStorageLevelZero() {
        return BlurayInfo.isLocalStorageLevelZero();
    }    
    
    public boolean hasFreeSpaceForUpdate() {
        return BlurayInfo.hasSpaceFor(getContentLength());
    }
    
    public boolean hasTotalSpaceForUpdate() {
        return BlurayInfo.hasTotalSpaceAbove(getContentLength());
    }
    
    public void setDownloadListener(DownloadListener listener) {
        response.setDownloadListener(listener);
    }
    
    public void finish() throws IOException {
        response.finish();
    }
    
    private void handleTimeout() {
        Log.log("TIMEOUT EXPIRED!", 300);
        markTimedOut();
        listener.onTimeout();
    }
    
    static void expireTimeout(UpdateChecker updateChecker) {
        updateChecker.handleTimeout();
    }
}
