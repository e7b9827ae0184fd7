/*
 * Reads three arguments and walks target/aars for .aar files in sorted order. For each AAR it
 * unpacks the class jars into target/classes, writes the res/ entries under target/aar/<name>/res
 * and notes the package name from the AAR's manifest. Every AAR that has resources adds one more
 * -S directory to a single aapt command line. That command line starts out with the app's own
 * manifest, res and assets. The packages it found become --extra-packages, and aapt runs only
 * after all AARs are read; a nonzero exit status ends the JVM with status 1.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin): Maven puts no AAR on a class path, so this unzips each
 * AAR's classes into target/classes, copies its res/ for aapt (aapt v1 wants {@code <item type="id">}
 * where AARs say {@code <id>}), and runs Debian's aapt, which writes R for the app and the AARs and
 * the binary resources.ap_ that Robolectric loads.
 *
 * Arguments: the target directory, src/main (manifest, res/, assets/), the framework resources aapt
 * links against.
 */
public class AarResources {

    /** These packages' R classes are checked in with the sources. */
    private static final Set<String> CHECKED_IN_R = Set.of("androidx.cardview", "androidx.lifecycle.runtime");

    /**
     * find() takes the first package="..." in the manifest text, which in an Android manifest is
     * normally the one on the manifest element.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // Expects three positional arguments; with fewer, this throws
        // ArrayIndexOutOfBoundsException before anything is written.
        Path target = Path.of(args[0]);
        Path main = Path.of(args[1]);
        String framework = args[2];
        Path classes = target.resolve("classes");
        Path aarRes = target.resolve("aar");
        Files.createDirectories(classes);

        // Here -m makes package folders under -J, and --auto-add-overlay lets later -S folders add
        // resources the app lacks. aapt gives priority to the first -S that matches, so the app's
        // res, listed here, wins over every AAR.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", main.resolve("AndroidManifest.xml").toString(), "-I", framework,
                "-J", target.resolve("generated-sources/r").toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", main.resolve("res").toString()));
        if (Files.isDirectory(main.resolve("assets"))) {
            command.add("-A");
            command.add(main.resolve("assets").toString());
        }
        List<String> packages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> list = Files.list(target.resolve("aars"))) {
            // Sorting fixes the -S order, which decides which AAR's resource wins, and the order
            // in which same-named class files overwrite one another. This throws if target/aars
            // does not exist.
            aars = list.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            // For example, foo-1.0.aar becomes foo-1.0, so its resources land in
            // target/aar/foo-1.0/res.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarRes.resolve(name);
            String manifest = null;
            boolean hasRes = false;
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String entry = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    if (entry.equals("classes.jar") || (entry.startsWith("libs/") && entry.endsWith(".jar"))) {
                        unzipClasses(zip.readAllBytes(), classes);
                    } else if (entry.equals("AndroidManifest.xml")) {
                        manifest = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                    } else if (entry.startsWith("res/")) {
                        byte[] data = zip.readAllBytes();
                        // Only values XML is rewritten, and only the self-closing form: <id
                        // name="tag"/> becomes <item type="id" name="tag"/>, while an <id> with a
                        // body or extra attributes is left as it is.
                        if (entry.startsWith("res/values") && entry.endsWith(".xml")) {
                            String xml = new String(data, StandardCharsets.UTF_8)
                                    .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                            data = xml.getBytes(StandardCharsets.UTF_8);
                        }
                        // The entry name already starts with res/, so files land in out/res/...,
                        // the folder added with -S below.
                        Path file = out.resolve(entry);
                        Files.createDirectories(file.getParent());
                        Files.write(file, data);
                        hasRes = true;
                    }
                }
            }
            // An AAR with no res/ entries adds no -S, so aapt never gets a folder that was not
            // created.
            if (hasRes) {
                command.add("-S");
                command.add(out.resolve("res").toString());
            }
            Matcher m = manifest == null ? null : PACKAGE.matcher(manifest);
            // Each package is added once. Packages whose R is checked in are skipped so that no
            // second R is generated for them, and an AAR with no manifest or no package adds
            // nothing.
            if (m != null && m.find() && !CHECKED_IN_R.contains(m.group(1)) && !packages.contains(m.group(1))) {
                packages.add(m.group(1));
            }
        }
        command.add("--extra-packages");
        // With no packages, this passes an empty string as the argument.
        command.add(String.join(":", packages));
        // aapt writes its R.java files under the -J folder, so the folder is created first.
        Files.createDirectories(target.resolve("generated-sources/r"));
        // inheritIO sends aapt's output to the build log, and waitFor blocks until aapt ends.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            System.exit(1);
        }
    }

    /**
     * Reads a nested jar from memory and copies each entry into the class tree. META-INF is
     * skipped so that the manifests and signature files of different jars don't overwrite one
     * another. Files.copy reads the stream only up to the end of the current entry.
     */
    private static void unzipClasses(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                Path file = classes.resolve(e.getName());
                Files.createDirectories(file.getParent());
                Files.copy(zip, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
