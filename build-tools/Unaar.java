import java.io.IOException;
import java.io.InputStream;
import java.nio.file.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips each aar of a folder into <out>/<aar name>/, keeping only what the build reads
 * (manifest, classes.jar, libs/*.jar, res/, assets/, R.txt). Usage: java Unaar.java <aar dir> <out dir>
 */
public class Unaar {
    public static void main(String[] args) throws IOException {
        // Only *.aar files are read. Each one goes to its own folder, named without the suffix.
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(Paths.get(args[0]), "*.aar")) {
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dest = Paths.get(args[1], name);
                // An existing folder is left as it is, so a re-run never refreshes it. Delete the
                // folder to extract that aar again.
                if (Files.exists(dest)) continue;
                try (InputStream in = Files.newInputStream(aar); ZipInputStream zip = new ZipInputStream(in)) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        String n = e.getName();
                        boolean keep = n.equals("AndroidManifest.xml") || n.equals("classes.jar") || n.equals("R.txt")
                                || n.matches("libs/[^/]+\\.jar") || n.startsWith("res/") || n.startsWith("assets/");
                        if (!keep || e.isDirectory()) continue;
                        Path file = dest.resolve(n);
                        Files.createDirectories(file.getParent());
                        // The copy reads only the current entry. A repeated entry name makes
                        // Files.copy throw, since the target file already exists.
                        Files.copy(zip, file);
                    }
                }
            }
        }
    }
}
