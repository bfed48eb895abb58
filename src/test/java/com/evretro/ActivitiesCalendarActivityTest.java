/*
 * Checks that the calendar screen, reached from the activities search page, lists today's
 * activities. One activity starts late today and another is created without a start time given
 * here. After the calendar entry on the search page is clicked, the started intent is built into
 * the calendar screen, which must show the first activity and not the second.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The activities calendar, opened from the activities search page: the list below it holds the
 * activities of the day picked (today at first).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesCalendarActivityTest {

    @Test
    public void listsTheActivitiesOfThePickedDay() throws Exception {
        StubServer server = Screens.server();
        Calendar day = Calendar.getInstance();
        // Setting 23:59 keeps the start on today's date while placing it at the end of the day.
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(day.getTime());
        Screens.activity(server, "13900000401", "Tea ceremony", null, today);
        // Created without the extra time argument, this activity must not appear in today's list.
        Screens.activity(server, "13900000402", "Next year fair", null);
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchType", 0);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        // The page's calendar entry may not exist right after setup, so the looper is idled until
        // it is found.
        Screens.idleUntil(() -> page.findViewById(R.id.main_activities_calendar_layout) != null);
        page.findViewById(R.id.main_activities_calendar_layout).performClick();
        // Screens.started returns the intent the page started. That same intent builds the
        // calendar screen below, so whatever it carries reaches the screen unchanged.
        Intent calendar = Screens.started(page);
        assertEquals(ActivitiesCalendarActivity.class.getName(), calendar.getComponent().getClassName());

        ActivitiesCalendarActivity screen = Robolectric.buildActivity(ActivitiesCalendarActivity.class, calendar).setup().get();
        Screens.shows(screen, "Tea ceremony");
        assertEquals(false, Screens.text(screen).contains("Next year fair"));
    }
}
