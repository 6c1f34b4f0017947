/* Stand-in for the Blu-ray player's BD-J platform class: only the members the disc's program calls. */
package org.bluray.ti;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The disc in the player: its id is the 16 bytes at offset 44 of CERTIFICATE/id.bdmv under
 * bluray.vfs.root, in upper-case hex.
 */
public class Disc {

    public String getId() {
        File file = new File(System.getProperty("bluray.vfs.root"), "CERTIFICATE" + File.separator + "id.bdmv");
        byte[] id = new byte[16];
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                raf.seek(44);
                raf.readFully(id);
            } finally {
                raf.close();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("no disc id in " + file);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < id.length; i++) {
            sb.append(Integer.toHexString(0x100 | (id[i] & 0xff)).substring(1).toUpperCase());
        }
        return sb.toString();
    }
}
