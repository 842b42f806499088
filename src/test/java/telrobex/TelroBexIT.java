/*
 * Runs the packaged jar as a separate JVM inside a temporary workspace seeded with the production
 * text of each entry in FILES. It switches the workspace to development twice, then back with no
 * argument. After each direction it checks the reported count and the exact content of every file.
 */
package telrobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the built jar in a small workspace, to development and back.
 */
public class TelroBexIT {

    /**
     * Production and development content of each file of the workspace.
     */
    private static final Map<String, String[]> FILES = new LinkedHashMap<>();

    static {
        // Index 0 holds the production text and index 1 the development text; the LinkedHashMap
        // keeps files written and checked in insertion order.
        FILES.put("LMS/src/conf/persistence.xml", new String[]{
            "jdbc/LMS", "jdbc/DEV_LMS"});
        FILES.put("VS/setup/glassfish-resources.xml", new String[]{
            "<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.73:1521:XE\"/> <!-- VS -->",
            "<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- VS -->"});
        FILES.put("LMS/src/java/service/RadClient.java", new String[]{
            "http://192.168.24.74:8080/RAD/radapi", "http://localhost:8080/RAD-web/radapi"});
        FILES.put("RAD/src/java/ReceiveTestRequestBean.java", new String[]{
            ",@ActivationConfigProperty", "//,@ActivationConfigProperty"});
        FILES.put("LMS/web/js/google_maps.js", new String[]{
            "http://192.168.24.72:8080/VS-web/vsapi/cartrackers/",
            "http://localhost:8080/VS-web/vsapi/cartrackers/"});
        FILES.put("VS/web/monitor.js", new String[]{
            "ws://192.168.24.70:8080", "ws://localhost:8080"});
        // Both forms are identical, so the expected count of six covers only the other entries,
        // and this file must read the same after either run.
        FILES.put("LMS/notes.txt", new String[]{"jdbc/LMS", "jdbc/LMS"});
    }

    @Test
    public void switchesWorkspaceToDevelopmentAndBack(@TempDir Path workspace) throws Exception {
        for (Map.Entry<String, String[]> entry : FILES.entrySet()) {
            Path file = workspace.resolve(entry.getKey());
            Files.createDirectories(file.getParent());
            // Only the production text is written, with no line break, because contents are later
            // compared to the whole file.
            Files.write(file, entry.getValue()[0].getBytes(StandardCharsets.UTF_8));
        }
        Path jar = workspace.resolve("TelroBex.jar");
        // Needs the jar already built under target, relative to the working directory; the copy
        // sits at the workspace root.
        Files.copy(Paths.get("target", "TelroBex.jar"), jar);

        assertTrue(run(jar, "DEV").contains("Changed 6 files to development"));
        // A repeated run, with a lowercase argument, must still report six files changed to
        // development.
        assertTrue(run(jar, "dev").contains("Changed 6 files to development"));
        assertContents(workspace, 1);
        assertTrue(run(jar).contains("Changed 6 files to production"));
        assertContents(workspace, 0);
    }

    private static String run(Path jar, String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        command[1] = "-jar";
        command[2] = jar.toString();
        System.arraycopy(args, 0, command, 3, args.length);
        File output = jar.resolveSibling("output.log").toFile();
        // Standard error is merged into the log, so the returned text holds both streams.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
        assertEquals(0, process.waitFor());
        return new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * form picks 0 for production or 1 for development from each pair; the file key labels any
     * failure.
     */
    private static void assertContents(Path workspace, int form) throws Exception {
        for (Map.Entry<String, String[]> entry : FILES.entrySet()) {
            byte[] content = Files.readAllBytes(workspace.resolve(entry.getKey()));
            assertEquals(entry.getValue()[form], new String(content, StandardCharsets.UTF_8), entry.getKey());
        }
    }

}
