/*
 * Deletes what a folder holds, and the folder itself when deleteThisPath is set.
 */
package com.welreza.commlibrary.file;

import java.io.File;

public class FileUtils {

    public static void deleteFolder(String path, boolean deleteThisPath) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFolder(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
