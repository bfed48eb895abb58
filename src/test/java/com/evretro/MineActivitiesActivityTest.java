/*
 * Creates a charged activity as one user, adds a seat ticket price, and places a ticket order as a
 * second user. It then opens MineActivitiesActivity with type 2 as that second user and waits
 * until the activity's title shows.
 */
package com.evretro;

import android.content.Intent;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My attended activities, as the activities search page's own entry opens them. */
@RunWith(RobolectricTestRunner.class)
public class MineActivitiesActivityTest {

    @Test
    public void listsTheActivityIJoined() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800009151");
        ActivityForm form = new ActivityForm();
        form.setTitle("Moth night");
        form.setNeedCharge(true);
        long id = AttendFixture.activity(organizer, form).id;
        // The ticket price costs 8.0, with 5 given as the last argument; the returned value
        // identifies the price the order uses.
        long price = server.attends.addTicketPrice(id, "seat", 8.0, 5);
        NoteRecord parent = GroupScreens.signIn(server, "13800009152");
        // The parent was signed in last, so the screen opened next lists what the parent joined.
        AttendFixture.ticketOrder(parent, id, price);

        ActivityController<MineActivitiesActivity> controller =
                Robolectric.buildActivity(MineActivitiesActivity.class, new Intent().putExtra("type", 2)).setup();
        // The local answer comes before the window shows; the list takes it when it resumes.
        controller.pause().resume();
        AttendFixture.idleUntil(() -> CourseAreaSupport.shows(controller.get(), "Moth night"));
    }
}
