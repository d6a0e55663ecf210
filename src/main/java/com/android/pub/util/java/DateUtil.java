/*
 * Reads the hour or minute field of a Date through a Calendar in the default time zone.
 */
package com.android.pub.util.java;

import java.util.Calendar;
import java.util.Date;

/**
 * 从日期中取时、分
 */
public class DateUtil {

    /**
     * @return 0-23
     */
    public static int getHour(Date date) {
        return get(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return get(date, Calendar.MINUTE);
    }

    private static int get(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time, so getHour(null) gives the current
        // hour.
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar.get(field);
    }
}
