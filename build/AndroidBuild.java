/*
 * A build step driven by main in a fixed order. It first sets the shared base and target paths,
 * which every other method resolves against, so no other method works before main has set them. It
 * then mirrors the sources, reads the AAR list and compares their coordinates with the stamp left
 * by the last run. Only on a change are the class trees wiped and each AAR unpacked again, with
 * its jars flattened into the class directories and its values files patched. The non-test AARs
 * then hand their res directories and R.txt files to link, which reruns aapt and writes an R class
 * per library package.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run in generate-sources as a single-file program:
 * 1. mirrors src/main/java and stubs/ (but stubs/server, compiled with the tests) into
 *    target/generated-sources/app;
 * 2. unpacks each AAR that target/aar/aars.txt lists and puts its classes on the class path;
 * 3. links src/main/res with the AARs' res through Debian's aapt into R.java and the resource
 *    APK that Robolectric reads, and writes an R class for each library package.
 * Usage: java build/AndroidBuild.java <project dir> <framework-res.apk>
 */
public class AndroidBuild {
    /**
     * Project root and its target directory, set by main before any other method reads them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path frameworkRes = Paths.get(args[1]);
        mirrorSources();
        List<String[]> aars = readAars();
        // The stamp is the group:artifact:version of each AAR, one per line in list order, so
        // adding, dropping, reordering or bumping any AAR changes it.
        String aarStamp = String.join("\n", aars.stream().map(a -> a[2]).collect(Collectors.toList()));
        Path stampFile = target.resolve("aar/stamp");
        // A missing stamp counts as a change, so a clean target unpacks everything.
        boolean aarsChanged = !Files.exists(stampFile) || !Files.readString(stampFile).equals(aarStamp);
        if (aarsChanged) {
            // unzipClasses only adds or overwrites files, so without this wipe the classes of an
            // AAR that was removed or changed version would stay on the class path.
            deleteTree(target.resolve("classes"));
            deleteTree(target.resolve("test-classes"));
        }
        List<Path> libRes = new ArrayList<>();
        Map<String, Path> libRtxt = new LinkedHashMap<>();
        for (String[] a : aars) {
            // a[0] is the group and a[1] is artifact-version, so each version unpacks to its own
            // directory, e.g. target/aar/g/lib-1.0.
            Path dir = target.resolve("aar").resolve(a[0]).resolve(a[1]);
            // AARs of test scope go to test-classes, so only the tests see their classes.
            Path classesOut = target.resolve(a[3].equals("test") ? "test-classes" : "classes");
            if (aarsChanged) {
                // The old unpack is removed first, so files missing from a new version of the AAR
                // do not remain.
                deleteTree(dir);
                unzip(Paths.get(a[4]), dir);
                Files.createDirectories(classesOut);
                List<Path> jars = new ArrayList<>();
                // The main jar and any jars under libs are flattened into the same class
                // directory, and a later jar overwrites an earlier jar's file of the same name.
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                for (Path jar : jars) unzipClasses(jar, classesOut);
                // Values files are patched only when the AAR is unpacked; an unchanged AAR keeps
                // its already patched files from the earlier run.
                if (Files.isDirectory(dir.resolve("res"))) fixValues(dir.resolve("res"));
            }
            // Test-scope AARs contribute classes only; their resources and symbols are not linked.
            if (a[3].equals("test")) continue;
            if (Files.isDirectory(dir.resolve("res"))) libRes.add(dir.resolve("res"));
            Path rtxt = dir.resolve("R.txt");
            // Keyed by the library's manifest package, and an empty R.txt yields no R class; when
            // two AARs share a package, the later R.txt replaces the earlier one.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) libRtxt.put(manifestPackage(dir.resolve("AndroidManifest.xml")), rtxt);
        }
        // Written only after every AAR is handled, so if a step throws, the old stamp stays and
        // the next run counts the AARs as changed again.
        Files.writeString(stampFile, aarStamp);
        // A change in the AARs forces aapt to run even when the APK is newer than the app's own
        // resources.
        link(frameworkRes, libRes, libRtxt, aarsChanged);
    }

    /** Symlinks every source file of the app and its stand-ins, so that the compilers read only those. */
    static void mirrorSources() throws IOException {
        Path mirror = target.resolve("generated-sources/app");
        // The mirror is rebuilt each run, so deleted or moved sources lose their links.
        deleteTree(mirror);
        Files.createDirectories(mirror);
        for (String root : new String[]{"src/main/java", "stubs"}) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Separators become forward slashes so that the stubs/server prefix test
                    // matches where the platform separator is a backslash.
                    String rel = base.relativize(p).toString().replace('\\', '/');
                    // stubs/server, the replacement API server, is a test source root of its own
                    if (rel.startsWith("stubs/server/") || !(rel.endsWith(".kt") || rel.endsWith(".java"))) continue;
                    Path link = mirror.resolve(r.relativize(p).toString());
                    Files.createDirectories(link.getParent());
                    Files.createSymbolicLink(link, p);
                }
            }
        }
    }

    /** Lines "group:artifact:aar:version:scope:file" of maven-dependency-plugin:list. */
    static List<String[]> readAars() throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(target.resolve("aar/aars.txt"))) {
            // Anything from " -- " on is dropped before splitting.
            line = line.trim().replaceAll(" -- .*$", "");
            // A limit of six leaves any colon inside the last field, the file path, intact.
            String[] f = line.split(":", 6);
            // Lines with fewer than six fields and dependencies that are not AARs are skipped.
            if (f.length < 6 || !f[2].equals("aar")) continue;
            // For example, "g:lib:aar:1.0:compile:/x.aar" gives {g, lib-1.0, g:lib:1.0, compile,
            // /x.aar}: group, directory name, stamp coordinate, scope and file.
            out.add(new String[]{f[0], f[1] + "-" + f[3], f[0] + ":" + f[1] + ":" + f[3], f[4], f[5]});
        }
        return out;
    }

    /**
     * Runs aapt over the app's manifest, res and assets and the libraries' res. This yields the
     * app's R.java under generated-sources/aapt, an R.txt of symbols and the resource APK. Then,
     * for each library package, it writes an R class holding the values this link assigned.
     */
    static void link(Path frameworkRes, List<Path> libRes, Map<String, Path> libRtxt, boolean force) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path apk = target.resolve("app-resources.ap_");
        // newest is the latest modification time of the manifest, of every entry under res and
        // assets, and of this script, so editing the script also relinks.
        long newest = Files.getLastModifiedTime(manifest).toMillis();
        for (Path p : new Path[]{res, assets, base.resolve("build/AndroidBuild.java")})
            if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) {
                // lastModified gives 0 for an entry it cannot read, and orElse(0) covers a walk
                // that yields nothing.
                newest = Math.max(newest, s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0));
            }
        // Skip only when nothing forces a run and the APK is strictly newer than every input.
        if (!force && Files.exists(apk) && Files.getLastModifiedTime(apk).toMillis() > newest) return;

        Path gen = target.resolve("generated-sources/aapt");
        Path symbols = target.resolve("aapt-symbols");
        // gen is cleared so that the R classes of libraries no longer linked disappear.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // --auto-add-overlay lets the later -S directories add resources that the earlier ones do
        // not define; the app's res is passed before any library's.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", frameworkRes.toString()));
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        for (Path r : libRes) cmd.addAll(List.of("-S", r.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
        // aapt writes straight to this process's console, and a nonzero exit stops the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // value of each symbol "type name" in this build
        Map<String, String> values = new HashMap<>();
        // A line reads "int string hi 0x7f0a0001" or "int[] styleable Name { ... }"; the limit of
        // four keeps a whole array literal in the last field.
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        String app = manifestPackage(manifest);
        for (Map.Entry<String, Path> e : libRtxt.entrySet()) {
            // aapt has already written the R.java for the app's own package, so a library with
            // that package gets no second one.
            if (e.getKey().equals(app)) continue;
            // TreeMap sorts the inner classes by resource type, so the generated source has a
            // fixed order.
            Map<String, StringBuilder> classes = new TreeMap<>();
            Set<String> seen = new HashSet<>();
            for (String line : Files.readAllLines(e.getValue())) {
                String[] f = line.split(" ", 4);
                // Only the first line for each type and name counts, and lines with fewer than
                // three fields are ignored.
                if (f.length < 3 || !seen.add(f[1] + " " + f[2])) continue;
                String v = values.get(f[1] + " " + f[2]);
                // Symbols in the library's R.txt that this link did not produce are left out.
                if (v == null) continue;
                String[] tv = v.split(" ", 2);
                // Both the declared type and the value come from this build's symbols, not from
                // the library's R.txt, so library code sees the ids the linked APK holds.
                String type = tv[0].equals("int[]") ? "int[]" : "int";
                classes.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static ").append(type).append(' ').append(f[2]).append(" = ").append(tv[1]).append(";\n");
            }
            // Example: package com.x with the symbol "int string hi 0x7f0a0001" gives class R with
            // inner class string holding "public static int hi = 0x7f0a0001;".
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> c : classes.entrySet())
                src.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
            src.append("}\n");
            // The file goes under the package path inside gen, e.g. com/x/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src);
        }
    }

    /** Rewrites what aapt v1 rejects in a library's res/values*: ids as &lt;id&gt;, android: attrs redefined in a styleable, repeated attrs. */
    static void fixValues(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files whose parent directory name starts with "values", such as values-v21,
            // are read.
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String xml = Files.readString(f);
                // Both the self-closing and the empty open-and-close forms of an id become an item
                // of type id.
                String out = xml.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"([^\"]*)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // (?s) lets a styleable span lines, and the lazy .*? ends each match at its own
                // closing tag, so each styleable is handled separately.
                Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(out);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    // each <attr> of the styleable: android: ones as bare references, a repeated one once
                    Set<String> names = new HashSet<>();
                    // An attr is either self-closing or runs to its closing tag, and group 1 is
                    // its name.
                    Matcher am = Pattern.compile("(?s)<attr\\b[^>]*?\\bname=\"([^\"]*)\"(?:[^>]*?/>|[^>/]*>.*?</attr>)").matcher(m.group());
                    StringBuffer bb = new StringBuffer();
                    while (am.find()) {
                        String name = am.group(1);
                        // A name already seen in this styleable is dropped. An android: attr is
                        // cut to a bare reference, e.g. <attr name="android:text"
                        // format="string"/> becomes <attr name="android:text"/>. Any other attr
                        // stays as written.
                        String attr = !names.add(name) ? "" : name.startsWith("android:") ? "<attr name=\"" + name + "\"/>" : am.group();
                        // quoteReplacement keeps any $ or backslash in the XML from being read as
                        // a group reference.
                        am.appendReplacement(bb, Matcher.quoteReplacement(attr));
                    }
                    am.appendTail(bb);
                    m.appendReplacement(sb, Matcher.quoteReplacement(bb.toString()));
                }
                m.appendTail(sb);
                out = sb.toString();
                // The file is written back only when a rewrite changed it.
                if (!out.equals(xml)) Files.writeString(f, out);
            }
        }
    }

    /**
     * Returns the first package attribute in the file as found by the regex, or an empty string
     * when none is found.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside dir are skipped, and directories are
                // created from file paths instead.
                if (!out.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Flattens a jar into a class directory, creating parent directories as it goes.
     */
    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // && binds tighter than ||, so directory entries are skipped, and so are META-INF
                // entries except .kotlin_module files and entries under META-INF/services/, which
                // Kotlin and ServiceLoader read from the class path.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
                Path out = dir.resolve(n).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS makes even a dangling symlink count as present, and the walk, which does
        // not follow links, then removes the link itself.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse lexical order puts each child before its parent, so every directory is empty
            // by the time it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
