/*
 * Robolectric tests of the sign-up screen opened with an activity under the "root" extra. Each
 * test signs in an organizer and then a second user on the stub server, creates the activity and
 * opens the screen. It then drives the screen's views and checks the screen started next, the
 * attend status the server recorded, or the state of the rows and labels. The open helper returns
 * only once the fragment tagged "ActivitiesAttendSignUpFragment" is attached, so the tests work on
 * a form or a refusal that is already in place. RecyclerViews are measured and laid out by hand
 * before rows are looked up, and the main looper is idled between clicks whose effects are posted
 * to it.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesAudience;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.ActivitiesAttendSignUpNotAllowedAttendFragment;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing up from an activity's detail: the form, its family members and the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesAttendSignUpActivityTest {

    /**
     * Passes the activity as the "root" extra and waits for the fragment found under its tag, so
     * callers can look up the form's views as soon as this returns.
     */
    private ActivitiesAttendSignUpActivity open(ActivitiesJson activity) throws Exception {
        Intent intent = new Intent().putExtra("root", activity);
        ActivitiesAttendSignUpActivity screen = Robolectric.buildActivity(ActivitiesAttendSignUpActivity.class, intent).setup().get();
        AttendFixture.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("ActivitiesAttendSignUpFragment") != null);
        return screen;
    }

    /** A paid activity of the organizer's with ten 30.0 seats; returns its id. */
    private long ticketActivity(StubServer server, NoteRecord organizer, String title) throws Exception {
        ActivityForm form = new ActivityForm();
        form.setTitle(title);
        form.setNeedCharge(true);
        // The charge flag makes the activity paid; the price row is added afterwards through the
        // stub's attends, keyed by the id the created activity received.
        long id = AttendFixture.activity(organizer, form).id;
        server.attends.addTicketPrice(id, "seat", 30.0, 10);
        return id;
    }

    @Test
    public void signsUpAFamilyMemberWithTheNormalForm() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000101");
        ActivityForm form = new ActivityForm();
        form.setTitle("Kite day");
        ActivitiesJson activity = AttendFixture.activity(organizer, form);
        // The later sign-in is the one the screen acts for, which is why the status below is
        // looked up under the parent's uid.
        NoteRecord parent = GroupScreens.signIn(server, "13800000102");
        server.users.addFamilyMember(parent.getUid(), "Ana", "CHILD");

        ActivitiesAttendSignUpActivity screen = open(activity);
        RecyclerView members = screen.findViewById(R.id.attend_sign_up_members);
        // Laying the list out by hand, 4000 px tall, binds its rows so
        // findViewHolderForAdapterPosition finds them; that method returns null for a position
        // with no bound holder.
        members.measure(0, 0);
        members.layout(0, 0, 480, 4000);
        ((EditText) screen.findViewById(R.id.attend_sign_up_mobile)).setText("13800000102");
        // Selects the row at adapter position 2 before submitting; the mobile typed above matches
        // the parent's sign-in number.
        members.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.attend_sign_up_member_layout).performClick();
        screen.findViewById(R.id.attend_sign_up_submit).performClick();

        // peek leaves the started intent in place for the assertion below, where
        // getNextStartedActivity consumes it.
        AttendFixture.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ActivitiesAttendSignUpResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A free activity sent through the normal form is expected to be recorded as PASS, unlike
        // the paid case, which stays DEFAULT.
        assertEquals("PASS", server.attends.attendStatus(activity.id, parent.getUid()));
    }

    @Test
    public void aFullQuotaLocksTheOtherMembersUntilAPlaceFreesUp() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000191");
        ActivityForm form = new ActivityForm();
        form.setTitle("Boat trip");
        // A limit of one person: once one member is checked the quota is full, so the other member
        // row should be locked.
        form.setUserLimit(1);
        form.setUserLimitType(ActivitiesAudience.PEOPLE);
        ActivitiesJson activity = AttendFixture.activity(organizer, form);
        NoteRecord parent = GroupScreens.signIn(server, "13800000192");
        server.users.addFamilyMember(parent.getUid(), "Ana", "PARTNER");
        server.users.addFamilyMember(parent.getUid(), "Ben", "PARTNER");

        ActivitiesAttendSignUpActivity screen = open(activity);
        RecyclerView members = screen.findViewById(R.id.attend_sign_up_members);
        members.measure(0, 0);
        members.layout(0, 0, 480, 4000);
        // Works on the last two rows of the list, which the test takes to be the two added
        // members.
        int last = members.getAdapter().getItemCount() - 1;
        members.findViewHolderForAdapterPosition(last - 1).itemView.findViewById(R.id.attend_sign_up_member_layout).performClick();
        // The click reaches the adapter through the main looper; the list is laid out again so
        // that the rebound row at last shows its new enabled state.
        shadowOf(Looper.getMainLooper()).idle();
        members.layout(0, 0, 480, 4000);
        // With 1 of 1 place taken, the other member's check mark must be disabled.
        assertFalse(members.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.item_family_member_check_mark).isEnabled());

        // A second click on the same row unchecks it and frees the place, so the check mark at
        // last must be enabled again.
        members.findViewHolderForAdapterPosition(last - 1).itemView.findViewById(R.id.attend_sign_up_member_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        members.layout(0, 0, 480, 4000);
        assertTrue(members.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.item_family_member_check_mark).isEnabled());
    }

    @Test
    public void ticketFormOpensThePaymentOfItsOrder() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000103");
        long id = ticketActivity(server, organizer, "Puppet show");
        // The JSON handed to the screen is fetched by id only after ticketActivity has added the
        // seat price.
        ActivitiesJson activity = AttendFixture.activity(organizer, id);
        NoteRecord parent = GroupScreens.signIn(server, "13800000104");

        ActivitiesAttendSignUpActivity screen = open(activity);
        RecyclerView tickets = screen.findViewById(R.id.attend_sign_up_tickets);
        tickets.measure(0, 0);
        tickets.layout(0, 0, 480, 4000);
        ((EditText) screen.findViewById(R.id.attend_sign_up_mobile)).setText("13800000104");
        // Adds one 30.0 seat on the ticket row at adapter position 2.
        tickets.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_activities_attend_sign_up_ticket_add).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        screen.findViewById(R.id.attend_sign_up_submit).performClick();

        AttendFixture.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ActivitiesAttendSignUpPayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The attend is recorded, but as DEFAULT rather than PASS, and the screen goes to payment
        // instead of the result page.
        assertEquals("DEFAULT", server.attends.attendStatus(id, parent.getUid()));
    }

    @Test
    public void aTicketRowScrolledAwayAndBackStillCounts() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000109");
        long id = ticketActivity(server, organizer, "Magic show");
        ActivitiesJson activity = AttendFixture.activity(organizer, id);
        GroupScreens.signIn(server, "13800000110");

        ActivitiesAttendSignUpActivity screen = open(activity);
        RecyclerView tickets = screen.findViewById(R.id.attend_sign_up_tickets);
        tickets.measure(0, 0);
        tickets.layout(0, 0, 480, 4000);
        // the list shrunk to its first row and grown again: the ticket row goes out of sight and comes back
        tickets.layout(0, 0, 480, 1);
        tickets.layout(0, 0, 480, 4000);
        // The row is fetched only after the list is full height again, so it is the holder bound
        // on the way back, not the one that went out of sight.
        View row = tickets.findViewHolderForAdapterPosition(2).itemView;
        row.findViewById(R.id.item_activities_attend_sign_up_ticket_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After one click the count must read 1, which shows that the rebound holder still updates
        // its own count.
        assertEquals("1", ((TextView) row.findViewById(R.id.item_activities_attend_sign_up_ticket_num)).getText().toString());
    }

    @Test
    public void pastTheDeadlineTheFormIsNotOffered() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000105");
        ActivityForm form = new ActivityForm();
        form.setTitle("Old fair");
        // A deadline already past makes the screen attach its refusal fragment under the same tag
        // instead of the form.
        form.setDeadline("2020-01-01 10:00");
        ActivitiesJson activity = AttendFixture.activity(organizer, form);
        GroupScreens.signIn(server, "13800000106");

        ActivitiesAttendSignUpActivity screen = open(activity);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("ActivitiesAttendSignUpFragment") instanceof ActivitiesAttendSignUpNotAllowedAttendFragment);
        assertEquals(screen.getString(R.string.activities_attend_action_label_reach_deadline),
                ((TextView) screen.findViewById(R.id.activities_attend_sign_up_not_allowed_attend_label)).getText().toString());
        // The submit button is hidden, so no sign-up can be sent from the refusal.
        assertEquals(View.GONE, screen.findViewById(R.id.attend_sign_up_submit).getVisibility());
    }

    @Test
    public void aFormWithoutAPhoneNumberIsNotSent() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000107");
        ActivityForm form = new ActivityForm();
        form.setTitle("Sand castles");
        ActivitiesJson activity = AttendFixture.activity(organizer, form);
        NoteRecord parent = GroupScreens.signIn(server, "13800000108");

        ActivitiesAttendSignUpActivity screen = open(activity);
        ((EditText) screen.findViewById(R.id.attend_sign_up_mobile)).setText("");
        // With the mobile field empty, the submit is refused before anything reaches the server.
        screen.findViewById(R.id.attend_sign_up_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.error_msg_not_phone_number), ShadowToast.getTextOfLatestToast());
        // Idling lets the toast post; a null status shows that no attend was recorded for the
        // parent.
        assertNull(server.attends.attendStatus(activity.id, parent.getUid()));
    }
}
