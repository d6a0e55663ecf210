/*
 * Gives the current date, formats dates with either of the two patterns here or a caller's
 * pattern, and compares two yyyy-MM-dd strings after parsing them strictly.
 */
package com.android.pub.util.java;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的获取、格式化与比较
 */
public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return formatDate(date, DATE_FORMAT);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter is made per call because SimpleDateFormat keeps mutable state, and
        // sharing one instance across threads can corrupt results.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatTime(Date date) {
        return formatDate(date, TIME_FORMAT);
    }

    /**
     * 比较两个 yyyy-MM-dd 日期
     *
     * @return 开始日期不晚于结束日期时返回 true；任一日期无法解析时返回 false
     */
    public static boolean beginDataAfterEndDate(String beginDate, String endDate) {
        Date begin = parse(beginDate);
        Date end = parse(endDate);
        if (begin == null || end == null) {
            return false;
        }
        // Equal dates count as in order. "2020-01-05" with "2020-01-05" gives true; "2020-01-06"
        // with "2020-01-05" gives false.
        return !begin.after(end);
    }

    private static Date parse(String date) {
        if (StringUtil.isNullOrEmpty(date)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        // Strict parsing rejects out-of-range fields such as "2020-02-30" instead of rolling them
        // into March.
        format.setLenient(false);
        try {
            // Surrounding spaces are removed first. Null, empty or unparsable input yields null.
            return format.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
