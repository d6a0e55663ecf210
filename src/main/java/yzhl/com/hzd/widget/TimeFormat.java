/*
 * Splits a duration in seconds into day, hour, minute and second strings, then wraps chosen fields
 * in coloured HTML font tags with Chinese unit labels for rich-text display. Each format method
 * calls one of two splitters, forTimeList (unpadded) or forMinuteTime (zero-padded), and picks
 * fields by index 0 to 3 for day, hour, minute and second. getDateTime separately pulls numbers
 * out of a date string by regex and labels them as month, day and time.
 */
package yzhl.com.hzd.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeFormat {
    /**
     * 将long类型的秒数格式化成标准时间样式
     */
    public static String formatTime(final long time) {
        // For 3725 seconds the list is ["0","1","2","5"], rendered as 0天1小时2分钟.
        List<String> list = forTimeList(time);
        String day = String.format("<font color=\"#FF0256\">%s</font>", list.get(0));
        String hour = String.format("<font color=\"#FF0256\">%s</font>", list.get(1));
        String minutes = String.format("<font color=\"#FF0256\">%s</font>", list.get(2));
        return day + "天" + hour + "小时" + minutes + "分钟";
    }

    public static String formatJudge(final long time) {
        // Only the minute and second fields are shown, so any hours or days are left out of the
        // text.
        List<String> list = forTimeList(time);
        String nowMinute = String.format("<font color=\"#FF0256\">%s</font>", list.get(2));
        String nowSecond = String.format("<font color=\"#FF0256\">%s</font>", list.get(3));
        return nowMinute + "分钟" + nowSecond + "秒";
    }

    public static String formatMinutes(final Long time) {
        // The Long is unboxed, so null throws NullPointerException; 3725 seconds gives 01  :  02.
        List<String> list = forMinuteTime(time);
        String hour = String.format("<font color=\"#FF0256\">%s</font>", list.get(2));
        String minutes = String.format("<font color=\"#FF0256\">%s</font>", list.get(3));
        return hour + "  :  " + minutes;

    }

    public static String formatHour(final Long time) {
        // Shows the padded day and hour fields; minutes and seconds are left out.
        List<String> list = forMinuteTime(time);
        String day = String.format("<font color=\"#FF0256\">%s</font>", list.get(1));
        String hour = String.format("<font color=\"#FF0256\">%s</font>", list.get(2));
        return day + "  :  " + hour;
    }

    public static List<String> forTimeList(final long time) {
        List<String> stringList = new ArrayList<>();
        // Works in milliseconds, taking each field as the quotient left after the larger units are
        // subtracted.
        long t = time * 1000;
        long day = t / (24 * 60 * 60 * 1000);
        long hour = (t - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        // Only hours are subtracted here, so for 90000 seconds (day 1, hour 1) minute comes out as
        // 1440.
        long minute = (t - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (t - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

        if (second >= 60) {
            // second % 60 / 60 is 0 under integer division, so this step only reduces second
            // modulo 60.
            minute += second % 60 / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            // For minute 1440 this adds 0 to hour and sets minute to 0.
            hour += minute % 60 / 60;
            minute = minute % 60;
        }
        String sd;
        // Both branches produce the same unpadded string.
        if (day < 10) {
            sd = String.valueOf(day);
        } else {
            sd = String.valueOf(day);
        }
        String sh;
        if (hour < 10) {
            sh = String.valueOf(hour);
        } else {
            sh = String.valueOf(hour);
        }
        String sm;
        if (minute < 10) {
            sm = String.valueOf(minute);
        } else {
            sm = String.valueOf(minute);
        }
        String ss;
        if (second < 10) {
            ss = String.valueOf(second);
        } else {
            ss = String.valueOf(second);
        }
        stringList.add(sd);
        stringList.add(sh);
        stringList.add(sm);
        stringList.add(ss);
        return stringList;

    }

    public static List<String> forMinuteTime(final long time) {
        List<String> stringList = new ArrayList<>();
        long t = time * 1000;
        long day = t / (24 * 60 * 60 * 1000);
        long hour = (t - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minute = (t - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (t - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

        if (day >= 24) {
            // day % 24 / 60 is 0 under integer division, so hour is unchanged and day is reduced
            // modulo 24; 25 days becomes 1.
            hour += day % 24 / 60;
            day = day % 24;
        }
        if (second >= 60) {
            minute += second % 60 / 60;
            second = second % 60;
        }

        if (minute >= 60) {
            hour += minute % 60 / 60;
            minute = minute % 60;
        }
        String sd;
        // Values below 10 get a leading zero, so each field is at least two characters.
        if (day < 10) {
            sd = "0" + String.valueOf(day);
        } else {
            sd = String.valueOf(day);
        }
        String sh;
        if (hour < 10) {
            sh = "0" + String.valueOf(hour);
        } else {
            sh = String.valueOf(hour);
        }
        String sm;
        if (minute < 10) {
            sm = "0" + String.valueOf(minute);
        } else {
            sm = String.valueOf(minute);
        }
        String ss;
        if (second < 10) {
            ss = "0" + String.valueOf(second);
        } else {
            ss = String.valueOf(second);
        }
        stringList.add(sd);
        stringList.add(sh);
        stringList.add(sm);
        stringList.add(ss);
        return stringList;
    }

    public static String getDateTime(final String date) {
        // Matches either h:m groups joined by "~" or a bare run of digits; "3月15日 08:00~10:00"
        // yields "3", "15" and "08:00~10:00".
        String regex = "\\d+:\\d+(~\\d+:\\d+)*|\\d+";
        Pattern compile = Pattern.compile(regex);
        Matcher torrentDateStrMatcher = compile.matcher(date);
        List<String> strList = new ArrayList<>();
        while (torrentDateStrMatcher.find()) {
            strList.add(torrentDateStrMatcher.group());
        }
        // At least three matches are needed, or get throws IndexOutOfBoundsException; any further
        // matches are ignored.
        String month = String.format("<font color=\"#4CD4FD\">%s</font>", strList.get(0));
        String day = String.format("<font color=\"#4CD4FD\">%s</font>", strList.get(1));
        String time = String.format(" <font color=\"#4CD4FD\">%s</font>", strList.get(2));
        String content = month + "月" + day + "日" + time;
        return content;
    }
}
