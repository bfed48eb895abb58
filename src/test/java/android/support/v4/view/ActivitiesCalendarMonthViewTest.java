/*
 * Checks the month grid built by ActivitiesCalendarMonthView: week rows that start on Sunday and
 * are padded with flagged days of the neighbouring months, and a selected day that is clamped
 * before the callback reports it. The test sits in this package because the view is used here
 * without an import.
 */
package android.support.v4.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evretro.adapter.ActivitiesCalendarAdapter2;
import com.evretro.entity.FlaggedIntPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesCalendarMonthViewTest {

    private static void assertCell(FlaggedIntPair cell, int month, int day, boolean otherMonth) {
        assertEquals(month, cell.first);
        assertEquals(day, cell.second);
        assertEquals(otherMonth, cell.flag);
    }

    @Test
    public void monthGridStartsOnSundayWithTheLastDaysBeforeAndFillsWholeWeeks() {
        ActivitiesCalendarMonthView view = new ActivitiesCalendarMonthView(RuntimeEnvironment.getApplication());
        // Filled by the callback with the year, month and day it receives.
        final int[] picked = new int[3];
        view.setCallback((year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        });

        // May 2026 starts on a Friday and has 31 days: 5 April days, then six weeks in all.
        view.selectDate(2026, Calendar.MAY, 40);

        ActivitiesCalendarAdapter2 adapter = (ActivitiesCalendarAdapter2) view.getAdapter();
        // 5 leading cells plus 31 days make 36, rounded up to six full weeks of 42.
        assertEquals(42, adapter.getItemCount());
        assertCell(adapter.getItem(0), Calendar.APRIL, 26, true);
        assertCell(adapter.getItem(4), Calendar.APRIL, 30, true);
        assertCell(adapter.getItem(5), Calendar.MAY, 1, false);
        // After 36 cells of April and May, cells 36–41 hold June 1 to 6.
        assertCell(adapter.getItem(41), Calendar.JUNE, 6, true);
        // The day is clamped into the month.
        assertEquals(2026, picked[0]);
        assertEquals(Calendar.MAY, picked[1]);
        assertEquals(31, picked[2]);

        // February 2026 starts on a Sunday: no leading days, five weeks.
        view.selectDate(2026, Calendar.FEBRUARY, 1);
        // Read again after the second selectDate instead of reusing the first reference.
        adapter = (ActivitiesCalendarAdapter2) view.getAdapter();
        assertEquals(35, adapter.getItemCount());
        assertFalse(adapter.getItem(0).flag);
        // Cells 0–27 are the 28 February days, so cell 28 is the first day of March.
        assertTrue(adapter.getItem(28).flag);
    }
}
