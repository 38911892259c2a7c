/*
 * Generates one R.java per package from one merged symbol table. main reads the aapt R.txt into a
 * map keyed by "type name" that holds each whole line. It then writes the extra packages named on
 * the command line with every key. Next it reads each aar folder's manifest for its package and
 * writes that package with the keys of its own R.txt, or with every key when it has none. write
 * looks each key up in the merged map, so every value written comes from the aapt file.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Writes one R.java per library package, holding only the symbols of that library's own R.txt
 * with the ids aapt gave them (target/aapt/R.txt), as the Android build does. An aar without
 * R.txt gets every symbol. Extra packages named after the first two arguments get every symbol too.
 * Usage: java LibR.java <aapt R.txt> <aars dir> <out dir> [extra.package ...]
 */
public class LibR {
    public static void main(String[] args) throws IOException {
        Map<String, String> all = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            // Lines have the form "<java type> <resource type> <name> <value>". The split limit of
            // 4 keeps an int[] value with spaces whole in p[3]; for example, "int string title 12"
            // gives the key "string title".
            String[] p = line.split(" ", 4);
            if (p.length == 4) all.put(p[1] + " " + p[2], line);
        }
        Path out = Paths.get(args[2]);
        Set<String> done = new HashSet<>();
        for (int i = 3; i < args.length; i++) {
            write(out, args[i], all.keySet(), all);
            done.add(args[i]);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(Paths.get(args[1]))) {
            for (Path aar : aars) {
                Path manifest = aar.resolve("AndroidManifest.xml");
                if (!Files.exists(manifest)) continue;
                Matcher m = pkg.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
                // When done.add returns false, the package was already written, so an extra
                // package or an earlier aar with the same package wins. A manifest without a
                // package attribute is skipped.
                if (!m.find() || !done.add(m.group(1))) continue;
                Path rtxt = aar.resolve("R.txt");
                Collection<String> keys = all.keySet();
                if (Files.exists(rtxt)) {
                    keys = new ArrayList<>();
                    for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
                        String[] p = line.split(" ", 4);
                        if (p.length == 4) keys.add(p[1] + " " + p[2]);
                    }
                }
                write(out, m.group(1), keys, all);
            }
        }
    }

    static void write(Path out, String pkg, Collection<String> keys, Map<String, String> all) throws IOException {
        // The TreeMap orders the nested classes by resource type name; symbols inside each class
        // keep the order of the keys.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String key : keys) {
            String line = all.get(key);
            // A symbol the library lists but the aapt file lacks is dropped instead of being
            // written without a value.
            if (line == null) continue;
            String[] p = line.split(" ", 4);
            // Strips any outer braces and the whitespace next to them, then wraps the value again,
            // so "{ 1, 2 }" and "1, 2" both become "{ 1, 2 }".
            String value = p[0].equals("int[]") ? "{ " + p[3].replaceAll("^\\{\\s*|\\s*\\}$", "") + " }" : p[3];
            types.computeIfAbsent(p[1], t -> new StringBuilder())
                    .append("    public static final ").append(p[0]).append(' ').append(p[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, src.toString().getBytes(StandardCharsets.UTF_8));
    }
}
