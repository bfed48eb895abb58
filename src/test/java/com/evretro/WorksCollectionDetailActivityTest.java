/*
 * Drives WorksCollectionDetailActivity against the stub server. Each test seeds users, works,
 * competitions or comments on the server, starts MainActivity, opens the detail through LinkRouter
 * and then waits with idleUntil until the screen shows the seeded data. The open helper is the
 * shared way in. The video test instead creates its work through WorksCollectionFormActivity, so
 * the length and the child's age come from the picked file and the uploaded birth date.
 */
package com.evretro;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.almenix.album.model.MediaItem;
import com.evretro.entity.FamilyMemberForm;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Relationship;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;
import com.evretro.util.LinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A competition's work opened by its link gets a vote; past the competition's limit the vote is
 * refused. A reply to a work's comment shows under it. A video work shows its length and the
 * child's age when it was made.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksCollectionDetailActivityTest {

    @Test
    public void votesUpToTheCompetitionsLimit() throws Exception {
        StubServer server = GroupScreens.server();
        long parent = CourseAreaSupport.signIn(server, "13800007601");
        long child = server.users.addFamilyMember(parent, "Mia", "CHILD");
        // The deadline an hour ahead keeps the competition open for the whole test.
        long competition = server.works.addCompetition("Summer drawings", 1, System.currentTimeMillis() + 3600000);
        long works = CourseAreaSupport.submitWorks(child, "Sunflowers", String.valueOf(competition));
        // The later sign-in is the account that opens the work and votes.
        CourseAreaSupport.signIn(server, "13800007602");

        WorksCollectionDetailActivity detail = open(works);
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "Summer drawings"));
        detail.findViewById(R.id.works_collection_detail_comp_vote).performClick();
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "1 votes"));
        assertNull(shadowOf(detail).getNextStartedActivity()); // signed in: no log-in screen
        // Draining the main looper after the first vote lets the second click start from a settled
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.works_collection_detail_comp_vote).performClick();
        // The refusal is seen only through the text of the latest toast.
        GroupScreens.idleUntil(() -> "You cannot vote for this work".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the app and opens the works by its link. */
    private static WorksCollectionDetailActivity open(long works) {
        // A fresh MainActivity is the context LinkRouter starts from; the detail intent is then
        // read from MainActivity's recorded started activities.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openWorksCollectionDetail(main, works, null);
        return CourseAreaSupport.openLaidOut(WorksCollectionDetailActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareOffersThePlatforms() throws Exception {
        StubServer server = GroupScreens.server();
        long child = server.users.addFamilyMember(CourseAreaSupport.signIn(server, "13800007605"), "Leo", "CHILD");
        WorksCollectionDetailActivity detail = open(CourseAreaSupport.submitWorks(child, "Boats", null));
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "Boats"));
        detail.findViewById(R.id.works_collection_detail_bottom_bar_share_con).performClick();
        // The share dialog is the latest dialog shown, and its decor view's text must include the
        // WeChat label.
        GroupScreens.idleUntil(() -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("WeChat"));
    }

    @Test
    public void replyToACommentShowsUnderIt() throws Exception {
        StubServer server = GroupScreens.server();
        long parent = CourseAreaSupport.signIn(server, "13800007603");
        long works = CourseAreaSupport.submitWorks(server.users.addFamilyMember(parent, "Noa", "CHILD"), "Clay owl", null);
        // The comment is seeded on the server before the screen opens, so it arrives with the
        // first load.
        server.works.comments.comment(works, parent, "Made at school");

        WorksCollectionDetailActivity detail = open(works);
        GroupScreens.idleUntil(() -> AttendFixture.shown(detail, R.id.item_comment_content) != null);
        // Clicking the comment row opens a reply dialog, which the test takes as the latest
        // dialog.
        CourseAreaSupport.clickRow(detail, "Made at school");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.course_detail_comment_input)).setText("In art class");
        input.findViewById(R.id.course_detail_comment_submit).performClick();
        // Both conditions are awaited together, so the reply must show once a comment row is on
        // screen again.
        GroupScreens.idleUntil(() -> AttendFixture.shown(detail, R.id.item_comment_content) != null && CourseAreaSupport.shows(detail, "In art class"));
    }

    @Test
    public void commentsBeyondTheFirstPageLoadAtTheEndOfTheList() throws Exception {
        StubServer server = GroupScreens.server();
        long parent = CourseAreaSupport.signIn(server, "13800007606");
        long works = CourseAreaSupport.submitWorks(server.users.addFamilyMember(parent, "Ida", "CHILD"), "Paper boat", null);
        // Comments are added as Comment 1 to Comment 12, so Comment 12 is the newest and Comment 1
        // the oldest.
        for (int i = 1; i <= 12; i++) server.works.comments.comment(works, parent, "Comment " + i);

        WorksCollectionDetailActivity detail = open(works);
        RecyclerView comments = detail.findViewById(R.id.works_collection_detail_comments);
        GroupScreens.idleUntil(() -> AttendFixture.shown(detail, R.id.item_comment_content) != null && CourseAreaSupport.shows(detail, "Comment 12"));
        // the first page holds ten of the twelve comments, newest first; the end of the list asks for the rest
        GroupScreens.idleUntil(() -> {
            // The scroll repeats on every poll because the item count grows when the next page
            // arrives; the last position is recomputed from the adapter each time.
            comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
            return AttendFixture.shown(detail, R.id.item_comment_content) != null && CourseAreaSupport.shows(detail, "Comment 1");
        });
    }

    @Test
    public void videoWorkShowsItsLengthAndTheChildsAge() throws Exception {
        StubServer server = GroupScreens.server();
        CourseAreaSupport.signIn(server, "13800007604");
        FamilyMemberForm child = new FamilyMemberForm();
        child.setName("Kai");
        child.setRelation(Relationship.CHILD);
        // Born five years and one day ago, so the age is 5 on whatever day the test runs.
        child.setDateTime(LocalDate.now().minusYears(5).minusDays(1).toString());
        // The child is uploaded through the app's own user manager, and the test waits for its
        // callback, so the birth date is on the server before the form loads its children.
        Screens.<FamilyMembersJson>await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager().uploadFamilyMemberWithFile(child, c));
        // a 95 s video: an MP4 movie header of time scale 1000
        File video = GroupScreens.image("owl.mp4");
        // Layout: a 36-byte moov box holding a 28-byte mvhd box whose version and flags, creation
        // time and modification time are 0, with time scale 1000 and duration 95000; 95000 / 1000
        // = 95 s, which shows as 01:35.
        Files.write(video.toPath(), ByteBuffer.allocate(36).putInt(36).put("moov".getBytes()).putInt(28).put("mvhd".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(95000).array());

        WorksCollectionFormActivity form = Robolectric.buildActivity(WorksCollectionFormActivity.class).setup().get();
        // The children list fills from the server, and it must be non-empty before submit so the
        // form has a child for the work.
        GroupScreens.idleUntil(() -> ((RecyclerView) form.findViewById(R.id.works_collection_form_children)).getAdapter().getItemCount() > 0);
        ((EditText) form.findViewById(R.id.works_collection_form_title)).setText("Owl flight");
        // This submit has a title but no media, so it starts the picker whose request is answered
        // below.
        form.findViewById(R.id.works_collection_form_submit).performClick();
        MediaItem picked = new MediaItem();
        picked.path = video.getAbsolutePath();
        picked.isImage = false; // as the picker marks a video
        // The picker's own request is answered with the video in the "selectedMedias" extra, as
        // the picker returns it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedMedias", new ArrayList<>(Collections.singletonList(picked))));
        // Draining the looper lets the picked video be handled before the second submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.works_collection_form_submit).performClick();
        // The form finishes once the work is sent, and its result intent carries the saved work
        // whose id opens the detail.
        GroupScreens.idleUntil(form::isFinishing);
        WorksCollectionWithEntityJson sent = shadowOf(form).getResultIntent().getParcelableExtra("worksCollection");

        WorksCollectionDetailActivity detail = open(sent.id);
        GroupScreens.idleUntil(() -> AttendFixture.shown(detail, R.id.item_works_coll_detail_video_duration) != null && CourseAreaSupport.shows(detail, "01:35"));
        // Checked as a substring ending in a space, so whatever follows the age on that line is
        // not asserted.
        assertTrue(Screens.text(detail).contains("Kai, age 5 "));
    }
}
