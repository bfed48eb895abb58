package com.almenix.lib.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * A calendar set to the date; a null date gives the current time.
     */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) calendar.setTime(date);
        return calendar;
    }

    public static Calendar formatCalendar(Date date) {
        return toCalendar(date);
    }

    /**
     * True when both dates fall on the same calendar day in the default time zone; false if
     * either is null.
     */
    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) return false;
        Calendar ca = toCalendar(a);
        Calendar cb = toCalendar(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
