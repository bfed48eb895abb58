/*
 * Tests that a group picked in the picker is set on the activity form. A signed-in user makes a
 * group, and the form's group row starts the picker for a result. The picker is built from that
 * intent and the group's row is clicked. The picker's OK result is then fed back to the form,
 * whose group row must show the group's name.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evretro.db.DatabaseManager;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking the group of a new activity: the activity form's group row opens the picker. */
@RunWith(RobolectricTestRunner.class)
public class GroupSelectActivityTest {

    @After
    public void tearDown() {
        // The database manager outlives a test, so the group made here is removed after it.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void pickedGroupIsShownOnTheActivityForm() throws Exception {
        StubServer server = Screens.server();
        GroupScreens.group(GroupScreens.signIn(server, "13800001271"), "Knitters", false);
        ActivitiesFormActivity form = Robolectric.buildActivity(ActivitiesFormActivity.class).setup().get();
        form.findViewById(R.id.activities_form_group).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;

        GroupSelectActivity picker = Robolectric.buildActivity(GroupSelectActivity.class, pick).setup().get();
        Screens.clickRow(picker, "Knitters");
        // Clicking the row must have set RESULT_OK before the result is handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the picker's result to the form, matched to the intent that started the picker.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Knitters", ((TextView) form.findViewById(R.id.activities_form_group)).getText().toString());
    }
}
