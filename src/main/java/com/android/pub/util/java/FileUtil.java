/*
 * Checks and deletes files by path; directories are deleted depth-first, contents before the
 * directory itself.
 */
package com.android.pub.util.java;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    public static boolean exists(String path) {
        return !StringUtil.isNullOrEmpty(path) && new File(path).exists();
    }

    /**
     * 删除文件，目录连同其中内容一起删除
     *
     * @return 删除后路径不再存在时返回 true
     */
    public static boolean delete(String path) {
        if (StringUtil.isNullOrEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Failures of single deletes are ignored. The result comes only from whether the path
        // still exists afterwards, so a partly deleted tree gives false.
        deleteFile(file);
        return !file.exists();
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            // listFiles returns null when the directory can't be listed. Its contents are then
            // skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
