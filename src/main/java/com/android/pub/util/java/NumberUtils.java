/*
 * Rounds floating values half-up through BigDecimal, parses loosely typed values into int, float
 * or double with 0 as the fallback, and prints numbers without exponent notation. Float inputs
 * start from Float.toString and double inputs from BigDecimal.valueOf, so BigDecimal works on the
 * short decimal form. NaN and infinities bypass BigDecimal, which cannot hold them.
 */
package com.android.pub.util.java;

import java.math.BigDecimal;

/**
 * 数字的取整、四舍五入与字符串互转。转换失败时返回 0。
 */
public class NumberUtils {

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // BigDecimal.valueOf goes through Double.toString. So round(2.675, 2) rounds "2.675" up to
        // 2.68, not the binary value just below it.
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        // Widening 1.1f to double gives 1.100000023841858, but Float.toString gives "1.1", so
        // round(1.1f, 1) stays 1.1.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入后固定 scale 位小数的字符串，如 round2str(1.5, 2) 为 "1.50"，round2str(12.5, 0) 为 "13"
     */
    public static String round2str(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // Unlike round, which returns NaN or infinity unchanged, this falls back to "0".
            return "0";
        }
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String round2str(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "0";
        }
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 转成 int；带小数的去掉小数部分，空或不是数字时为 0
     */
    public static int toSmallInteger(Object value) {
        if (value instanceof Number) {
            // Numbers are narrowed by intValue: 3.9 becomes 3, and a long beyond int range keeps
            // only its low 32 bits.
            return ((Number) value).intValue();
        }
        String str = trim(value);
        if (str == null) {
            return 0;
        }
        try {
            // Plain integers parse here. "3.9" or "1e3" fail and go to BigDecimal, which gives 3
            // and 1000.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            try {
                // BigDecimal.intValue drops the fraction and wraps on overflow, so "2147483648"
                // gives -2147483648.
                return new BigDecimal(str).intValue();
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    public static float toSmallFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        String str = trim(value);
        if (str == null) {
            return 0f;
        }
        try {
            // Float.parseFloat also accepts forms such as "NaN", "Infinity" or a trailing f.
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static double toSmallDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String str = trim(value);
        if (str == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static String toString(int value) {
        return String.valueOf(value);
    }

    public static String toString(long value) {
        return String.valueOf(value);
    }

    /**
     * 不用科学计数法，如 7.0 为 "7.0"
     */
    public static String toString(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Float.toString(1.0E10f) is "1.0E10", and toPlainString turns it into "10000000000".
        return new BigDecimal(Float.toString(value)).toPlainString();
    }

    public static String toString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).toPlainString();
    }

    /**
     * null 为 ""，数字按其类型转换，其他对象取 String.valueOf
     */
    public static String toString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Float) {
            return toString(((Float) value).floatValue());
        }
        if (value instanceof Double) {
            return toString(((Double) value).doubleValue());
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        // Integer, Long and other types fall through to String.valueOf.
        return String.valueOf(value);
    }

    private static String trim(Object value) {
        if (value == null) {
            return null;
        }
        // Objects that are not numbers are read through their trimmed string form; a blank result
        // counts as missing.
        String str = String.valueOf(value).trim();
        return str.length() == 0 ? null : str;
    }
}
