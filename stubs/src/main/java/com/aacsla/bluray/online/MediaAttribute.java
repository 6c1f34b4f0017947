/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package com.aacsla.bluray.online;

/**
 * The disc's volume id and PMSN, from the hex of standin.volumeId and standin.pmsn (absent means
 * null).
 */
public class MediaAttribute {

    public byte[] getVolumeID() {
        return DeviceAttribute.hexProperty("standin.volumeId");
    }

    public byte[] getPMSN() {
        return DeviceAttribute.hexProperty("standin.pmsn");
    }
}
