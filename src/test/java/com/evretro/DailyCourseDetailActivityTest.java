/*
 * Tests the daily course detail reached from the square tab of MainActivity. Each test seeds a
 * daily course timed one second before now and opens it through openFromSquare. That helper waits
 * for the summary on the main screen, clicks it and builds the detail in the laid-out launch
 * order. One test then makes the course a favourite, and the other checks that clicking an item
 * row opens the matching article.
 */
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
        // Wind is the keyword that openFromSquare expects to find on the square with a leading #.
        server.courses.addDailyCourse("Wind", "Kites day", "Fly a kite", System.currentTimeMillis() - 1000);
        DailyCourseDetailActivity detail = openFromSquare("Fly a kite", "#Wind");
        ImageView fav = detail.findViewById(R.id.daily_course_detail_fav);
        fav.performClick();
        // The favourite state is read from the drawable's resource id. The test waits until the
        // icon is the highlighted fav drawable.
        GroupScreens.idleUntil(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.ic_detail_bottom_bar_fav_h);
    }

    /** Starts the app and opens the square tab's daily course that shows the summary. */
    private static DailyCourseDetailActivity openFromSquare(String summary, String keyword) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The square loads its content asynchronously, so the test waits for the summary before
        // reading the screen.
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(main, summary));
        assertTrue(CourseAreaSupport.shows(main, keyword));
        ((android.view.View) CourseAreaSupport.find(main.getWindow().getDecorView(), summary).getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DailyCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // openLaidOut gives the detail its first layout before loading starts, as on a device.
        return CourseAreaSupport.openLaidOut(DailyCourseDetailActivity.class, next);
    }

    @Test
    public void rowOpensItsOwnItemBelowTheHeader() throws Exception {
        StubServer server = GroupScreens.server();
        CourseAreaSupport.signIn(server, "13800007302");
        long course = server.courses.addDailyCourse("Paper", "Paper day", "Fold a boat", System.currentTimeMillis() - 1000);
        // The two items carry the distinct ids 41 and 42. Clicking Boats must give 41, so a row
        // offset by the header would give a different id and fail.
        server.courses.addDailyCourseItem(course, "ARTICLE", 41, "Boats");
        server.courses.addDailyCourseItem(course, "ARTICLE", 42, "Planes");
        DailyCourseDetailActivity detail = openFromSquare("Fold a boat", "#Paper");
        Screens.clickRow(detail, "Boats");
        // getLongExtra returns the default 0 when the extra is missing, which also fails the
        // assertion.
        assertEquals(41, Screens.started(detail).getLongExtra("articleId", 0));
    }
}
