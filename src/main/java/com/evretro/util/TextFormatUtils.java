/*
 * Display-text formatting helpers: an orange colour span on numbers, an absolute size span on a
 * range, age-range labels from string resources, an activity's place-and-time line, and
 * double-to-string without a trailing ".0". The span helpers modify a SpannableStringBuilder in
 * place when one is passed and otherwise wrap the input in a new one.
 */
package com.evretro.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {
    /**
     * Matches "0" or a digit run without a leading zero: "105" is one match, while "007" gives
     * three matches, "0", "0" and "7".
     */
    public static final Pattern numberPattern = Pattern.compile("0|[1-9][0-9]*");


    public static CharSequence applyColorToNumbers(Context context, CharSequence charSequence) {
        if(context!=null&&!TextUtils.isEmpty(charSequence)) {
            // A SpannableStringBuilder argument is changed in place, so the caller's object gains
            // the spans.
            SpannableStringBuilder ssb = charSequence instanceof SpannableStringBuilder ? (SpannableStringBuilder)charSequence:new SpannableStringBuilder(charSequence);
            Matcher matcher = numberPattern.matcher(ssb);
            while(matcher.find()) {
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_orange)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ssb;
        }else {
            return charSequence;
        }
    }

    public static CharSequence applyAbsoluteSize(Context context, CharSequence charSequence, int startPos, int endPos, int textSize) {
        // Out-of-range positions or empty input return the input unchanged; textSize is in pixels.
        if(context!=null&&!TextUtils.isEmpty(charSequence)&&startPos>=0&&endPos<=charSequence.length()) {
            SpannableStringBuilder ssb = charSequence instanceof SpannableStringBuilder ? (SpannableStringBuilder)charSequence:new SpannableStringBuilder(charSequence);
            ssb.setSpan(new AbsoluteSizeSpan(textSize), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }else {
            return charSequence;
        }
    }
    /**
     * A bound of 0 or less means no limit. For example, (18, 18) gives 18 followed by the age
     * unit, (18, 30) uses the between format with "18" and "30", and (0, 0) gives the unlimited
     * string. A null context returns "".
     */
    public static  String formatAgeRange(Context context,int minAge,int maxAge){
        String result="";
        if (context!=null) {
            if(minAge>0&&maxAge>0){
                if (minAge==maxAge){
                    result+=minAge+context.getString(R.string.unit_age);
                }else{
                    result+=String.format(context.getString(R.string.age_between_format),
                            String.valueOf(minAge),String.valueOf(maxAge));
                }
            }else if(minAge>0){
                result+=String.format(context.getString(R.string.age_larger_eq_than_format), String.valueOf(minAge));
            }else if (maxAge>0){
                result+=String.format(context.getString(R.string.age_smaller_eq_than_format), String.valueOf(maxAge));
            }else{
                result+=context.getString(R.string.unlimited);
            }
        }
        return result;
    }
    /**
     * 格式化活动的地点与时间
     */
    public static String formatActivityInfo(Context context, ActivitiesJson activity) {
        String placeAndTime = "";
        // activity must be non-null; an empty place leaves the time alone as the result.
        if (!TextUtils.isEmpty(activity.place)) {
            placeAndTime += activity.place;
        }
        String time = DateUtils2.formatDateRange(context, activity.startTime, activity.endTime,true);
        if (!TextUtils.isEmpty(placeAndTime)) {
            if (!TextUtils.isEmpty(time)) {
                // Place and time are joined with " · " only when both are non-empty.
                placeAndTime +=   " · " + time ;
            }
        } else {
            placeAndTime = time;
        }
        return placeAndTime;
    }

    public static String formatDouble(Double doubleValue){
        String str="";
        if(doubleValue!=null){
           //如果末尾为0,则去掉小数位
            str=doubleValue.toString();
            // 3.0 becomes "3" and 3.5 stays "3.5"; 1.0E10 prints as "1.0E10", does not end in ".0"
            // and is left unchanged. A null value gives "".
            int index=str.endsWith(".0")?str.length()-2:-1;
            if (index!=-1){
                str=str.substring(0,index);
            }
        }
        return str;
    }
}
