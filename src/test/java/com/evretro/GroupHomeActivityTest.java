/*
 * Tests a group's home screen, built from an intent that carries the group in its group extra. The
 * first test makes a group as one user and then signs a second user in. It waits for the join
 * button, checks the name, joins and waits for the chat button. The second test posts an activity
 * in a group through AttendFixture and checks that the home screen lists it.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evretro.db.DatabaseManager;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group's home, opened with the group as its callers send it: showing it, its activities and joining it. */
@RunWith(RobolectricTestRunner.class)
public class GroupHomeActivityTest {

    /** The database manager outlives a test: its groups would stay for the next test class. */
    @After
    public void tearDown() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void visitorJoinsAndGetsTheChatButton() throws Exception {
        StubServer server = StubServer.shared();
        // The first user signs in only to make the group. The second sign-in makes the visitor the
        // current user.
        PhotoRecord group = GroupScreens.group(GroupScreens.signIn(server, "13800001201"), "Hikers", false);
        GroupScreens.signIn(server, "13800001202");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupHomeActivity.class).putExtra("group", group);
        GroupHomeActivity home = Robolectric.buildActivity(GroupHomeActivity.class, intent).setup().get();
        // The chat view is looked up before joining and checked after the join is answered.
        View chat = home.findViewById(R.id.group_home_chat);
        // The test waits for the join button, which shows once the visitor's standing in the group
        // has loaded.
        GroupScreens.idleUntil(() -> home.findViewById(R.id.group_home_join).getVisibility() == View.VISIBLE);
        assertEquals("Hikers", ((TextView) home.findViewById(R.id.group_home_name)).getText().toString());

        home.findViewById(R.id.group_home_join).performClick();
        GroupScreens.idleUntil(() -> chat.getVisibility() == View.VISIBLE);
        // The content container is still present after joining.
        assertTrue(home.findViewById(R.id.content) != null);
    }

    @Test
    public void listsTheActivitiesPostedInTheGroup() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord owner = GroupScreens.signIn(server, "13800001203");
        PhotoRecord group = GroupScreens.group(owner, "Climbers", false);
        ActivityForm form = new ActivityForm();
        form.setTitle("Bouldering night");
        form.setStartTime("2031-03-01 19:00");
        // Ties the activity to this group, so the group's home is expected to list it.
        form.setGroupsId(group.getGroupId());
        AttendFixture.activity(owner, form);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupHomeActivity.class).putExtra("group", group);
        // Opens with CourseAreaSupport.open, whose extra pause and resume let an answer that came
        // early still show on screen.
        Screens.shows(CourseAreaSupport.open(GroupHomeActivity.class, intent), "Bouldering night");
    }
}
