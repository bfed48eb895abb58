package com.evretro.util;

import java.util.regex.Pattern;

/**
 * Checks a mainland resident identity card number: 18 characters, 17 digits and a check character
 * (a digit or X) that must match the weighted sum of the first 17 (GB 11643).
 */
public class IdCardValidator {

    private static final Pattern FORMAT = Pattern.compile("^\\d{17}[0-9Xx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String idCard) {
        if (idCard == null) return false;
        String id = idCard.trim();
        if (!FORMAT.matcher(id).matches()) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CHARS[sum % 11];
    }
}
