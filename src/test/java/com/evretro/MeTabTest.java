package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The main screen's "me" tab against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void meTabShowsTheUserAndOffersTheCheckIn() throws Exception {
        StubServer server = GroupScreens.server();
        GroupScreens.signIn(server, "13800001713");
        // the tab reuses a check-in state fetched within the last minute of the boot clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("me");
        GroupScreens.idleUntil(() -> activity.findViewById(R.id.me_nickname) != null);
        View uncheck = activity.findViewById(R.id.me_header_check_in_uncheck);
        GroupScreens.idleUntil(() -> uncheck.getVisibility() == View.VISIBLE);
        assertEquals("13800001713", ((TextView) activity.findViewById(R.id.me_nickname)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.me_header_check_in_checked).getVisibility());
    }

    @Test
    public void childsAvatarOpensThatChildsWorks() throws Exception {
        StubServer server = GroupScreens.server();
        server.users.addFamilyMember(GroupScreens.signIn(server, "13827270006").getOwnerId(), "Mia", "CHILD");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("me");
        Screens.clickRow(activity, "Mia");
        FamilyMembersJson child = Screens.started(activity).getParcelableExtra("child");
        assertEquals("Mia", child.name);
    }
}
