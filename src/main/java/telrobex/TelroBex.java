/*
 * Command-line entry point that converts every matching configuration or source file below the
 * program's own location to development or production settings. main reads the mode from the
 * arguments into a static flag, then finds the directory holding the running code. It lists the
 * files there through FileWalker, filters them by path with stringContainsItemFromList, and hands
 * each hit to FindAndReplace, counting the successes.
 */
package telrobex;

import business.FindAndReplace;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import util.FileWalker;

/**
 * Main class to run the program to change the configuration files.
 *
 */
public class TelroBex {

    /**
     * Substrings searched for in each absolute path; FindAndReplace itself then picks the edit by
     * file name.
     */
    private static final String[] FILE_NAMES = {
        "persistence.xml",
        "glassfish-resources.xml",
        "Client.java",
        "ReceiveTestRequestBean.java",
        "google_maps.js",
        "monitor.js"
    };
    private static Boolean changeToDev = false;

    /**
     * Main program to find and replace strings.
     *
     * @param args If any argument is "dev" (in any case), the target strings
     * are for development, otherwise for production.
     * @throws java.io.UnsupportedEncodingException Marks a problem with the
     * file location.
     */
    public static void main(String[] args) throws UnsupportedEncodingException {
        for (String arg : args) {
            // Case-insensitive. One dev argument anywhere in the list is enough and every other
            // argument is ignored, so running with no arguments means production.
            if (arg.toLowerCase().equals("dev")) {
                changeToDev = true;
            }
        }

        FileWalker fileWalker = new FileWalker();
        // Location of the jar or class directory, URL-decoded so that escapes such as %20 become
        // real characters.
        String path = URLDecoder.decode(TelroBex.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8");
        // Keeps everything up to and including the last slash, for example /opt/tool/app.jar gives
        // /opt/tool/.
        String location = path.substring(0, path.lastIndexOf("/") + 1);
        System.out.println("Location: " + location);
        List<File> files = fileWalker.walk(location);
        System.out.println("Found " + files.size() + " files");
        int changed = 0;
        for (File f : files) {
            // Matching on the full path means a file also qualifies when one of its directory
            // names contains a listed name.
            if (stringContainsItemFromList(f.getAbsolutePath(), FILE_NAMES)) {
                System.out.println("Changing.. " + f.getName());
                FindAndReplace findAndReplacer = new FindAndReplace();
                if (findAndReplacer.findAndReplace(f, changeToDev)) {
                    System.out.println("Success    " + f.getName());
                    changed++;
                } else {
                    System.out.println("Error      " + f.getName());
                }
            }
        }
        if (changeToDev) {
            System.out.println("Changed " + changed + " files to development");
        } else {
            System.out.println("Changed " + changed + " files to production");
        }
    }

    /**
     * Returns true on the first item found as a substring of the input; an empty array gives
     * false.
     */
    public static boolean stringContainsItemFromList(String inputString, String[] items) {
        for (int i = 0; i < items.length; i++) {
            if (inputString.contains(items[i])) {
                return true;
            }
        }
        return false;
    }

}
