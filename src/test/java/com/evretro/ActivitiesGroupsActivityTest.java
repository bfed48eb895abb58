/*
 * Drives ActivitiesGroupsActivity against the stub server. A signed-in user gets one activities
 * group on the server and one group made through GroupScreens.group. The screen must list only the
 * first and start ChatActivity when its row is clicked.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evretro.db.DatabaseManager;
import com.evretro.db.entity.NoteRecord;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's groups of activities (GroupsFragment in ActivitiesGroupsActivity), each opening its chat. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesGroupsActivityTest {

    @After
    public void tearDown() {
        // Empties the group table of the app's database after each test, so groups stored there by
        // this test cannot appear in the lists of a later test.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void listsTheGroupsOfTheUsersActivities() throws Exception {
        // Frames run only as the clock moves: the list's loading spinner would keep idle() going.
        StubServer server = Screens.server();
        NoteRecord me = GroupScreens.signIn(server, "13800001251");
        // An activities group of the signed-in user on the server; this is the group the screen is
        // expected to list.
        server.groups.addActivitiesGroup(me.getUid(), "Lake swim group", 7);
        // A second group of the same user, made another way, so the assertion below can show that
        // the screen leaves it out.
        GroupScreens.group(me, "Runners", false);

        ActivitiesGroupsActivity mine = Robolectric.buildActivity(ActivitiesGroupsActivity.class).setup().get();
        Screens.shows(mine, "Lake swim group");
        // The screen's whole text must not hold the other group's name.
        assertEquals(false, Screens.text(mine).contains("Runners"));

        // a group of activities opens its chat
        Screens.clickRow(mine, "Lake swim group");
        // The click only records the intent under Robolectric; its component tells which screen
        // would open.
        assertEquals(ChatActivity.class.getName(), Screens.started(mine).getComponent().getClassName());
    }
}
