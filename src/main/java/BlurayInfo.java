/*
 * Reads player settings from system properties, disc and device identifiers from the AACS online
 * attribute classes, and storage sizes from the binding unit data area. Each identifier getter
 * creates a fresh attribute object, formats the bytes, and turns a null result or any exception
 * into a fixed fallback string, logging the exception at level 200. The PMSN is the one value
 * kept: it is cached in a static field after the first non-null read. The space checks query
 * StorageManager on every call.
 */
import com.aacsla.bluray.online.DeviceAttribute;
import com.aacsla.bluray.online.MediaAttribute;

import java.io.File;

import org.bluray.storage.StorageManager;

public class BlurayInfo {

    /**
     * Stays null until getPMSN returns a value, so a null result is requested again on the next
     * call.
     */
    private static byte[] pmsn = null;

    public static boolean isProfile2Enabled() {
        String property = System.getProperty("bluray.profile.2");
        Log.log(new StringBuffer().append("System property bluray.profile.2 = ").append(property).toString(), 400);
        // Only the exact text "YES" enables this; "yes" or an unset property gives false. The
        // value is logged at level 400, which Log passes only when its level is 400 or more.
        return "YES".equals(property);
    }

    public static File getVfsRoot() {
        // If the property is unset, new File(null) throws NullPointerException.
        return new File(System.getProperty("bluray.vfs.root"));
    }

    public static String getBindingUnitRoot() {
        return System.getProperty("bluray.bindingunit.root");
    }

    public static boolean isLocalStorageEnabled() {
        // Unset gives false and "-1" gives false with a log line; any other value, "0" included,
        // counts as enabled.
        String property = System.getProperty("bluray.localstorage.level");
        if (property == null) {
            return false;
        }
        if (property.equals("-1")) {
            Log.log("VFS is not supported", 200);
            return false;
        }
        return true;
    }

    public static boolean isLocalStorageLevelZero() {
        // Exact match only, so an unset property gives false.
        if ("0".equals(System.getProperty("bluray.localstorage.level"))) {
            return true;
        }
        return false;
    }

    public static String getDeviceBindingId() {
        try {
            byte[] deviceBindingID = new DeviceAttribute().getDeviceBindingID();
            // A null ID and a thrown exception give the same fixed string, so callers cannot tell
            // them apart.
            if (deviceBindingID == null) {
                return "00000000-0000-0000-0000-000000000000";
            }
            return Ids.formatHexUuid(deviceBindingID);
        } catch (Exception e) {
            Log.log(new StringBuffer().append(e.getClass()).append(" ").append(e.getMessage()).toString(), 200);
            return "00000000-0000-0000-0000-000000000000";
        }
    }

    public static String getDeviceBindingIdEncoded() {
        try {
            byte[] deviceBindingID = new DeviceAttribute().getDeviceBindingID();
            if (deviceBindingID == null) {
                // The encoded variants fall back to the literal four-letter text "null" rather
                // than to UUID form.
                return "null";
            }
            return Ids.toHexString(deviceBindingID);
        } catch (Exception e) {
            Log.log(new StringBuffer().append(e.getClass()).append(" ").append(e.getMessage()).toString(), 200);
            return "null";
        }
    }

    public static String getVolumeId() {
        try {
            byte[] volumeID = new MediaAttribute().getVolumeID();
            if (volumeID == null) {
                return "00000000-0000-0000-0000-000000000000";
            }
            return Ids.formatHexUuid(volumeID);
        } catch (Exception e) {
            Log.log(new StringBuffer().append(e.getClass()).append(" ").append(e.getMessage()).toString(), 200);
            return "00000000-0000-0000-0000-000000000000";
        }
    }

    public static String getVolumeIdEncoded() {
        try {
            byte[] volumeID = new MediaAttribute().getVolumeID();
            if (volumeID == null) {
                return "null";
            }
            return Ids.toHexString(volumeID);
        } catch (Exception e) {
            Log.log(new StringBuffer().append(e.getClass()).append(" ").append(e.getMessage()).toString(), 200);
            return "null";
        }
    }

    public static String getPmsnEncoded() {
        try {
            // Goes through the cache, so only the first successful read reaches MediaAttribute.
            byte[] pmsnBytes = obtainPmsn();
            if (pmsnBytes == null) {
                return "null";
            }
            return Ids.toHexString(pmsnBytes);
        } catch (Exception e) {
            Log.log(new StringBuffer().append(e.getClass()).append(" ").append(e.getMessage()).toString(), 200);
            return "null";
        }
    }

    private static byte[] obtainPmsn() {
        if (pmsn != null) {
            Log.log("already obtained PMSN, returning that value.", 300);
            return pmsn;
        }
        Log.log("1st time obtaining PMSN", 300);
        pmsn = new MediaAttribute().getPMSN();
        return pmsn;
    }

    public static boolean hasSpaceFor(long bytes) {
        long freeSpace = getFreeSpace();
        Log.log(new StringBuffer().append("free space on disc = ").append(freeSpace).toString(), 300);
        Log.log(new StringBuffer().append("# bytes to download = ").append(bytes).toString(), 300);
        // The request must be strictly below free space: with 1000 bytes free, 999 gives true and
        // 1000 gives false; zero free space is always false.
        if (freeSpace == 0 || bytes >= freeSpace) {
            return false;
        }
        return true;
    }

    public static long getFreeSpace() {
        return StorageManager.getInstance().getBindingunitDataAreaInfo().getFreeSpace();
    }

    /**
     * True only when total space is strictly greater than bytes.
     */
    public static boolean hasTotalSpaceAbove(long bytes) {
        if (getTotalSpace() > bytes) {
            return true;
        }
        return false;
    }

    public static long getTotalSpace() {
        return StorageManager.getInstance().getBindingunitDataAreaInfo().getTotalSpace();
    }
}
