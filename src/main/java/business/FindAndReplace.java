/*
 * Rewrites one text file in place, switching hard-coded connection settings between a development
 * form and a production form. The file is read whole as UTF-8, a file-name test picks one group of
 * literal-to-literal regex replacements, and the result is written back over the original. The dev
 * and prod branches hold largely mirrored pairs, so each setting changed in one direction is
 * changed back by the other.
 */
package business;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Class for find and replace operations
 */
public class FindAndReplace {

    /**
     * Method to find strings and replace them with others in a specified file.
     *
     * @param file File to be processed.
     * @param toDev True to replace to dev strings, false to prod.
     * @return True if file was processed, false if not.
     */
    public Boolean findAndReplace(File file, Boolean toDev) {
        try {
            Path path = Paths.get(file.getAbsolutePath());
            // The same charset is used for reading and writing, so for valid UTF-8 input every
            // byte outside the edited literals is written back unchanged.
            Charset charset = StandardCharsets.UTF_8;
            // The whole file is held in memory; an unreadable path throws IOException, which goes
            // to the catch below before anything is written.
            String content = new String(Files.readAllBytes(path), charset);
            if (toDev) {
                // This test and the glassfish one need an exact file name, while the later
                // branches use contains, so for example RadClient.java and MyClient.java both take
                // the Client.java branch.
                if ("persistence.xml".equals(file.getName())) {
                    // replaceAll treats its first argument as a regex, but these literals hold no
                    // special characters and so match as written. No replacement contains its own
                    // search text, so a second dev run finds nothing more to change.
                    content = content.replaceAll("jdbc/LMS", "jdbc/DEV_LMS");
                    content = content.replaceAll("jdbc/VS", "jdbc/DEV_VS");
                    content = content.replaceAll("jdbc/RAD", "jdbc/DEV_RAD");
                } else if ("glassfish-resources.xml".equals(file.getName())) {
                    // Each URL pattern includes its trailing comment to tell the three same-shaped
                    // entries apart. The dots in these patterns are regex wildcards and so match
                    // any character at those positions. The user and password patterns include the
                    // surrounding quotes, so the DEV_ forms they produce are not matched again.
                    content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.71:1521:XE\"/> <!-- LMS -->", "<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- LMS -->");
                    content = content.replaceAll("<property name=\"User\" value=\"LMS_db\"/>", "<property name=\"User\" value=\"DEV_LMS_db\"/>");
                    content = content.replaceAll("<property name=\"Password\" value=\"LMS_DB_PASSWORD\"/>", "<property name=\"Password\" value=\"DEV_LMS_DB_PASSWORD\"/>");
                    content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.73:1521:XE\"/> <!-- VS -->", "<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- VS -->");
                    content = content.replaceAll("<property name=\"User\" value=\"VS_db\"/>", "<property name=\"User\" value=\"DEV_VS_db\"/>");
                    content = content.replaceAll("<property name=\"Password\" value=\"VS_DB_PASSWORD\"/>", "<property name=\"Password\" value=\"DEV_VS_DB_PASSWORD\"/>");
                    content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.75:1521:XE\"/> <!-- RAD -->", "<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- RAD -->");
                    content = content.replaceAll("<property name=\"User\" value=\"RAD_db\"/>", "<property name=\"User\" value=\"DEV_RAD_db\"/>");
                    content = content.replaceAll("<property name=\"Password\" value=\"RAD_DB_PASSWORD\"/>", "<property name=\"Password\" value=\"DEV_RAD_DB_PASSWORD\"/>");
                } else if (file.getName().contains("Client.java")) {
                    // Both endpoints are moved to the local server; the RAD path also changes its
                    // context segment, and the prod branch reverses that change.
                    content = content.replaceAll("http://192.168.24.74:8080/RAD/radapi", "http://localhost:8080/RAD-web/radapi");
                    content = content.replaceAll("http://192.168.24.72:8080/VS-web/vsapi", "http://localhost:8080/VS-web/vsapi");
                } else if (file.getName().contains("ReceiveTestRequestBean.java")) {
                    // The negative lookbehind skips occurrences already preceded by //, so each
                    // property is commented out once and repeated dev runs do not stack slashes.
                    content = content.replaceAll("(?<!//),@ActivationConfigProperty", "//,@ActivationConfigProperty");
                } else if (file.getName().contains("google_maps.js")) {
                    content = content.replaceAll("http://192.168.24.72:8080/VS-web/vsapi/cartrackers/", "http://localhost:8080/VS-web/vsapi/cartrackers/");
                } else if (file.getName().contains("monitor.js")) {
                    content = content.replaceAll("ws://192.168.24.70:8080", "ws://localhost:8080");
                }
                // The file is written back whenever this branch runs, even if no name test
                // matched, in which case the content is the same as was read.
                Files.write(path, content.getBytes(charset));
            } else {
                if ("persistence.xml".equals(file.getName())) {
                    content = content.replaceAll("jdbc/DEV_LMS", "jdbc/LMS");
                    content = content.replaceAll("jdbc/DEV_VS", "jdbc/VS");
                    content = content.replaceAll("jdbc/DEV_RAD", "jdbc/RAD");
                } else if ("glassfish-resources.xml".equals(file.getName())) {
                    content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- LMS -->", "<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.71:1521:XE\"/> <!-- LMS -->");
                    content = content.replaceAll("<property name=\"User\" value=\"DEV_LMS_db\"/>", "<property name=\"User\" value=\"LMS_db\"/>");
                    content = content.replaceAll("<property name=\"Password\" value=\"DEV_LMS_DB_PASSWORD\"/>", "<property name=\"Password\" value=\"LMS_DB_PASSWORD\"/>");
                    content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- VS -->", "<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.73:1521:XE\"/> <!-- VS -->");
                    content = content.replaceAll("<property name=\"User\" value=\"DEV_VS_db\"/>", "<property name=\"User\" value=\"VS_db\"/>");
                    content = content.replaceAll("<property name=\"Password\" value=\"DEV_VS_DB_PASSWORD\"/>", "<property name=\"Password\" value=\"VS_DB_PASSWORD\"/>");
                    content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- RAD -->", "<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.75:1521:XE\"/> <!-- RAD -->");
                    content = content.replaceAll("<property name=\"User\" value=\"DEV_RAD_db\"/>", "<property name=\"User\" value=\"RAD_db\"/>");
                    content = content.replaceAll("<property name=\"Password\" value=\"DEV_RAD_DB_PASSWORD\"/>", "<property name=\"Password\" value=\"RAD_DB_PASSWORD\"/>");
                } else if (file.getName().contains("Client.java")) {
                    content = content.replaceAll("http://localhost:8080/RAD-web/radapi", "http://192.168.24.74:8080/RAD/radapi");
                    content = content.replaceAll("http://localhost:8080/VS-web/vsapi", "http://192.168.24.72:8080/VS-web/vsapi");
                } else if (file.getName().contains("ReceiveTestRequestBean.java")) {
                    // Strips the comment marker from every matching occurrence, including any that
                    // were already commented out before the dev run.
                    content = content.replaceAll("//,@ActivationConfigProperty", ",@ActivationConfigProperty");
                } else if (file.getName().contains("google_maps.js")) {
                    content = content.replaceAll("http://localhost:8080/VS-web/vsapi/cartrackers/", "http://192.168.24.72:8080/VS-web/vsapi/cartrackers/");
                } else if (file.getName().contains("monitor.js")) {
                    content = content.replaceAll("ws://localhost:8080", "ws://192.168.24.70:8080");
                }
                Files.write(path, content.getBytes(charset));
            }
        } catch (IOException ex) {
            // The failure is reported on standard output and as false; the caller counts only true
            // results as changed files.
            System.out.println(ex);
            return false;
        }
        return true;
    }

}
