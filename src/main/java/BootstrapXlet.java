/*
 * Decides at startup whether the disc should fetch a BD-Live update or go straight to normal
 * playback. initialize sets up on-screen logging and reads the menu language from a player
 * register; startUpdate relies on the settings it creates. startUpdate reads the start and update
 * title numbers from the xlet arguments, asks UpdateChecker to contact the server, and then checks
 * local storage. If storage is unusable, a language-specific notice image from a zip on the disc
 * is shown for five seconds before the main title plays. Otherwise this class becomes the download
 * listener: completion jumps to the update title, while errors, failures and timeouts fall back to
 * the main title.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextFactory;

import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;

public class BootstrapXlet extends XletBase implements UpdateListener,
        DownloadListener {
    
    /**
     * Used both as the size threshold for a decoded image and as the layer number the notice image
     * is drawn on.
     */
    private final int zeroOffset = 0;
    private int startTitle;
    private int updateTitle;
    private UpdateChecker updateChecker;
    private LanguageConfig settings;
    /**
     * Indexed by runUpdateFlow: 0 when local storage is level zero, 1 when free space is short, 2
     * when total space is short.
     */
    private String[] imageNames = new String[] { "1.png", "2.png", "3.png" };
    /**
     * Names the language folder inside the zip; loadLanguage keeps it at 1 or more.
     */
    private int languageIndex;
    private Image currentImage;
    
    protected void initialize() {
        StatusMessageView view = new StatusMessageView();
        settings = new LanguageConfig();

        // The log level comes from the language settings, and every later Log call is routed to
        // the on-screen view.
        Log.setLogLevel(settings.getLogLevel());
        Log.setLogger(view);
        
        currentImage = null;
        loadLanguage();
    }
    
    public boolean isUpdateSupported() {
        if (!BlurayInfo.isProfile2Enabled()) {
            Log.log("Player is not profile 2.", 400);
        }
        // The server request in checkForUpdate runs only after both player checks pass, because &&
        // short-circuits; the profile 2 message above is only logged.
        return BlurayInfo.isProfile2Enabled() && BlurayInfo.isLocalStorageEnabled() && updateChecker.checkForUpdate();
    }
    
    private void loadImage(int languageNumber, int imageIndex) throws IOException {
        
        // Open the zip file
        String curID = "88888";
        // For example, this resolves to <vfs root>/BDMV/JAR/88888, and the zip opened below is
        // 88888.zip inside it.
        String path = System.getProperty("bluray.vfs.root") + File.separator + "BDMV"
                + File.separator + "JAR" + File.separator + curID;
        ZipFile zip = new ZipFile(new File(path, curID + ".zip"));
        
        // Retrieve resource, falling back to language folder 1
        String imageName = languageNumber + "/" + imageNames[imageIndex];
        // With language 3 and image index 1 this looks up "3/2.png"; if that entry is absent, it
        // retries "1/2.png".
        ZipEntry entry = zip.getEntry(imageName);
        if (entry == null) {
            System.out.println("entry is null for " + imageName);
            imageName = "1" + "/" + imageNames[imageIndex];
            entry = zip.getEntry(imageName);
        }
        if (entry != null) {
            System.out.println("entry.getName() = " + entry.getName());
            // The entry is copied into memory in 128 KiB reads because createImage here takes the
            // complete byte array.
            byte[] buffer = new byte[128 * 1024];
            int length = 0;
            InputStream is = zip.getInputStream(entry);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                while ((length = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, length);
                }
                currentImage = Toolkit.getDefaultToolkit().createImage(baos.toByteArray());
                // Blocks until the image is decoded, so showImage can read its real width and
                // height.
                ImageMemoryMonitor.waitForImage(currentImage);
            } finally {
                is.close();
                baos.close();
            }
        }
        zip.close();
    }

    private void loadLanguage()
    {
        int languageGPR = settings.getLanguageGpr();
        // The register number comes from the settings; a value below 1, such as 0 when the
        // register was never written, becomes language folder 1.
        languageIndex = RegisterAccess.getInstance().getGPR(languageGPR);
        if (languageIndex < 1) {
            languageIndex = 1;
        }
        System.out.println("languageGPR = " + languageGPR);
        System.out.println("languageNumber = " + languageIndex);
    }

    private void showImage(int imageIndex)
    {
        try {
            loadImage(languageIndex, imageIndex);
            // getWidth and getHeight return -1 when the size is unknown or decoding failed, so a
            // negative value counts as a missing image.
            if (currentImage.getWidth(null) < zeroOffset || currentImage.getHeight(null) < zeroOffset) {
                Log.log("" + imageNames[imageIndex] + " invalid or missing.  Starting normal disc playback.", 300);
                playMainTitle();
            } else {
                // Draw image onto screen
                ImageRegion img = new ImageRegion(currentImage, "card", 0, 0, 1920,
                        1080);
                // The image fills a 1920x1080 region at layer 0 and is flushed to the screen at
                // once.
                new ImageLayer(super.container, img, 0, 0, zeroOffset).setVisible(true);
                super.container.flush();
                // The notice stays up for five seconds on this thread; the image memory is then
                // released before playback starts.
                Screen.sleepMillis(5000);
                ImageMemoryMonitor.release(currentImage);
                playMainTitle();
            }
        } catch (IOException e) {
            // Any I/O failure, such as a missing zip, skips the notice and plays the disc
            // normally.
            e.printStackTrace();
            playMainTitle();
        }
    }
    
    protected void startUpdate() {
        try {
            // The arguments are read first so that every fallback to playMainTitle, including the
            // catch below, uses the start title given to the xlet.
            readXletArgs();
            // The host is read from the permission file "bluray.BootstrapXlet.perm"; the timeout
            // comes from the settings.
            updateChecker = new UpdateChecker(settings.getTimeout(), getPermissionFile(), "88888", this);
            if (isUpdateSupported()) {
                runUpdateFlow();                
            } else {
                playMainTitle();
            }
        } catch (final Exception e) {
            Log.logException(e, false);
            playMainTitle();
        }
    }

    private void runUpdateFlow()
    {
        // The level-zero check comes first and needs no server data; both space checks compare
        // against the content length from the server reply.
        if (updateChecker.isLocalStorageLevelZero()) {
            showImage(0);
        } else if (!updateChecker.hasTotalSpaceForUpdate()) {
            showImage(2);
        } else if (!updateChecker.hasFreeSpaceForUpdate()) {
            showImage(1);
        } else {
            // The last step of the flow: later progress arrives through the DownloadListener
            // callbacks below.
            updateChecker.setDownloadListener(this);
        }
    }
    
    private void readXletArgs() {
        // Expects two arguments, start title then update title. When no arguments are set,
        // startTitle is 0 and updateTitle keeps its default of 0.
        String[] args = (String[]) super.xletContext.getXletProperty("javax.tv.xlet.args");
        if (args == null) {
            startTitle = 0;
        } else {
            // A value that is not a number is logged and becomes title 0.
            startTitle = parseIntOrDefault(args[0], 0);
            updateTitle = parseIntOrDefault(args[1], 0);
        }
    }
    
    private int parseIntOrDefault(String s, int defaultValue) {
        try {            
            return Integer.parseInt(s);
        } catch (Exception e) {
            Log.logException(e, false);
            return defaultValue;
        }
    }

    /**
     * Called on the timer thread by UpdateChecker when the server does not answer in time.
     */
    public void onTimeout() {
        playMainTitle();
    }
    
    public void playMainTitle() {
        // Clears the whole 1920x1080 area so log text or a notice image does not stay over
        // playback.
        Screen.clearRect(0, 0, 1920, 1080);
        try {
            jumpToTitle(startTitle);
        } catch (final Exception e) {
            Log.logException(e, false);
        }
    }
    
    private void jumpToUpdateTitle() {
        try {
            jumpToTitle(updateTitle);
        } catch (final Exception e) {
            Log.logException(e, false);
        }
    }
    
    private void jumpToTitle(final int titleNumber) throws Exception {
        final StringBuffer sb = new StringBuffer();
        sb.append("jumping to title ");
        sb.append(titleNumber);
        Log.log(sb.toString(), 400);
        final SIManager sim = SIManager.createInstance();
        // The locator is built from the title number alone.
        final BDLocator locator = new BDLocator(null, titleNumber, -1);
        final Title title = (Title) sim.getService(locator);
        final ServiceContextFactory scf = ServiceContextFactory.getInstance();
        // The title context belongs to this xlet's own context, so starting a title there replaces
        // what is currently playing.
        final TitleContext tc = (TitleContext) scf.getServiceContext(super.xletContext);
        tc.start(title, true);
    }
    
    /**
     * Gives the relative name "bluray.BootstrapXlet.perm", which VersionFileReader opens to find
     * the server host.
     */
    private String getPermissionFile() {
        final StringBuffer sb = new StringBuffer();
        sb.append("bluray.");
        sb.append("BootstrapXlet");
        sb.append(".perm");
        return sb.toString();
    }

    /**
     * Called as network bytes are received.
     */
    public void onProgress(final long totalBytesDownloaded) {
    }
    
    /**
     * Called once after the download has completed.
     */
    public void onDownloadComplete() {
        try {
            Log.log("Download Complete", 400);
            // The update is finished before the jump; if either step throws, the main title plays
            // instead.
            updateChecker.finish();
            jumpToUpdateTitle();
        } catch (final Exception e) {
            Log.logException(e, false);
            playMainTitle();
        }
    }
    
    /**
     * Called when an exception occurs while downloading.
     */
    public void onDownloadError(final Exception error) {
        Log.logException(error, false);
        playMainTitle();
    }
    
    public void onDownloadFailed() {
        playMainTitle();
    }
}
