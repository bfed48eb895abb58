package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.stub.StubServer;
import com.evretro.util.LinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The works form: a work edited from its detail keeps its media and shows under its new title in
 * the child's works; a new competition work needs a title, and the server refuses one without
 * media.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksCollectionFormActivityTest {

    @Test
    public void editedWorkIsListedInTheChildsWorks() throws Exception {
        StubServer server = CourseAreaSupport.server();
        long parent = CourseAreaSupport.signIn(server, "13800007611");
        FamilyMembersJson child = new FamilyMembersJson();
        child.id = server.users.addFamilyMember(parent, "Tom", "CHILD");
        child.name = "Tom";
        long works = CourseAreaSupport.submitWorks(child.id, "Rockets", null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openWorksCollectionDetail(main, works, null);
        WorksCollectionDetailActivity detail = CourseAreaSupport.openLaidOut(WorksCollectionDetailActivity.class, shadowOf(main).getNextStartedActivity());
        CourseAreaSupport.idleUntil(() -> CourseAreaSupport.shows(detail, "Rockets"));
        detail.findViewById(R.id.works_collection_detail_edit_action).performClick();
        WorksCollectionFormActivity form = CourseAreaSupport.openLaidOut(WorksCollectionFormActivity.class, shadowOf(detail).getNextStartedActivity());
        CourseAreaSupport.idleUntil(() -> ((RecyclerView) form.findViewById(R.id.works_collection_form_children)).getAdapter().getItemCount() > 0);
        ((EditText) form.findViewById(R.id.works_collection_form_title)).setText("Rockets to the moon");
        form.findViewById(R.id.works_collection_form_submit).performClick();
        CourseAreaSupport.idleUntil(form::isFinishing);

        UserWorkCollectionActivity list = CourseAreaSupport.open(UserWorkCollectionActivity.class, new Intent().putExtra("child", child));
        CourseAreaSupport.idleUntil(() -> CourseAreaSupport.shows(list, "Rockets to the moon"));
    }

    @Test
    public void newWorkNeedsATitleAndMedia() throws Exception {
        StubServer server = CourseAreaSupport.server();
        long parent = CourseAreaSupport.signIn(server, "13800007612");
        server.users.addFamilyMember(parent, "Ann", "CHILD");
        long competition = server.works.addCompetition("Autumn leaves", 3, System.currentTimeMillis() + 3600000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorksCollectionFormActivity.startWithCompetition(main, String.valueOf(competition));
        WorksCollectionFormActivity form = Robolectric.buildActivity(WorksCollectionFormActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CourseAreaSupport.idleUntil(() -> ((RecyclerView) form.findViewById(R.id.works_collection_form_children)).getAdapter().getItemCount() > 0);
        form.findViewById(R.id.works_collection_form_submit).performClick();
        assertEquals("Enter a title", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.works_collection_form_title)).setText("Red leaves");
        form.findViewById(R.id.works_collection_form_submit).performClick();
        CourseAreaSupport.idleUntil(() -> "images or videoUri is required".equals(ShadowToast.getTextOfLatestToast()));
    }
}
