/*
 * Tests the group creation form. The submit helper fills in the name, feeds a picked icon through
 * the form's fragment result and fills in the intro. It checks that the submit menu item turns on
 * only after all three are given, submits, and then reads the saved group from the local database
 * by name. One test uses submit directly. The other first picks a place in PoiSelectActivity, with
 * a fixed last location and two places registered with the map search, then checks the saved
 * address and latitude.
 */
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
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.evretro.db.DatabaseManager;
import com.evretro.db.group.GroupDao;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.stub.StubServer;
import com.evretro.widget.SearchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Making a group on the form that the group picker's add action opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupFormActivityTest {

    @After
    public void tearDown() {
        // Clears the groups saved locally, because the database manager outlives a test.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    /** Gives the name, the picked icon and the intro, and submits the form; the saved group. */
    private static PhotoRecord submit(GroupFormActivity form, String name) throws Exception {
        MenuItem submit = shadowOf(form).getOptionsMenu().findItem(R.id.action_group_form_submit);
        ((EditText) form.findViewById(R.id.group_form_name_input)).setText(name);
        // With only the name given, submitting must still be off.
        assertFalse(submit.isEnabled());

        MediaItem icon = new MediaItem();
        icon.path = GroupScreens.image("painters.png").getAbsolutePath();
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(icon);
        Fragment fragment = form.getSupportFragmentManager().findFragmentById(R.id.content);
        // Delivers the picker's answer straight to the form's fragment. It passes request code 1,
        // RESULT_OK and the chosen media under selectedMedias.
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedias", picked));
        ((EditText) form.findViewById(R.id.group_form_desc_input)).setText("we paint");
        // The name, icon and intro are all given now, so submit must be on.
        assertTrue(submit.isEnabled());
        shadowOf(form).clickMenuItem(R.id.action_group_form_submit);

        // The form finishes once the group has been saved.
        GroupScreens.idleUntil(form::isFinishing);
        // the groups tab keeps the server's other groups too
        PhotoRecord group = DatabaseManager.getInstance(form).getDaoSession().getGroupDao().queryBuilder()
                .where(GroupDao.Properties.name.eq(name)).unique();
        // Matching the intro shows that the row found by name is the one this form saved.
        assertEquals("we paint", group.getIntro());
        return group;
    }

    private static GroupFormActivity openForm() {
        // The groups tab's toolbar action "new group" (BaseFragment) starts it.
        return Robolectric.buildActivity(GroupFormActivity.class, Screens.tabAction("groups", R.id.action_main_add_group)).setup().get();
    }

    @Test
    public void groupIsMadeOnceNameIntroAndIconAreGiven() throws Exception {
        GroupScreens.signIn(StubServer.shared(), "13800001211");
        submit(openForm(), "Painters");
    }

    @Test
    public void placeSearchedByNameIsSavedWithTheGroup() throws Exception {
        GroupScreens.signIn(StubServer.shared(), "13800001212");
        // Both places match the search for riverside but carry different city codes. Only the one
        // whose code matches the fix set below is expected in the results.
        Places.add("Riverside Studio", "8 River Road", "021", new LatLonPoint(31.25, 121.49));
        Places.add("Riverside Park", "2 Park Lane", "010", new LatLonPoint(39.9, 116.4));
        GroupFormActivity form = openForm();
        form.findViewById(R.id.group_form_location_selected_btn).performClick();
        // The location button starts the place picker for a result. Its intent builds the picker
        // below and later receives the picker's answer.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // the app keeps the device's last fix (here the location SDK finds no position)
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setCityCode("021");
        // The fix's city code, 021, is the same as Riverside Studio's.
        EvreTroApp.lastLocation = fix;
        PoiSelectActivity places = Robolectric.buildActivity(PoiSelectActivity.class, pick).setup().get();
        ((SearchView) places.findViewById(R.id.poi_select_search)).setQuery("riverside", false);
        // Clicking the row is expected to both choose the place and set the picker's result.
        Screens.clickRow(places, "Riverside Studio");
        // only the city's place is found
        assertFalse(Screens.text(places).contains("Riverside Park"));
        // Hands the picker's result code and intent back to the form, matched to the intent that
        // started the picker.
        shadowOf(form).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        PhotoRecord group = submit(form, "Rowers");
        assertEquals("Riverside Studio", group.getAddrName());
        // The saved latitude is the place's 31.25, not the fix's 31.2, so the chosen place's own
        // point is what gets stored.
        assertEquals(31.25, group.getLat(), 1e-9);
    }
}
