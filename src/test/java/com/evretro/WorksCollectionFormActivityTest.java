/*
 * Robolectric tests of the works form, driven through real screens and the stub server. The first
 * test reaches the form from a work's detail through LinkRouter, changes the title, and waits for
 * the new title in the child's works list. The second starts the form for a competition and takes
 * it through two refusals, a picker result and a send whose result intent carries the work. The
 * third round-trips a result object through a Parcel. Before using the form, the first two tests
 * wait for its children list to have items.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.almenix.album.MediaSelectActivity;
import com.almenix.album.model.MediaItem;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.EntityKind;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.stub.StubServer;
import com.evretro.util.LinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The works form: a work edited from its detail keeps its media and shows under its new title in
 * the child's works; a new competition work needs a title, then media, and is sent with the photo
 * picked for it, and keeps the entity it relates to when it is parcelled.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksCollectionFormActivityTest {

    @Test
    public void editedWorkIsListedInTheChildsWorks() throws Exception {
        StubServer server = GroupScreens.server();
        long parent = CourseAreaSupport.signIn(server, "13800007611");
        FamilyMembersJson child = new FamilyMembersJson();
        // The child JSON is filled by hand with the id the stub gave the member, because it is
        // passed later as the "child" extra of the works list.
        child.id = server.users.addFamilyMember(parent, "Tom", "CHILD");
        child.name = "Tom";
        long works = CourseAreaSupport.submitWorks(child.id, "Rockets", null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openWorksCollectionDetail(main, works, null);
        // LinkRouter starts the detail from the main screen; the intent it recorded is replayed
        // into a laid-out detail activity.
        WorksCollectionDetailActivity detail = CourseAreaSupport.openLaidOut(WorksCollectionDetailActivity.class, shadowOf(main).getNextStartedActivity());
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "Rockets"));
        detail.findViewById(R.id.works_collection_detail_edit_action).performClick();
        WorksCollectionFormActivity form = CourseAreaSupport.openLaidOut(WorksCollectionFormActivity.class, shadowOf(detail).getNextStartedActivity());
        // Waiting for the children list keeps the title change and submit from running before the
        // form has loaded.
        GroupScreens.idleUntil(() -> ((RecyclerView) form.findViewById(R.id.works_collection_form_children)).getAdapter().getItemCount() > 0);
        ((EditText) form.findViewById(R.id.works_collection_form_title)).setText("Rockets to the moon");
        form.findViewById(R.id.works_collection_form_submit).performClick();
        // The form finishing is taken as the sign that the edit was answered.
        GroupScreens.idleUntil(form::isFinishing);

        UserWorkCollectionActivity list = CourseAreaSupport.open(UserWorkCollectionActivity.class, new Intent().putExtra("child", child));
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(list, "Rockets to the moon"));
    }

    @Test
    public void newCompetitionWorkNeedsATitleAndIsSentWithThePickedPhoto() throws Exception {
        StubServer server = GroupScreens.server();
        long parent = CourseAreaSupport.signIn(server, "13800007612");
        server.users.addFamilyMember(parent, "Ann", "CHILD");
        // The deadline is 3600000 ms, one hour, after the current time, so the competition is
        // still open when the form is sent.
        long competition = server.works.addCompetition("Autumn leaves", 3, System.currentTimeMillis() + 3600000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorksCollectionFormActivity.startWithCompetition(main, String.valueOf(competition));
        WorksCollectionFormActivity form = Robolectric.buildActivity(WorksCollectionFormActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GroupScreens.idleUntil(() -> ((RecyclerView) form.findViewById(R.id.works_collection_form_children)).getAdapter().getItemCount() > 0);
        form.findViewById(R.id.works_collection_form_submit).performClick();
        // Without a title the first submit is refused with this toast; the looper is idled before
        // the next attempt.
        assertEquals("Enter a title", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.works_collection_form_title)).setText("Red leaves");
        form.findViewById(R.id.works_collection_form_submit).performClick();
        // With a title but no media the submit is refused again and opens the media picker for a
        // result, which is read below.
        assertEquals(form.getString(R.string.error_msg_works_collection_form_no_media), ShadowToast.getTextOfLatestToast());

        // The picker it opened answers as it does with one photo checked; the photo uploads at once.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());
        MediaItem photo = new MediaItem();
        photo.path = GroupScreens.image("leaves.png").getAbsolutePath();
        photo.isImage = true; // as the picker marks an image
        // receiveResult hands the form the picker's intent together with a selectedMedias list
        // holding the one photo.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedMedias", new ArrayList<>(Collections.singletonList(photo))));
        // The photo is listed as soon as the result arrives, before the looper is idled.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.works_collection_form_images)).getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.works_collection_form_submit).performClick();
        GroupScreens.idleUntil(form::isFinishing);
        // The result intent's worksCollection extra is the work as it was sent.
        WorksCollectionWithEntityJson sent = shadowOf(form).getResultIntent().getParcelableExtra("worksCollection");
        assertEquals("Red leaves", sent.title);
        // Removing everything up to "/oss/" turns the image url into the stub's file key, e.g.
        // ".../oss/a/b.png" gives "a/b.png"; the stored file's length is then compared.
        assertEquals(3, server.files.file(sent.images.get(0).url.replaceAll(".*/oss/", "")).length);
    }

    @Test
    public void aSentWorkKeepsItsRelatedEntityThroughAParcel() {
        WorksCollectionWithEntityJson sent = new WorksCollectionWithEntityJson();
        sent.title = "Red leaves";
        sent.relateEntity = new EntityJsonWrapper();
        sent.relateEntity.type = EntityKind.USER;
        UserJson user = new UserJson();
        user.nickName = "Ann";
        sent.relateEntity.entity = user;
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinding to 0 lets CREATOR read from the start; otherwise the read would begin after
        // the written data.
        parcel.setDataPosition(0);
        WorksCollectionWithEntityJson back = WorksCollectionWithEntityJson.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Red leaves", back.title);
        // The cast holds only if the USER kind brings the entity back as a UserJson.
        assertEquals("Ann", ((UserJson) back.relateEntity.entity).nickName);
    }
}
