import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.DiscPlayer;

/**
 * Lays out a copy of the sample disc in stubs/disc, with the version files in BDMV/JAR/88888.jar,
 * points the player stand-in's properties at it and the permission request file at a BD-Live host.
 */
public class TestDisc {

    static File layout(String host) throws Exception {
        final Path from = new File(System.getProperty("basedir"), "stubs/disc").toPath();
        final Path to = Files.createTempDirectory("disc");
        // Files.walk yields each directory before its contents, and copying a directory creates it
        // empty, so every parent exists before its files are copied.
        Iterator paths = Files.walk(from).iterator();
        while (paths.hasNext()) {
            Path path = (Path) paths.next();
            Files.copy(path, to.resolve(from.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        File disc = to.toFile();
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(disc, "BDMV/JAR/88888.jar")));
        String[] names = new String[] { "bootloader.version", "bdlive.version", "core.version" };
        for (int i = 0; i < names.length; i++) {
            jar.putNextEntry(new ZipEntry(names[i]));
            jar.write(Files.readAllBytes(Paths.get(TestDisc.class.getResource("/" + names[i]).toURI())));
        }
        jar.close();
        String prf = new String(Files.readAllBytes(new File(disc, "bluray.BootstrapXlet.perm").toPath()), "UTF-8");
        // Written relative to the working directory, not inside the disc copy, so each layout
        // overwrites the previous one.
        Files.write(new File("bluray.BootstrapXlet.perm").toPath(), prf.replace("@HOST@", host).getBytes("UTF-8"));
        File bindingUnit = new File(disc, "BUDA");
        bindingUnit.mkdir();
        System.setProperty("bluray.vfs.root", disc.getPath());
        System.setProperty("bluray.bindingunit.root", bindingUnit.getPath());
        System.setProperty("bluray.profile.2", "YES");
        System.setProperty("bluray.localstorage.level", "1");
        System.setProperty("standin.bindingunit.size", "100000000");
        return disc;
    }

    static int play(String[] args) throws Exception {
        return DiscPlayer.play("BootstrapXlet", args);
    }

    /** Appends a line to boot.properties; a later key wins. */
    static void boot(File disc, String line) throws IOException {
        // The true flag opens the file in append mode, so earlier lines stay.
        FileWriter writer = new FileWriter(new File(disc, "BDMV/JAR/88888/boot.properties"), true);
        writer.write(line + "\n");
        writer.close();
    }

    /** Writes a zip of name, content pairs. */
    static void zip(File file, String[] entries) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        // entries alternates names and contents, so it needs an even length; for example, { "a",
        // "x" } gives one entry, a, holding x.
        for (int i = 0; i < entries.length; i += 2) {
            zip.putNextEntry(new ZipEntry(entries[i]));
            zip.write(entries[i + 1].getBytes("UTF-8"));
        }
        zip.close();
    }
}
