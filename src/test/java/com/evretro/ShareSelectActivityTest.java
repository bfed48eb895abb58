/*
 * Checks the group picker's result. A signed-in user creates a group, and ShareSelectActivity
 * opens with selectMode 0. The test waits for the first row's checkbox, ticks it, and presses the
 * done action. The RESULT_OK intent must then hold a groups list whose first entry is the created
 * group. The local group table is emptied afterwards so this group stays out of later tests'
 * lists.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.evretro.db.DatabaseManager;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Picking where to share: the user's group ticked in the picker that ShareHelper opens comes back. */
@RunWith(RobolectricTestRunner.class)
public class ShareSelectActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void tickedGroupIsReturned() throws Exception {
        StubServer server = StubServer.shared();
        PhotoRecord group = GroupScreens.group(GroupScreens.signIn(server, "13800001331"), "Cooks", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSelectActivity.class).putExtra("selectMode", 0);
        ShareSelectActivity picker = Robolectric.buildActivity(ShareSelectActivity.class, intent).setup().get();

        // The list fills asynchronously; findViewById on the list finds the first bound row's
        // checkbox only once a row exists.
        GroupScreens.idleUntil(() -> GroupScreens.list(picker).findViewById(R.id.item_group_select_checkbox) != null);
        ((CheckBox) GroupScreens.list(picker).findViewById(R.id.item_group_select_checkbox)).performClick();
        shadowOf(picker).clickMenuItem(R.id.action_share_select_done);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<PhotoRecord> groups = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("groups");
        // The entry comes back parcelled through the intent, so it is compared by group id rather
        // than by reference.
        assertEquals(group.getGroupId(), groups.get(0).getGroupId());
    }
}
