/*
 * Builds storage paths: the external storage root, which is read once when the class loads, and a
 * picture directory for the app that falls back to internal storage.
 */
package com.android.pub.util.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件路径
 */
public class FilePathUtil {

    /**
     * 外部存储根目录，不以 "/" 结尾
     */
    public static final String SDCARD_PATH = getSdcardPath();

    /**
     * 拍照等图片的存放目录，以 "/" 结尾。外部存储不可用时用应用自己的目录。
     */
    public static String getDefaultImagePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            // Unlike getExternalFilesDir, this only names the directory; nothing here creates it.
            dir = new File(context.getFilesDir(), "image");
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    private static String getSdcardPath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
