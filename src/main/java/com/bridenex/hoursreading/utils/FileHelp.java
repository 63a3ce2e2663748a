/*
 * Deletes a file or a whole directory tree, children first, so each directory is already empty
 * when its own delete runs.
 */
package com.bridenex.hoursreading.utils;

import java.io.File;

public class FileHelp {

    /**
     * 删除文件，是目录时连同其中的内容一起删除
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable directory; then only the delete
        // is tried, and any failure is silent.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
