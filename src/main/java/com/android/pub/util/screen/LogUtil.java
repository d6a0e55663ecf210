/*
 * Writes debug and error lines to the Android log, with toTag turning any tag object into a tag
 * string.
 */
package com.android.pub.util.screen;

import android.util.Log;

/**
 * 日志输出。tag 可以是字符串、对象或类：非字符串的 tag 取其类的简单名；msg 取 String.valueOf。
 */
public class LogUtil {

    public static void debug(Object tag, Object msg) {
        Log.d(toTag(tag), String.valueOf(msg));
    }

    public static void error(Object tag, Object msg) {
        Log.e(toTag(tag), String.valueOf(msg));
    }

    private static String toTag(Object tag) {
        if (tag == null) {
            return "LogUtil";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag instanceof Class) {
            String name = ((Class<?>) tag).getSimpleName();
            // Anonymous classes have an empty simple name, so the full binary name, such as
            // Outer$1, is used instead.
            return name.length() == 0 ? ((Class<?>) tag).getName() : name;
        }
        return tag.getClass().getSimpleName();
    }
}
