/*
 * Regex checks for digit-only strings and passwords.
 */
package com.android.pub.util.java;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

    private static final Pattern NUMBER = Pattern.compile("[0-9]+");

    /**
     * 密码：6到16位的字母或数字
     */
    private static final Pattern PASSWORD = Pattern.compile("[0-9A-Za-z]{6,16}");

    /**
     * @return 非空且全部是数字时返回 true
     */
    public static boolean isNumber(String str) {
        // matches() needs the whole string to fit, and + needs at least one digit, so "" and "12a"
        // give false.
        return str != null && NUMBER.matcher(str).matches();
    }

    public static boolean isValidPwd(String pwd) {
        // "abc123" passes; "abc12" is too short and "abc_123" contains a symbol.
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }
}
