/*
 * Checks that the attend detail screen, given an activity in the "activities" extra, fetches the
 * signed-up parent's attendance and shows its status text. The organizer creates the activity, and
 * the parent signs in and signs up a family member. The screen is then built and polled until the
 * status arrives from the server.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;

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

/** The attend detail, as a row of my joined activities opens it: the sign-up's status from the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesAttendDetailActivityTest {

    @Test
    public void showsTheSignUpStatus() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord organizer = GroupScreens.signIn(server, "13800000161");
        ActivityForm form = new ActivityForm();
        form.setTitle("Star gazing");
        form.setStartTime("2031-08-01 21:00");
        ActivitiesJson activity = AttendFixture.activity(organizer, form);
        NoteRecord parent = GroupScreens.signIn(server, "13800000162");
        ActivitiesAttendFormMemberJson member = new ActivitiesAttendFormMemberJson();
        // The member is identified only by the id that the server assigned when the family member
        // was added to the parent's account.
        member.id = server.users.addFamilyMember(parent.getUid(), "Cy", "CHILD");
        AttendFixture.signUp(parent, activity.id, member);

        Intent intent = new Intent().putExtra("activities", activity);
        ActivitiesAttendDetailActivity screen = Robolectric.buildActivity(ActivitiesAttendDetailActivity.class, intent).setup().get();
        TextView status = screen.findViewById(R.id.activities_attend_detail_activities_attend_status);
        // The status is filled in asynchronously, so the looper is idled until the text is no
        // longer empty before the comparison.
        AttendFixture.idleUntil(() -> status.getText().length() > 0);
        // A sign-up to this activity, which has no charge set, is expected to read as the pass
        // status.
        assertEquals(screen.getString(R.string.attend_status_pass), status.getText().toString());
    }
}
