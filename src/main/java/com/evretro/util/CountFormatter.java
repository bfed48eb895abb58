/*
 * Formats a count as a short string with a unit suffix, using a threshold-to-suffix table loaded
 * once from app resources into a shared sorted map. Values under 1000 print as plain digits,
 * negatives recurse on their magnitude with a leading minus, and larger values are scaled by the
 * greatest threshold not above them.
 */
package com.evretro.util;

import android.content.Context;

import com.evretro.R;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CountFormatter {

    static final NavigableMap<Long, String> units = new TreeMap<>();

    public static String format(long value, Context context) {
        if(context == null){
            return "";
        }
        // Locking the shared map lets the first-call fill happen once even across threads; keys
        // and units are paired by array index.
        synchronized (units) {
            if(units.isEmpty()){
                int[] keys = context.getResources().getIntArray(R.array.common_num_format_map_key);
                String[] values = context.getResources().getStringArray(R.array.common_num_format_map_unit);
                for (int i = 0; i < keys.length; i++) {
                    int k = keys[i];
                    String v = values[i];
                    units.put((long) k, v);
                }
            }
        }

        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(-Long.MAX_VALUE, context);
        if (value < 0) return "-" + format(-value, context);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = units.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part times ten, i.e. 15 for 1.5K
        // A decimal is shown only when the scaled number is below 10 and not whole: with a floor
        // key of 1000, 1500 gives truncated 15 and "1.5", while 25000 gives 250 and "25".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return (hasDecimal) ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    public static String format(Long value, Context context) {
        return format(value == null ? 0L : value, context);
    }

}
