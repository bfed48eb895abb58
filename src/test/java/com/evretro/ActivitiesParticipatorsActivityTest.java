/*
 * Checks the participants screen as a non-organizer opens it. A parent account signs a child up
 * for one ticket through the app's ActivitiesManager. The screen then receives the activity as
 * ActivitiesDetailActivityTest.listed reads it, and must show the parent's mobile among those
 * signed up.
 */
package com.evretro;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendFormMemberJson;
import com.evretro.entity.json.activities.ActivitiesAttendResultJson;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * An activity's participants, as the detail's attend users open them: everyone but the organizer
 * sees the single list of those signed up.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesParticipatorsActivityTest {

    @Test
    public void listsWhoSignedUp() throws Exception {
        StubServer server = Screens.server();
        // The activity's organizer is a separate account, so the parent below is not the
        // organizer.
        long id = Screens.activity(server, "13900000501", "Choir practice", null);
        NoteRecord parent = Screens.account(server, "13900000502");
        ActivitiesAttendFormMemberJson member = new ActivitiesAttendFormMemberJson();
        member.id = server.users.addFamilyMember(parent.getUid(), "Ana", "CHILD");
        // A ticket price of 0.0 for the member; its id and a count of one are what the form sends
        // for this member.
        member.ticketPriceId = server.attends.addTicketPrice(id, "child", 0.0, 10);
        member.ticketCount = 1L;
        ActivitiesAttendFormJson form = new ActivitiesAttendFormJson();
        form.members = Collections.singletonList(member);
        // The sign-up goes through the app's own submitAttendForm, and the test waits on its
        // callback.
        Screens.<ActivitiesAttendResultJson>await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().submitAttendForm(parent, id, form, c));

        // The activity is passed in the "activities" extra in the shape the detail screen hands
        // over.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesParticipatorsActivity.class)
                .putExtra("activities", ActivitiesDetailActivityTest.listed(server, id));
        ActivitiesParticipatorsActivity screen = Robolectric.buildActivity(ActivitiesParticipatorsActivity.class, intent).setup().get();
        // Those signed up are shown by mobile, so the parent's number identifies their row.
        Screens.shows(screen, "13900000502");
    }
}
