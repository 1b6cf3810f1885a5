/*
 * Checks user input against fixed patterns; every check returns false for null instead of
 * throwing.
 */
package com.jalrevex.jingycf.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegUtil {
    /**
     * Eleven digits, the first being 1.
     */
    private static final String MOBILE = "^1\\d{10}$";
    // Login and pay passwords: 6 to 16 letters or digits (a 6-digit pay password passes).
    private static final String PASSWORD = "^[A-Za-z0-9]{6,16}$";
    /**
     * Four to six digits.
     */
    private static final String VERIFY_CODE = "^\\d{4,6}$";
    /**
     * A province character, a capital letter, 4 or 5 letters or digits, then a final letter, digit
     * or suffix character, so 7 or 8 characters in all.
     */
    private static final String PLATE = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$";
    /**
     * Seventeen digits, then a digit or X in either case; only the format is checked, not the
     * check digit.
     */
    private static final String ID_CARD = "^\\d{17}[\\dXx]$";

    public static boolean isMobile(String text) {
        return matches(MOBILE, text);
    }

    public static boolean isPassword(String text) {
        return matches(PASSWORD, text);
    }

    public static boolean isVerifyCode(String text) {
        return matches(VERIFY_CODE, text);
    }

    public static boolean isPlate(String text) {
        return matches(PLATE, text);
    }

    public static boolean isIdCard(String text) {
        return matches(ID_CARD, text);
    }

    private static boolean matches(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }
}
