package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The square tab's daily course, under its keyword, opens its detail, where it becomes a favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyCourseDetailActivityTest {

    @Test
    public void squareDailyCourseOpensAndBecomesAFavourite() throws Exception {
        StubServer server = GroupScreens.server();
        CourseAreaSupport.signIn(server, "13800007301");
        server.courses.addDailyCourse("Wind", "Kites day", "Fly a kite", System.currentTimeMillis() - 1000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(main, "Fly a kite"));
        assertTrue(CourseAreaSupport.shows(main, "#Wind"));
        ((android.view.View) CourseAreaSupport.find(main.getWindow().getDecorView(), "Fly a kite").getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DailyCourseDetailActivity.class.getName(), next.getComponent().getClassName());

        DailyCourseDetailActivity detail = Robolectric.buildActivity(DailyCourseDetailActivity.class, next).setup().get();
        ImageView fav = detail.findViewById(R.id.daily_course_detail_fav);
        fav.performClick();
        GroupScreens.idleUntil(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.ic_detail_bottom_bar_fav_h);
    }
}
