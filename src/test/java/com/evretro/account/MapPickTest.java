/*
 * Tests the result that SimpleMapActivity returns. A point is passed straight to onLocationChosen,
 * the confirm menu item is clicked, and the result code and the "selectAddress" and "selectLatLng"
 * extras are checked. One test recreates the activity first, and the point is then chosen on the
 * new instance. Another confirms without a point and gets a cancelled result.
 */
package com.evretro.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.amap.api.maps2d.model.LatLng;
import com.evretro.R;
import com.evretro.SimpleMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a place on the map, as the chat's location button opens it: the confirmed point comes back. */
@RunWith(RobolectricTestRunner.class)
public class MapPickTest {

    private static SimpleMapActivity open() {
        // The coarse location permission is granted before setup so the screen starts with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(SimpleMapActivity.class).setup().get();
    }

    @Test
    public void pointChosenOnTheMapIsReturnedOnConfirm() {
        SimpleMapActivity map = open();
        // the map settles on a point with its address, as BasicMapFragment tells it
        map.onLocationChosen(new LatLng(31.2, 121.5), "1 Bund Road", "The Bund");
        // The place name, the third argument, labels the selection on screen, while the address
        // goes into the result.
        assertEquals("The Bund", map.<android.widget.TextView>findViewById(R.id.simple_map_poi_select_name).getText().toString());

        shadowOf(map).clickMenuItem(R.id.action_simple_map_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("1 Bund Road", shadowOf(map).getResultIntent().getStringExtra("selectAddress"));
        // The latitude is a double read back out of a Parcelable, so it is compared with a
        // tolerance of 1e-9.
        assertEquals(31.2, shadowOf(map).getResultIntent().<LatLng>getParcelableExtra("selectLatLng").latitude, 1e-9);
    }

    @Test
    public void pointChosenAfterTheScreenIsRecreatedIsReturned() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The point is chosen only after setup and recreate, so the result must come from the
        // recreated instance.
        SimpleMapActivity map = Robolectric.buildActivity(SimpleMapActivity.class).setup().recreate().get();
        map.onLocationChosen(new LatLng(31.2, 121.5), "1 Bund Road", "The Bund");

        shadowOf(map).clickMenuItem(R.id.action_simple_map_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("1 Bund Road", shadowOf(map).getResultIntent().getStringExtra("selectAddress"));
    }

    @Test
    public void confirmWithoutAPointCancels() {
        SimpleMapActivity map = open();
        shadowOf(map).clickMenuItem(R.id.action_simple_map_confirm);
        // With no point chosen, confirm ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).getResultCode());
    }
}
