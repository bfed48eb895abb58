package com.evretro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evretro.db.DatabaseManager;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My groups (the groups list), and a group deleted on its edit form leaving the list. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesGroupsActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void groupDeletedOnItsFormLeavesMyGroups() throws Exception {
        StubServer server = StubServer.shared();
        PhotoRecord group = Screens.group(Screens.signIn(server, "13800001231"), "Runners", false);

        ActivitiesGroupsActivity mine = Screens.open(ActivitiesGroupsActivity.class, null, server.groups);
        Screens.idleUntil(() -> Screens.list(mine).findViewById(R.id.item_group_name) != null);
        assertEquals("Runners", ((TextView) Screens.list(mine).findViewById(R.id.item_group_name)).getText().toString());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), GroupFormActivity.class).putExtra("group", group);
        GroupFormActivity form = Robolectric.buildActivity(GroupFormActivity.class, edit).setup().get();
        form.findViewById(R.id.group_form_btn_del).performClick();
        Screens.clickDialogButton(R.string.confirm);
        Screens.idleUntil(form::isFinishing);
        Screens.idleUntil(() -> Screens.list(mine).findViewById(R.id.item_group_name) == null);
    }
}
