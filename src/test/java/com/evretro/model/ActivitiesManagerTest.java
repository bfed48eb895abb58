/*
 * Runs ActivitiesManager against the shared StubServer from start to end. Each test makes accounts
 * with their own mobile numbers so they don't collide on the shared server. It saves an activity
 * through Answer.activity, which uploads a poster image, and then chains manager calls, each
 * awaited on its own Answer. State that has no client call, such as family members, ticket prices
 * and a paid mark, is seeded straight into the server's users, attends and payments parts.
 */
package com.evretro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendFormMemberJson;
import com.evretro.entity.json.activities.ActivitiesAttendResultJson;
import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesPayStatus;
import com.evretro.entity.json.shop.ActivitiesOrderSyncJson;
import com.evretro.entity.json.user.ActivitiesOrderCounts;
import com.evretro.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ActivitiesManager against the back end's replacement: an activity saved with its uploaded image,
 * followed by another user and read back in its detail; a paid sign-up that stays unpaid until the
 * pay channel reports it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesManagerTest {

    private StubServer server;
    private ActivitiesManager manager;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        // serverHost is static, so every manager built after this line, including the one inside
        // Answer.activity, sends its requests to the stub.
        BaseManager.serverHost = server.getHost();
        manager = new ActivitiesManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedActivityIsFollowedAndReadBack() throws Exception {
        NoteRecord organizer = Answer.account(server, "13800000031");
        NoteRecord follower = Answer.account(server, "13800000032");
        ActivityForm form = new ActivityForm();
        form.setTitle("Kite day");
        form.setStartTime("2030-05-01 09:30");
        // The form gets its poster image filled in and is saved by the organizer. The returned id
        // is the server's id for the new activity.
        long id = Answer.activity(organizer, form);

        Answer<BaseJson> followed = new Answer<>();
        manager.followActivity(follower, id, true, followed);
        // A code of 0 is the back end's success. Checking it here keeps a failed follow from
        // surfacing later as a confusing detail mismatch.
        assertEquals(0, followed.await().code);
        Answer<ActivitiesDetailJson> detail = new Answer<>();
        // The detail is read as the follower, so userFollowed reflects that user and not the
        // organizer.
        manager.getActivityDetail(follower, id, detail);

        ActivitiesDetailJson shown = detail.await();
        ActivitiesJson activity = shown.activitiesList.get(0);
        assertEquals("Kite day", activity.title);
        assertEquals(Boolean.TRUE, activity.userFollowed);
        // Exactly one follow was made, so the count is 1.
        assertEquals(Long.valueOf(1), shown.attentionsCount);
        assertEquals(organizer.getUid(), activity.user.id);
        // The image URL holds the uploaded object's path under the organizer's uid, which shows
        // the poster went through the upload and not just into the form.
        assertTrue(activity.images.get(0).url.contains("/oss/activities/" + organizer.getUid() + "/"));
    }

    @Test
    public void paidSignUpWaitsForThePayChannel() throws Exception {
        NoteRecord organizer = Answer.account(server, "13800000033");
        NoteRecord parent = Answer.account(server, "13800000034");
        ActivityForm form = new ActivityForm();
        form.setTitle("Pottery");
        form.setNeedCharge(true);
        long id = Answer.activity(organizer, form);
        ActivitiesAttendFormMemberJson member = new ActivitiesAttendFormMemberJson();
        // A family member of the parent is made on the server, and its id is what the sign-up
        // names as the attendee.
        member.id = server.users.addFamilyMember(parent.getUid(), "Ana", "CHILD");
        // This is a child ticket price of 30.0 for the activity. The last argument is a quantity
        // the test never reaches.
        member.ticketPriceId = server.attends.addTicketPrice(id, "child", 30.0, 10);
        // Two tickets at 30.0 make the 60.0 total checked after syncing.
        member.ticketCount = 2L;
        ActivitiesAttendFormJson attend = new ActivitiesAttendFormJson();
        attend.members = Collections.singletonList(member);

        Answer<ActivitiesAttendResultJson> signed = new Answer<>();
        manager.submitAttendForm(parent, id, attend, signed);
        ActivitiesAttendResultJson result = signed.await();
        // setNeedCharge(true) makes the sign-up end in NEEDPAY with an order id, rather than an
        // immediate success.
        assertEquals(ActivitiesPayStatus.NEEDPAY, result.resultType);
        Answer<BaseJson> unpaid = new Answer<>();
        manager.queryPaymentStatus(parent, result.orderId, true, unpaid);
        // Before the pay channel marks the order, the status query answers with a non-zero code,
        // which still reaches onSuccess because it is an answer body.
        assertTrue(unpaid.await().code != 0);
        // This stands in for the pay channel reporting the order paid, which no client call can
        // do.
        server.payments.markPaid(result.orderId);
        Answer<ActivitiesOrderSyncJson> synced = new Answer<>();
        manager.syncOrder(parent, result.orderId, synced);

        ActivitiesOrderSyncJson order = synced.await();
        assertTrue(order.payed);
        // The total is traced as 2 tickets × 30.0 = 60.0, compared with a delta of 0.
        assertEquals(60.0, order.totalFee, 0);
        Answer<ActivitiesOrderCounts> counts = new Answer<>();
        manager.getOrderCounts(parent, counts);
        // Once paid, the order leaves the paying count and is counted among travel orders, so the
        // counts are 0 and 1.
        assertEquals(Long.valueOf(0), counts.await().payingOrderCount);
        assertEquals(Long.valueOf(1), counts.await().travelOrderCount);
    }

    @Test
    public void editKeepsTheShownImageAndAddsANewOne() throws Exception {
        NoteRecord organizer = Answer.account(server, "13800000035");
        ActivityForm form = new ActivityForm();
        form.setTitle("Picnic");
        form.setStartTime("2030-06-01 10:00");
        long id = Answer.activity(organizer, form);
        Answer<ActivitiesDetailJson> detail = new Answer<>();
        manager.getActivityDetail(organizer, id, detail);
        ActivitiesJson shown = detail.await().activitiesList.get(0);
        // the shown image is an https URL of the server; the new one is a local file
        String shownUrl = shown.images.get(0).url;
        // The added image is a separate cache file, so it doesn't overwrite the poster.png written
        // by Answer.activity.
        File added = new File(RuntimeEnvironment.getApplication().getCacheDir(), "second.png");
        Files.write(added.toPath(), new byte[]{7, 8, 9});
        ActivityForm edit = new ActivityForm();
        // Setting json to the shown activity makes the upload an edit of that activity rather than
        // a new one.
        edit.json = shown;
        edit.images = new File[]{added};
        // tags list the images in display order, mixing the kept server URL with the new file's
        // local path. The saved order follows it, so the kept URL stays first.
        edit.tags = new ArrayList<>(Arrays.asList(shownUrl, added.getAbsolutePath()));

        Answer<ActivitiesJson> saved = new Answer<>();
        manager.uploadAndSaveActivity(organizer, edit, saved);
        saved.await();
        Answer<ActivitiesDetailJson> again = new Answer<>();
        manager.getActivityDetail(organizer, id, again);
        List<ImageJson> images = again.await().activitiesList.get(0).images;
        // The kept image plus the new upload make two. The edit added one and dropped none.
        assertEquals(2, images.size());
        assertEquals(shownUrl, images.get(0).url);
    }
}
