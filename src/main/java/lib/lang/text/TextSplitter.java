/*
 * Splits a non-null string on one character in a single left-to-right pass, collecting only the
 * non-empty parts.
 */
package lib.lang.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text on one separator character; separators next to each other, or at either end, give
 * no empty parts, so "a||b|" splits into "a" and "b".
 */
public class TextSplitter {

    private TextSplitter() {
    }

    public static String[] split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        // Running up to i == length flushes the last part; for "a||b|", parts close at 1 and 4,
        // and the empty runs at 2 and 5 add nothing.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == separator) {
                if (i > start) parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        return parts.toArray(new String[0]);
    }
}
