package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.EditText;

import com.almenix.album.model.MediaItem;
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
import java.util.List;

/** Making a group on the form that the group picker's add action opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupFormActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void groupIsMadeOnceNameIntroAndIconAreGiven() throws Exception {
        GroupScreens.signIn(StubServer.shared(), "13800001211");
        // The groups tab's toolbar action "new group" (BaseFragment) starts it.
        GroupFormActivity form = Robolectric.buildActivity(GroupFormActivity.class, Screens.tabAction("groups", R.id.action_main_add_group)).setup().get();
        MenuItem submit = shadowOf(form).getOptionsMenu().findItem(R.id.action_group_form_submit);
        ((EditText) form.findViewById(R.id.group_form_name_input)).setText("Painters");
        assertFalse(submit.isEnabled());

        MediaItem icon = new MediaItem();
        icon.path = GroupScreens.image("painters.png").getAbsolutePath();
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(icon);
        Fragment fragment = form.getSupportFragmentManager().findFragmentById(R.id.content);
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedias", picked));
        ((EditText) form.findViewById(R.id.group_form_desc_input)).setText("we paint");
        assertTrue(submit.isEnabled());
        shadowOf(form).clickMenuItem(R.id.action_group_form_submit);

        GroupScreens.idleUntil(form::isFinishing);
        List<PhotoRecord> groups = DatabaseManager.getInstance(form).getDaoSession().getGroupDao().loadAll();
        assertEquals("Painters", groups.get(0).getTitle());
        assertEquals("we paint", groups.get(0).getCaption());
    }
}
