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

/** The organizer's manage screen: a sign-up waiting for audit is passed from the participator list. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesManageActivityTest {

    @Test
    public void passesASignUpWaitingForAudit() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000151");
        ActivityForm form = new ActivityForm();
        form.setTitle("Night hike");
        form.setAttendAudited(true);
        form.setStartTime("2031-07-01 20:00");
        ActivitiesJson activity = AttendFixture.activity(organizer, form);
        NoteRecord parent = GroupScreens.signIn(server, "13800000152");
        ActivitiesAttendFormMemberJson member = new ActivitiesAttendFormMemberJson();
        member.id = server.users.addFamilyMember(parent.getOwnerId(), "Ben", "CHILD");
        AttendFixture.signUp(parent, activity.id, member);
        GroupScreens.logIn("13800000151");

        ActivitiesManageActivity manage = Robolectric.buildActivity(ActivitiesManageActivity.class, new Intent().putExtra("activities", activity)).setup().get();
        manage.findViewById(R.id.activities_manage_audit_participators).performClick();
        Intent audit = shadowOf(manage).getNextStartedActivity();
        ActivitiesParticipatorsActivity screen = Robolectric.buildActivity(ActivitiesParticipatorsActivity.class, audit).setup().get();
        View[] pass = new View[1];
        AttendFixture.idleUntil(() -> (pass[0] = AttendFixture.shown(screen, R.id.item_activities_participator_action_pass)) != null);
        pass[0].performClick();
        AttendFixture.idleUntil(() -> "PASS".equals(server.attends.attendStatus(activity.id, parent.getOwnerId())));
        assertEquals("PASS", server.attends.attendStatus(activity.id, parent.getOwnerId()));
    }
}
