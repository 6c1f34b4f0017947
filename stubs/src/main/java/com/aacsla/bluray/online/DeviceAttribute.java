/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package com.aacsla.bluray.online;

/**
 * The player's device binding id, from the hex of standin.deviceBindingId (absent means null).
 */
public class DeviceAttribute {

    public byte[] getDeviceBindingID() {
        return hexProperty("standin.deviceBindingId");
    }

    static byte[] hexProperty(String name) {
        String hex = System.getProperty(name);
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
