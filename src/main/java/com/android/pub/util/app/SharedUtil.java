/*
 * Thin wrappers over SharedPreferences. Methods without fileName use the app's default
 * preferences; the others use a private file named by fileName.
 */
package com.android.pub.util.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 读写。不带文件名的方法用应用的默认文件。
 * 读不到的键返回 ""。
 */
public class SharedUtil {

    public static String getString(Context context, String key) {
        // A key stored under another type makes getString throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static String getString(Context context, String fileName, String key) {
        return getShared(context, fileName).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a getString that
        // follows already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String fileName, String key, String value) {
        getShared(context, fileName).edit().putString(key, value).apply();
    }

    /**
     * 清空整个文件
     */
    public static void clear(Context context, String fileName) {
        // Only the named file is cleared; the default preferences are left as they are.
        getShared(context, fileName).edit().clear().apply();
    }

    private static SharedPreferences getShared(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
