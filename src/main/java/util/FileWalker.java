package util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for walking through a folder and its subfolders
 */
public class FileWalker {

    /**
     * Method to list every file in a folder and all its subfolders.
     *
     * @param path Folder to be walked.
     * @return The files found, without the folders.
     */
    public List<File> walk(String path) {
        List<File> files = new ArrayList<>();
        File[] list = new File(path).listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so such a
        // path yields an empty list.
        if (list == null) {
            return files;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                files.addAll(walk(f.getAbsolutePath()));
            } else {
                files.add(f);
            }
        }
        return files;
    }

}
