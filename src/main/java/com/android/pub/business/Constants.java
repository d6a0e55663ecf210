/*
 * Shared static settings: a comma separator, an image folder, and the database name, folder and
 * version. The folder paths are built from FilePathUtil.SDCARD_PATH.
 */
package com.android.pub.business;

import com.android.pub.util.app.FilePathUtil;
import com.android.pub.util.screen.LogUtil;

/**
 * 全局静态常量
 */
public class Constants {

    /**
     * 逗号
     */
    public static String SPLIT  = ",";


    /**
     * 图片文件夹
     */
    public static String IMAGE_PATH = FilePathUtil.SDCARD_PATH + "/com.yzhl.hzd/image/";

    /**
     * 数据库相关静态变量
     */
    public static class Sqlite {
        public static final String DB_NAME = "hzd.sqlite";
        public static String DB_PATH = null;
        public static final int DB_VERSION = 1;

        static {
            // DB_PATH is assigned and logged here, so it is only set once the Sqlite class is
            // first initialized.
            DB_PATH = FilePathUtil.SDCARD_PATH + "/com.yzhl.hzd/db/";
            LogUtil.debug("Constants", "DB_PATH === " + DB_PATH);
        }
    }

}
