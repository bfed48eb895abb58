package com.evretro;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.evretro.stub.StubServer;
import com.evretro.util.LinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A competition's work opened by its link gets a vote; past the competition's limit the vote is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksCollectionDetailActivityTest {

    @Test
    public void votesUpToTheCompetitionsLimit() throws Exception {
        StubServer server = GroupScreens.server();
        long parent = CourseAreaSupport.signIn(server, "13800007601");
        long child = server.users.addFamilyMember(parent, "Mia", "CHILD");
        long competition = server.works.addCompetition("Summer drawings", 1, System.currentTimeMillis() + 3600000);
        long works = CourseAreaSupport.submitWorks(child, "Sunflowers", String.valueOf(competition));
        CourseAreaSupport.signIn(server, "13800007602");

        WorksCollectionDetailActivity detail = open(works);
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "Summer drawings"));
        detail.findViewById(R.id.works_collection_detail_comp_vote).performClick();
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "1 votes"));
        assertNull(shadowOf(detail).getNextStartedActivity()); // signed in: no log-in screen
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.works_collection_detail_comp_vote).performClick();
        GroupScreens.idleUntil(() -> "You cannot vote for this work".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the app and opens the works by its link. */
    private static WorksCollectionDetailActivity open(long works) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openWorksCollectionDetail(main, works, null);
        return CourseAreaSupport.openLaidOut(WorksCollectionDetailActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareOffersThePlatforms() throws Exception {
        StubServer server = GroupScreens.server();
        long child = server.users.addFamilyMember(CourseAreaSupport.signIn(server, "13800007603"), "Leo", "CHILD");
        WorksCollectionDetailActivity detail = open(CourseAreaSupport.submitWorks(child, "Boats", null));
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "Boats"));
        detail.findViewById(R.id.works_collection_detail_bottom_bar_share_con).performClick();
        GroupScreens.idleUntil(() -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("WeChat"));
    }
}
