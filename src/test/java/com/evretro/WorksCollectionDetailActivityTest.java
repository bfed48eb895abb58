package com.evretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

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
 * refused. A reply to a work's comment shows under it.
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

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openWorksCollectionDetail(main, works, null);
        WorksCollectionDetailActivity detail = CourseAreaSupport.openLaidOut(WorksCollectionDetailActivity.class, shadowOf(main).getNextStartedActivity());
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "Summer drawings"));
        detail.findViewById(R.id.works_collection_detail_comp_vote).performClick();
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "1 votes"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.works_collection_detail_comp_vote).performClick();
        GroupScreens.idleUntil(() -> "You cannot vote for this work".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void replyToACommentShowsUnderIt() throws Exception {
        StubServer server = GroupScreens.server();
        long parent = CourseAreaSupport.signIn(server, "13800007603");
        long works = CourseAreaSupport.submitWorks(server.users.addFamilyMember(parent, "Noa", "CHILD"), "Clay owl", null);
        server.works.comments.comment(works, parent, "Made at school");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openWorksCollectionDetail(main, works, null);
        WorksCollectionDetailActivity detail = CourseAreaSupport.openLaidOut(WorksCollectionDetailActivity.class, shadowOf(main).getNextStartedActivity());
        GroupScreens.idleUntil(() -> AttendFixture.shown(detail, R.id.item_comment_content) != null);
        CourseAreaSupport.clickRow(detail, "Made at school");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.course_detail_comment_input)).setText("In art class");
        input.findViewById(R.id.course_detail_comment_submit).performClick();
        GroupScreens.idleUntil(() -> AttendFixture.shown(detail, R.id.item_comment_content) != null && CourseAreaSupport.shows(detail, "In art class"));
    }
}
