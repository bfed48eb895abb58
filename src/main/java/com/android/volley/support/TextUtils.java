/*
 * Static-only text checks; the private constructor blocks instances.
 */
package com.android.volley.support;

/**
 * Null-safe text checks for plain Java code, the same tests as android.text.TextUtils.isEmpty plus
 * a blank check.
 */
public class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence str) {
        // Stops at the first non-whitespace char. For example, " \t" returns true, " a" returns
        // false at 'a', and null or empty text skips the loop and returns true.
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }
}
