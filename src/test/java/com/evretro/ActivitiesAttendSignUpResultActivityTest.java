/*
 * Opens the sign-up result screen with a "resultType" and the activity, as the sign-up screen
 * starts it, and checks what it loads from the server. A passed sign-up of a family member shows
 * the contact info the server holds. An unpaid ticket order lists its tickets with price and
 * count, even though no ticket carries a mark. Both tests pause the Choreographer before building
 * the screen, then wait for a view that appears only once the server has answered.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesAttendFormMemberJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The sign-up's result: what the server keeps of the attention, as the sign-up screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesAttendSignUpResultActivityTest {

    @Test
    public void showsTheAttentionTheServerKept() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000121");
        ActivityForm form = new ActivityForm();
        form.setTitle("Bird walk");
        form.setStartTime("2031-04-02 08:00");
        ActivitiesJson activity = AttendFixture.activity(organizer, form);
        NoteRecord parent = GroupScreens.signIn(server, "13800000122");
        ActivitiesAttendFormMemberJson member = new ActivitiesAttendFormMemberJson();
        member.id = server.users.addFamilyMember(parent.getUid(), "Ana", "CHILD");
        // The sign-up is made through the fixture before the screen opens, so the screen only
        // reads it.
        AttendFixture.signUp(parent, activity.id, member);

        // With frames paused, the endless animation does not run while the main looper is idled.
        ShadowChoreographer.setPaused(true); // the loading spinner animates without end
        Intent intent = new Intent().putExtra("resultType", "PASS").putExtra("activities", activity);
        ActivitiesAttendSignUpResultActivity screen = Robolectric.buildActivity(ActivitiesAttendSignUpResultActivity.class, intent).setup().get();
        AttendFixture.idleUntil(() -> screen.findViewById(R.id.activities_attend_sign_up_result_attention_contact_info) != null);
        // The shown contact info must equal the value the server returns for this activity's
        // attention.
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.activities_attend_sign_up_result_attention_contact_info)).getText().toString());
    }

    @Test
    public void ticketOrderShowsItsTicketsThoughTheyHaveNoMark() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000123");
        ActivityForm form = new ActivityForm();
        form.setTitle("Puppet theatre");
        form.setStartTime("2031-04-03 10:00");
        form.setNeedCharge(true);
        long id = AttendFixture.activity(organizer, form).id;
        long price = server.attends.addTicketPrice(id, "seat", 30.0, 10);
        // The activity is fetched again by id once its ticket price exists.
        ActivitiesJson activity = AttendFixture.activity(organizer, id);
        NoteRecord parent = GroupScreens.signIn(server, "13800000124");
        // One seat is ordered at the 30.0 price, so the detail text holds "￥30.0" and ends in
        // "x1".
        AttendFixture.ticketOrder(parent, id, price);

        ShadowChoreographer.setPaused(true); // the loading spinner animates without end
        Intent intent = new Intent().putExtra("resultType", "DEFAULT").putExtra("activities", activity);
        ActivitiesAttendSignUpResultActivity screen = Robolectric.buildActivity(ActivitiesAttendSignUpResultActivity.class, intent).setup().get();
        AttendFixture.idleUntil(() -> screen.findViewById(R.id.activities_attend_sign_up_result_order_ticket_detail) != null);
        String tickets = ((TextView) screen.findViewById(R.id.activities_attend_sign_up_result_order_ticket_detail)).getText().toString();
        // The detail text is passed as the failure message, so a mismatch shows what was rendered.
        assertTrue(tickets, tickets.contains("￥30.0") && tickets.endsWith("x1"));
    }
}
