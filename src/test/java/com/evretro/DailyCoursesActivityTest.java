/*
 * Tests that the daily courses list opens the detail of its first row. A course timed one
 * millisecond before now is added, and the list is built with a content size given in extras. The
 * intent started by clicking position 0 must carry that course's id in its parcelable dailyCourse.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * All daily courses, newest first: a row opens that daily course's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyCoursesActivityTest {

    @Test
    public void newestDailyCourseOpensItsDetail() throws Exception {
        StubServer server = GroupScreens.server();
        CourseAreaSupport.signIn(server, "13800007311");
        long newest = server.courses.addDailyCourse("Rain", "Rain day", "Puddles", System.currentTimeMillis() - 1);

        // The screen reads its content size from these extras, here 300 by 300.
        Intent intent = new Intent().putExtra("contentWidth", 300).putExtra("contentHeight", 300);
        DailyCoursesActivity list = CourseAreaSupport.open(DailyCoursesActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        // Waits for at least two children in the list before scrolling it.
        GroupScreens.idleUntil(() -> rows.getChildCount() > 1);
        // the first row, wherever the list is scrolled
        rows.scrollToPosition(0);
        // scrollToPosition only takes effect at the next layout, so the test idles until position
        // 0 has a view holder.
        GroupScreens.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        DailyCourseJson opened = shadowOf(list).getNextStartedActivity().getParcelableExtra("dailyCourse");
        // The added course is the newest, so it must be the one at position 0. id is a boxed Long
        // and is unboxed for the comparison.
        assertEquals(newest, opened.id.longValue());
    }
}
