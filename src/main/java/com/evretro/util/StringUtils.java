package com.evretro.util;

import java.util.regex.Pattern;

/**
 * Text checks used by forms and presenters; every check takes null as empty.
 */
public class StringUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** A mobile number, or a landline with a 3 or 4 digit area code and an optional dash. */
    private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|0\\d{2,3}-?\\d{7,8})$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean isValid(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean isNumeric(CharSequence text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    public static boolean isMobile(CharSequence text) {
        return text != null && MOBILE.matcher(text.toString().trim()).matches();
    }

    public static boolean isValidMobile(CharSequence text) {
        return isMobile(text);
    }

    public static boolean isPhoneNumber(CharSequence text) {
        return text != null && PHONE.matcher(text.toString().trim()).matches();
    }

    /** The length lies in [min, max], both ends included; null never does. */
    public static boolean isLengthBetween(CharSequence text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max;
    }

    public static boolean isLengthValid(CharSequence text, int min, int max) {
        return isLengthBetween(text, min, max);
    }
}
