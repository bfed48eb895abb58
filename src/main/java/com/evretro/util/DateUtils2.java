/*
 * Turns timestamps into display text: relative day labels, month/day text built from localized
 * unit strings, "~"-joined date ranges, and "time ago" phrases. Each check compares the target
 * against a fresh "now" Calendar by year, month and day-of-month, through isSameDay and its
 * shifted forms isYesterday and isDayBeforeYesterday. Every formatter comes from getFormat, which
 * keeps one SimpleDateFormat per pattern in a small shared map and gives callers a clone.
 */
package com.evretro.util;

import android.content.Context;

import com.evretro.R;
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.googlecode.concurrentlinkedhashmap.EntryWeigher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DateUtils2 {

    // bounded cache of formatters, keyed by pattern, holding at most 10 entries
    private static Map<String,SimpleDateFormat> formatCache;
    static{
       // Built once at class load; ConcurrentLinkedHashMap allows concurrent get and put, and each
       // entry weighs 1, so it drops the least recently used pattern when an eleventh is added.
       formatCache=new ConcurrentLinkedHashMap.Builder<String, SimpleDateFormat>()
                .maximumWeightedCapacity(10L)
                .weigher(new EntryWeigher<String, SimpleDateFormat>() {
                    @Override
                    public int weightOf(String key, SimpleDateFormat value) {
                        return 1;
                    }
                })
                .build();
    }

    /**
     * Takes "now" from the device clock and default time zone.
     */
    public static String formatDayText(Context context, long start) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(start);
        return formatDayLabel(context, now, target);
    }

    /**
     * The first matching case wins: same day gives "HH:mm", one day back gives the localized
     * "yesterday" string, two days back gives the full weekday name, and anything else, any future
     * day included, gives "dd/MM/yy". Example: now on day 10 and target on day 8 of the same month
     * gives the weekday name.
     */
    public static String formatDayLabel(Context context, Calendar now, Calendar target) {
        if(isSameDay(now,target)){
            return getTimeFormat().format(target.getTime());
        } else if(isYesterday(now,target)){
            return context.getString(R.string.yesterday);
        }else if(isDayBeforeYesterday(now,target)){
            return getFormat("EEEE").format(target.getTime());
        }else {
            return getFormat("dd/MM/yy").format(target.getTime());
        }
    }

    /**
     * Unlike the Calendar overload, this one calls formatDateText, so it returns month/day text
     * rather than a relative label. A null time gives "".
     */
    public static String formatDayLabel(Context context, Date time){
        String cardDateText = "";
        if(time != null) {
            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.setTime(time);
            cardDateText=formatDateText(context, now, target);
        }
        return cardDateText;
    }

    public static String formatDateRange(Context context, Date startTime, Date till) {
        return formatDateRange(context,startTime,till,true);
    }

    /**
     * Each end that is present is rendered by formatDateText and the two are joined with "~". If
     * both are null the result is "". With ignoreSame, two ends that render the same text, such as
     * the same day in the current year, come back as one date.
     */
    public static String formatDateRange(Context context, Date startTime, Date till,boolean ignoreSame) {
        String cardDateText = "";
        if(startTime != null || till!=null) {
            Calendar now = Calendar.getInstance();
            if (startTime != null) {
                Calendar startTimeCal = Calendar.getInstance();
                startTimeCal.setTime(startTime);
                cardDateText+=formatDateText(context, now, startTimeCal);
            }
            if (till != null) {
                Calendar endTimeCal = Calendar.getInstance();
                endTimeCal.setTime(till);
                String tillText=formatDateText(context, now, endTimeCal);
                if(ignoreSame&&cardDateText.equals(tillText)){
                    return cardDateText;
                }
                // The separator is added only when a start was rendered, so an end-only range has
                // no leading "~".
                if(!cardDateText.equals("")){
                    cardDateText+="~";
                }
                cardDateText+=tillText;
            }
        }
        return cardDateText;
    }

    private static String formatDateText(Context context,Calendar now,Calendar target){
        StringBuilder dateBuilder=new StringBuilder();
        // Calendar.MONTH is zero-based, so January reads 0 and is shown as 1.
        int month = target.get(Calendar.MONTH)+1;
        int day = target.get(Calendar.DAY_OF_MONTH);
        // The year and unit_year prefix appear only when the target's year differs from now's
        // year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            dateBuilder.append(target.get(Calendar.YEAR))
                    .append(context.getString(R.string.unit_year));
        }
        dateBuilder.append(month)
                .append(context.getString(R.string.unit_month))
                .append(day).append(context.getString(R.string.unit_day));
        return dateBuilder.toString();
    }

    public static String formatDateTime(Calendar nowTime, Calendar targetTime){
        SimpleDateFormat dateFormat=isSameDay(nowTime,targetTime)?getTimeFormat():getDateTimeMinuteFormat();
        return dateFormat.format(targetTime.getTime());
    }

    public static String formatTimeAgo(Context context, Date start) {
        Calendar now=Calendar.getInstance();
        Calendar startCal=Calendar.getInstance();
        startCal.setTime(start);
        String timeAgoText = "";
        if(isSameDay(now,startCal)){
            // Thresholds are in milliseconds and use integer division, so 150,000 ms shows 2
            // minutes and 5,400,000 ms (90 minutes) shows 1 hour. A start later today makes the
            // value negative, so it falls into "just recently".
            long timeAgoInMills=now.getTimeInMillis()- startCal.getTimeInMillis();
            if(timeAgoInMills < 60 * 1000){
                timeAgoText= context.getString(R.string.time_just_recently);
            } else if(timeAgoInMills < 60 * 60 * 1000){
                timeAgoText= context.getString(R.string.time_minute_before_format, String.valueOf(timeAgoInMills / (60 * 1000)));
            } else{
                timeAgoText= context.getString(R.string.time_hour_before_format, String.valueOf(timeAgoInMills / (60 * 60 * 1000)));
            }
        } else{
            // Across days, each field is compared on its own instead of elapsed time. A year
            // difference wins, then a month difference, else the absolute day difference. For
            // example, day 2 and day 5 of the same month give 3 days, and a start one calendar day
            // earlier but in the previous year gives 1 year.
            int startTimeYear=Math.abs(now.get(Calendar.YEAR)- startCal.get(Calendar.YEAR));
            int startTimeMonth=Math.abs(now.get(Calendar.MONTH)- startCal.get(Calendar.MONTH));
            int startTimeDay=Math.abs(now.get(Calendar.DAY_OF_MONTH)- startCal.get(Calendar.DAY_OF_MONTH));
            if(startTimeYear==0){
                if(startTimeMonth==0){
                    timeAgoText= context.getString(R.string.time_day_before_format, String.valueOf(startTimeDay));
                }else {
                    timeAgoText= context.getString(R.string.time_month_before_format, String.valueOf(startTimeMonth));
                }
            }else {
                timeAgoText= context.getString(R.string.time_year_before_format, String.valueOf(startTimeYear));
            }
        }
        return timeAgoText;
    }

    public static SimpleDateFormat getTimeFormat() {
        return getFormat("HH:mm");
    }

    public static SimpleDateFormat getDateTimeMinuteFormat() {
        return getFormat("yyyy-MM-dd HH:mm");
    }

    public static SimpleDateFormat getDateFormat() {
        return getFormat("yyyy-MM-dd");
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return getFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isYesterday(Calendar c1, Calendar c2) {
        // Works on a clone so the caller's Calendar is not moved. Calendar.add carries over month
        // and year ends, so the last day of a month plus one matches the first day of the next
        // month.
        Calendar shifted = (Calendar) c2.clone();
        shifted.add(Calendar.DAY_OF_MONTH, 1);
        return isSameDay(c1, shifted);
    }

    public static boolean isDayBeforeYesterday(Calendar c1, Calendar c2) {
        Calendar shifted = (Calendar) c2.clone();
        shifted.add(Calendar.DAY_OF_MONTH, 2);
        return isSameDay(c1, shifted);
    }

    /**
     * Get-then-put is not atomic, so two threads can each build a formatter for the same pattern.
     * The SimpleDateFormat that is returned is a copy of the cached one, so each caller owns it.
     */
    public static SimpleDateFormat getFormat(String pattern){
        SimpleDateFormat format=formatCache.get(pattern);
        if(format==null){
            format=new SimpleDateFormat(pattern, Locale.getDefault());
            formatCache.put(pattern,format);
        }
        // SimpleDateFormat holds mutable state and is not thread-safe, so the cached instance
        // serves only as a template.
        return (SimpleDateFormat) format.clone();
    }

}
