/*
 * Pins the results of the shared formatting and validation helpers for fixed inputs. The inputs
 * are a fixed clock for day labels, count abbreviation, mobile, phone, length and ID-card checks,
 * age-range and number text, and the query a QR code address carries.
 */
package com.evretro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The text rules the screens rest on: day labels, compact counts, form checks, ages and numbers,
 * and the address a QR code image is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dayLabelIsTimeTodayYesterdayThenDate() {
        Calendar now = Calendar.getInstance();
        // Fixing now at 10 May 2024 18:00 keeps the labels independent of the real clock. The
        // target is a clone, so it starts on the same day.
        now.set(2024, Calendar.MAY, 10, 18, 0, 0);
        Calendar target = (Calendar) now.clone();
        target.set(Calendar.HOUR_OF_DAY, 9);
        target.set(Calendar.MINUTE, 5);
        // A target on the same day is shown only as hours and minutes.
        assertEquals("09:05", DateUtils2.formatDayLabel(context, now, target));
        target.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(context.getString(com.evretro.R.string.yesterday), DateUtils2.formatDayLabel(context, now, target));
        // After the earlier minus 1 day, this lands on 4 May, six days back, which gives the
        // day/month/two-digit-year form.
        target.add(Calendar.DAY_OF_MONTH, -5);
        assertEquals("04/05/24", DateUtils2.formatDayLabel(context, now, target));
    }

    @Test
    public void countsAbove999AreShortenedWithOneDecimalAtMost() {
        assertEquals("999", CountFormatter.format(999L, context));
        // 1530 becomes 1.5k, keeping one decimal. 15000 uses the w unit, and -20000 keeps its sign
        // and drops the zero decimal to give -2w.
        assertEquals("1.5k", CountFormatter.format(1530L, context));
        assertEquals("1.5w", CountFormatter.format(15000L, context));
        assertEquals("-2w", CountFormatter.format(-20000L, context));
        // A null count is shown as "0".
        assertEquals("0", CountFormatter.format((Long) null, context));
    }

    @Test
    public void formChecks() {
        assertTrue(StringUtils.isMobile("13800138000"));
        // Eleven digits alone are not enough, since a leading 2 is rejected.
        assertFalse(StringUtils.isMobile("23800138000"));
        assertTrue(StringUtils.isPhoneNumber("010-12345678"));
        assertFalse(StringUtils.isPhoneNumber("12345"));
        assertTrue(StringUtils.isBlank(" \t"));
        assertTrue(StringUtils.isLengthBetween("secret", 6, 16));
        // "short" has 5 characters, one below the lower bound of 6.
        assertFalse(StringUtils.isLengthBetween("short", 6, 16));
        // A lowercase x check character is accepted. The same digits ending in 1 fail.
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        assertFalse(IdCardValidator.isValid("110105194912310021"));
    }

    @Test
    public void ageRangesAndNumbersAsShown() {
        // Equal bounds give a single age. A zero lower bound gives "Up to", and both zero gives
        // "Any age".
        assertEquals("3y", TextFormatUtils.formatAgeRange(context, 3, 3));
        assertEquals("3 to 6 years", TextFormatUtils.formatAgeRange(context, 3, 6));
        assertEquals("Up to 6 years", TextFormatUtils.formatAgeRange(context, 0, 6));
        assertEquals("Any age", TextFormatUtils.formatAgeRange(context, 0, 0));
        // Whole values drop the ".0".
        assertEquals("3", TextFormatUtils.formatDouble(3.0));
        assertEquals("3.5", TextFormatUtils.formatDouble(3.5));
    }

    @Test
    public void qrCodeUrlKeepsTheQueryOfTheAddressItCarries() {
        // The address has its own query and fragment. Reading it back intact through the url
        // parameter proves it was encoded inside the outer query.
        String address = "http://m.shareapp.example/activities/detail/5?from=qr&n=2#top";
        Uri qr = Uri.parse(QrCodeUrl.qrCodeUrl(address, 200, 200, 0));
        assertEquals(address, qr.getQueryParameter("url"));
        assertEquals("200", qr.getQueryParameter("h"));
    }
}
