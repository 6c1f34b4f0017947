/*
 * Collects identifier helpers used in request headers. It reads the disc id from the disc manager,
 * and reads the organization id from four bytes of CERTIFICATE/id.bdmv, caching that result for
 * the life of the class. Both ids can be shown as dashed 8-4-4-4-12 strings. The parse helpers log
 * and return a fallback instead of throwing.
 */
import java.io.File;
import java.io.RandomAccessFile;

import org.bluray.ti.Disc;
import org.bluray.ti.DiscManager;

public class Ids {
    
    
    private static String cachedOrgId;
    
    public static int parseIntOrDefault(String s, int defaultValue) {
        try {            
            return Integer.parseInt(s);
        } catch (Exception e) {
            Log.log("Exception parsing " + s + " as int. Returning default value, " +
                    defaultValue, 200);
            return defaultValue;
        }
    }
    
    public static long parseLongOrDefault(String s, long defaultValue) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            Log.log("Exception parsing " + s + " as long. Returning default value, " +
                    defaultValue, 200);
            return defaultValue;
        }
    }
    
    public static String formatUuid(final String idWithoutDashes) {
        final int idLength = 32;
        String id = idWithoutDashes;
        // Shorter ids are left-padded with zeros to 32 characters; for example, "abc" becomes 29
        // zeros followed by "abc".
        if (id.length() < idLength) {
            final char[] idArray = new char[idLength];
            for (int i = 0; i < idArray.length; i++) {
                final int pad = idLength - id.length();
                if (i < pad) {
                    idArray[i] = '0';
                } else {
                    idArray[i] = id.charAt(i - pad);
                }
            }
            id = new String(idArray);
        }
        final StringBuffer sb = new StringBuffer();
        sb.append(id.substring(0, 8));
        sb.append("-");
        sb.append(id.substring(8, 12));
        sb.append("-");
        sb.append(id.substring(12, 16));
        sb.append("-");
        sb.append(id.substring(16, 20));
        sb.append("-");
        // Characters after the 32nd are dropped, since the last group always ends at index 32.
        sb.append(id.substring(20, idLength));
        return sb.toString();
    }
    
    public static String formatHexUuid(final byte[] bytes) {
        return formatUuid(toHexString(bytes));
    }
    
    public static String getFormattedDiscId() {
        return formatUuid(getDiscId());
    }
    
    public static String getDiscId() {
        final Disc disc = DiscManager.getDiscManager().getCurrentDisc();
        return disc.getId();
    }
    
    public static String getOrgId() {
        // Only a successful read sets the cache, so after a failure the next call tries the file
        // again.
        if (cachedOrgId != null) {
            return cachedOrgId;
        }
        String orgId = "00000000";
        try {
            // Four bytes are read starting at byte 40 of id.bdmv.
            final String offset = "40";
            final StringBuffer path = new StringBuffer();
            path.append(System.getProperty("bluray.vfs.root"));
            path.append(File.separator);
            path.append("CERTIFICATE");
            path.append(File.separator);
            path.append("id.bdmv");
            final RandomAccessFile raf = new RandomAccessFile(path.toString(), "r");
            final byte[] org = new byte[4];
            try {
                raf.seek(Long.parseLong(offset));
                raf.read(org);
            } finally {
                raf.close();
            }
            // Four bytes give eight hex digits, lower-cased here even though toHexString returns
            // upper case.
            orgId = toHexString(org).toLowerCase();
            cachedOrgId = orgId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orgId;
    }
    
    public static String toHexString(final byte[] bytes) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Keeps two digits per byte: byte 10 becomes "0A" and byte -1 becomes "FF".
            if (unsignedByte(bytes[i]) < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString((unsignedByte(bytes[i]))).toUpperCase());
        }
        return sb.toString();
    }
    
    private static int unsignedByte(final byte b) {
        return b & 0xff;
    }
    
}
