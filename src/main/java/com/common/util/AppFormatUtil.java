package com.common.util;

import java.util.regex.Pattern;

/**
 * Checks of what the user typed (and of prices from the server). A null text never matches.
 */
public class AppFormatUtil {

    /** Mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Landline: optional area code (0 + 2-3 digits, optional "-"), 7-8 digits, optional extension. */
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern POST_CODE = Pattern.compile("^[1-9]\\d{5}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
    /** A non-negative amount with at most two decimals, e.g. 12, 12.5, 12.50. */
    private static final Pattern MONEY = Pattern.compile("^\\d+(\\.\\d{1,2})?$");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    private static final Pattern LETTERS = Pattern.compile("^[A-Za-z]+$");
    private static final Pattern LETTERS_DIGITS = Pattern.compile("^[A-Za-z0-9]+$");
    /** Starts with a letter, then letters, digits or "_". */
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]*$");
    /** http(s)://host[:port][/path] */
    private static final Pattern HTTP_ADDRESS = Pattern.compile("^https?://[A-Za-z0-9.-]+(:\\d{1,5})?(/\\S*)?$");

    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return matches(MOBILE, text);
    }

    public static boolean isTelePhoneNumber(String text) {
        return matches(TELEPHONE, text);
    }

    /** A mobile or a landline number. */
    public static boolean isAnyPhoneNumber(String text) {
        return isPhoneNumber(text) || isTelePhoneNumber(text);
    }

    /** Fax numbers are written like landline numbers. */
    public static boolean isFax(String text) {
        return matches(TELEPHONE, text);
    }

    public static boolean isPostNumber(String text) {
        return matches(POST_CODE, text);
    }

    public static boolean isEmailAddr(String text) {
        return matches(EMAIL, text);
    }

    public static boolean isMoneyNum(String text) {
        return matches(MONEY, text);
    }

    public static boolean isChineseOnly(String text) {
        return matches(CHINESE, text);
    }

    public static boolean isCharOnly(String text) {
        return matches(LETTERS, text);
    }

    public static boolean isCharNumber(String text) {
        return matches(LETTERS_DIGITS, text);
    }

    public static boolean isUserName(String text) {
        return matches(USER_NAME, text);
    }

    public static boolean isHttpAddr(String text) {
        return matches(HTTP_ADDRESS, text);
    }
}
