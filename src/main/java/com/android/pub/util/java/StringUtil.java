/*
 * Null and emptiness tests plus a lenient string-to-double parse.
 */
package com.android.pub.util.java;

/**
 * 字符串判断与转换
 */
public class StringUtil {

    /**
     * @return 为 null 或长度为 0 时返回 true（不去空格）
     */
    public static boolean isNullOrEmpty(String str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return isNullOrEmpty(str);
    }

    public static boolean isNull(String str) {
        return str == null;
    }

    /**
     * 把字符串转成 double，为空或不是数字时返回 defaultValue
     */
    public static double getDouble(String str, double defaultValue) {
        if (isNullOrEmpty(str)) {
            return defaultValue;
        }
        try {
            // Trimming happens only here. " 2.5 " parses to 2.5, while " " passes the emptiness
            // check, fails to parse and returns defaultValue.
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
