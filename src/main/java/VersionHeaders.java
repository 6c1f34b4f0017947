import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Builds the ordered header map sent with the update request. Given empty base values on a profile
 * 2 player, it adds player, volume, disc and organization identifiers. Otherwise it copies the
 * base values, and copies none when they are empty. Three version headers follow, read from
 * properties files inside the named jar under BDMV/JAR; any version that cannot be read stays
 * "unknown".
 */
public class VersionHeaders extends OrderedStringMap {
    
    private String bootloaderVersion;
    private String bdliveVersion;
    private String coreVersion;
    
    public VersionHeaders(OrderedStringMap baseValues,
            String jarName,
            String bootloaderKey) {
        // The identity headers are added only when no base values are given; supplied base values
        // replace all eight of them.
        if (baseValues.size() == 0 && BlurayInfo.isProfile2Enabled()) {
            put("Player-Id", BlurayInfo.getDeviceBindingId());
            put("Volume-Id", BlurayInfo.getVolumeId());
            put("Disc-Id", Ids.getFormattedDiscId());
            put("Organization-Id", Ids.getOrgId());
            put("PMSN", BlurayInfo.getPmsnEncoded());
            put("Unformatted-Disc-Id", Ids.getDiscId());
            put("Unformatted-Player-Id", BlurayInfo.getDeviceBindingIdEncoded());
            put("Unformatted-Volume-Id", BlurayInfo.getVolumeIdEncoded());
        } else {
            for (int i = 0; i < baseValues.size(); i++) {
                put(baseValues.getKey(i), baseValues.getValue(i));
            }
        }
        // The version fields must be loaded before the puts below, which read them.
        loadVersions(jarName, bootloaderKey);
        put("Bootloader-Version", bootloaderVersion);
        put("BDLiveFramework-Version", bdliveVersion);
        put("Core-Version", coreVersion);
    }
    
    private void loadVersions(String jarName, String bootloaderKey) {
        bootloaderVersion = "unknown";
        bdliveVersion = "unknown";
        coreVersion = "unknown";
        try {
            String jarFileName = jarName;
            if (!jarFileName.endsWith(".jar")) {
                // For example, "88888" becomes "88888.jar".
                jarFileName = jarFileName + ".jar";
            }
            // If reading the bootloader version throws, readJarVersions is skipped, and both of
            // its versions stay "unknown".
            readBootloaderVersion(jarFileName, bootloaderKey);
            readJarVersions(jarFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private void readJarVersions(String jarFileName) throws IOException {
        String vfs = System.getProperty("bluray.vfs.root");
        String path = vfs + File.separator + "BDMV" + File.separator + "JAR";
        JarFile file = new JarFile(new File(path, jarFileName));
        
        // An absent entry leaves the version as "unknown" rather than failing.
        JarEntry bdliveVersionFile = file.getJarEntry("bdlive.version");
        if (bdliveVersionFile != null) {
            bdliveVersion = readVersionFile(file, bdliveVersionFile);
        }
        JarEntry coreVersionFile = file.getJarEntry("core.version");
        if (coreVersionFile != null) {
            coreVersion = readVersionFile(file, coreVersionFile);
        }
        file.close();
    }

    private void readBootloaderVersion(String jarFileName, String bootloaderKey) throws IOException
    {
        String vfs = System.getProperty("bluray.vfs.root");
        String path = vfs + File.separator + "BDMV" + File.separator + "JAR";
        JarFile file = new JarFile(new File(path, jarFileName));
        
        JarEntry versionFile = file.getJarEntry(bootloaderKey);
        if (versionFile != null) {
            bootloaderVersion = readVersionFile(file, versionFile);
        }
        file.close();
    }
    
    private String readVersionFile(JarFile file, JarEntry versionFile) throws IOException {
        Properties properties = new Properties();
        properties.load(file.getInputStream(versionFile));
        String releaseNumber = (String)properties.get("release.number");
        String versionNumber = (String)properties.get("version.number");
        // For example, release.number 2 and version.number 7 give "2.7"; a missing key shows as
        // "null" in the result.
        return releaseNumber + "." + versionNumber;
    }
    
}
