/*
 * Deletes recursively: each subdirectory is emptied before its own delete, because File.delete
 * does nothing to a directory that still has contents.
 */
package minovik.android.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes everything inside the directory; the directory itself stays.
     */
    public static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read; nothing is deleted
        // then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
