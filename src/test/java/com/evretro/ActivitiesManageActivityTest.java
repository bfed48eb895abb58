/*
 * Checks the organizer's manage screen for one activity. The fixture has a parent sign a child up
 * and then logs the organizer back in. The test opens the manage screen and clicks one of its
 * entries, then builds the participants screen from the intent that click recorded. It polls until
 * a row action appears, and in the audit case it also polls the stub server until the sign-up's
 * status turns to PASS.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.activities.ActivitiesAttendFormMemberJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The organizer's manage screen: a sign-up waiting for audit is passed from the participator list;
 * a passed one can be checked in from the managed list.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesManageActivityTest {

    /** The organizer's activity (audited or not) that the parent signed a child up for; the organizer is logged in again. */
    private static ActivitiesJson signedUp(StubServer server, String organizerMobile, String parentMobile, boolean audited) throws Exception {
        // The organizer signs in first, so the activity is saved as theirs.
        NoteRecord organizer = GroupScreens.signIn(server, organizerMobile);
        ActivityForm form = new ActivityForm();
        form.setTitle("Night hike");
        // The audited flag decides whether the parent's sign-up waits for audit (the first test)
        // or is managed at once (the second).
        form.setAttendAudited(audited);
        // A start time far in the future keeps the activity before its start, which the check-in
        // test relies on.
        form.setStartTime("2031-07-01 20:00");
        ActivitiesJson activity = AttendFixture.activity(organizer, form);
        // Signing the parent in makes them the app's current user for the sign-up below.
        NoteRecord parent = GroupScreens.signIn(server, parentMobile);
        ActivitiesAttendFormMemberJson member = new ActivitiesAttendFormMemberJson();
        member.id = server.users.addFamilyMember(parent.getUid(), "Ben", "CHILD");
        AttendFixture.signUp(parent, activity.id, member);
        // Switches the app back to the organizer, since the manage screens are opened as the
        // owner.
        GroupScreens.logIn(organizerMobile);
        return activity;
    }

    /** The participants that the manage screen's entry opens. */
    private static ActivitiesParticipatorsActivity participators(ActivitiesJson activity, int entry) {
        // The activity reaches the manage screen as its "activities" extra.
        ActivitiesManageActivity manage = Robolectric.buildActivity(ActivitiesManageActivity.class, new Intent().putExtra("activities", activity)).setup().get();
        manage.findViewById(entry).performClick();
        // Under Robolectric the click only records the started intent, so the participants screen
        // is built from that intent by hand.
        return Robolectric.buildActivity(ActivitiesParticipatorsActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
    }

    @Test
    public void passesASignUpWaitingForAudit() throws Exception {
        StubServer server = GroupScreens.server();
        ActivitiesJson activity = signedUp(server, "13800000151", "13800000152", true);
        ActivitiesParticipatorsActivity screen = participators(activity, R.id.activities_manage_audit_participators);
        // A one-element array lets the lambda below store the view it finds, because a lambda can
        // only capture effectively final locals.
        View[] pass = new View[1];
        // Polls until the row's pass button is laid out and shown, which happens only after the
        // participant list has loaded.
        AttendFixture.idleUntil(() -> (pass[0] = AttendFixture.shown(screen, R.id.item_activities_participator_action_pass)) != null);
        pass[0].performClick();
        long parent = server.accounts.uid("13800000152");
        // The audit reaches the server asynchronously, so the test waits for the PASS status
        // before asserting it.
        AttendFixture.idleUntil(() -> "PASS".equals(server.attends.attendStatus(activity.id, parent)));
        assertEquals("PASS", server.attends.attendStatus(activity.id, parent));
    }

    @Test
    public void managedSignUpBeforeTheStartCanBeCheckedIn() throws Exception {
        ActivitiesJson activity = signedUp(GroupScreens.server(), "13800000153", "13800000154", false);
        ActivitiesParticipatorsActivity screen = participators(activity, R.id.activities_manage_manage_participators);
        // idleUntil is the assertion here: it fails if the check-in button never shows.
        AttendFixture.idleUntil(() -> AttendFixture.shown(screen, R.id.item_activities_participator_action_check_in) != null);
    }
}
