/*
 * Tests the group silence settings screen, opened with the group in its group extra. When the
 * owner toggles the switch, the group fetched back must report silence mode on. A member who is
 * not the owner finds the screen already finishing after setup. In the last test a member sends a
 * message and the owner then changes the silence mode naming that member. The screen must then
 * show the member's mobile.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.evretro.db.DatabaseManager;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.group.SilenceModeChangeResultJson;
import com.evretro.model.GroupManager;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The silence settings that the chat's "more" panel opens for a group's owner. */
@RunWith(RobolectricTestRunner.class)
public class GroupSilenceManagerActivityTest {

    /** The database manager outlives a test: its groups would stay for the next test class. */
    @After
    public void tearDown() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void ownerSilencesTheGroup() throws Exception {
        StubServer server = StubServer.shared();
        PhotoRecord group = GroupScreens.group(GroupScreens.signIn(server, "13800001241"), "Choir", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSilenceManagerActivity.class).putExtra("group", group);
        GroupSilenceManagerActivity screen = Robolectric.buildActivity(GroupSilenceManagerActivity.class, intent).setup().get();
        SwitchCompat silence = screen.findViewById(R.id.group_silence_switch);

        // After the click the test waits for the switch to be enabled again, which it takes as the
        // sign that the answer has arrived.
        silence.performClick();
        GroupScreens.idleUntil(silence::isEnabled);
        // Fetches the group back through the GroupManager, so the check reads the server's state
        // rather than the screen's.
        PhotoRecord fetched = Screens.await(c -> ManagerProvider.getInstance(screen).getGroupManager().fetchGroup(group.getGroupId(), c));
        // getSilenceMode returns a Boolean, so it is compared with Boolean.TRUE.
        assertEquals(Boolean.TRUE, fetched.getSilenceMode());
    }

    @Test
    public void closesForAMemberWhoIsNotTheOwner() throws Exception {
        StubServer server = StubServer.shared();
        PhotoRecord group = GroupScreens.group(GroupScreens.signIn(server, "13800001242"), "Band", false);
        // The second sign-in makes the member the current user, while the group stays owned by the
        // first account.
        GroupScreens.signIn(server, "13800001243");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSilenceManagerActivity.class).putExtra("group", group);
        // isFinishing is checked right after setup, so the screen must close during its launch
        // steps.
        assertTrue(Robolectric.buildActivity(GroupSilenceManagerActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void listsTheMembersLeftToSpeak() throws Exception {
        StubServer server = Screens.server();
        NoteRecord owner = GroupScreens.signIn(server, "13800001281");
        PhotoRecord group = GroupScreens.group(owner, "Quartet", false);
        NoteRecord member = GroupScreens.signIn(server, "13800001282");
        GroupManager groups = ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getGroupManager();
        // The member, who is signed in at this point, sends a message to the group first.
        Screens.<BaseJson>await(c -> groups.sendGroupMessage(member, group.getGroupId(), null, c));
        // Logs back in as the owner, so the silence change and the screen below both run as the
        // owner.
        GroupScreens.logIn("13800001281");
        // The change names only the member's uid, in a single-element list.
        Screens.<SilenceModeChangeResultJson>await(c -> groups.changeSilenceMode(owner, group.getGroupId(), null,
                Collections.singletonList(member.getUid()), null, c));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSilenceManagerActivity.class).putExtra("group", group);
        GroupSilenceManagerActivity screen = Robolectric.buildActivity(GroupSilenceManagerActivity.class, intent).setup().get();
        // The member is expected on screen under the mobile they signed up with.
        Screens.shows(screen, "13800001282");
    }
}
