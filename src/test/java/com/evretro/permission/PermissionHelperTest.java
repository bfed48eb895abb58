/*
 * Tests PermissionHelper's handling of request codes that stand for groups of permissions. It
 * checks when a group counts as granted and what happens when a group is asked for and then denied
 * for good. Permissions are granted through the application's Robolectric shadow. The request, the
 * dialog and the settings screen are all read back from the activity's shadow.
 */
package com.evretro.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.evretro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity with no
     * permissions granted yet.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Test
    public void aGroupIsGrantedOnlyWhenEachOfItsPermissionsIs() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One permission of group 65530 is not enough: the group counts as granted only after
        // READ_PHONE_STATE is granted as well.
        assertFalse(PermissionHelper.hasPermissions(activity, 65530));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionHelper.hasPermissions(activity, 65530));
    }

    @Test
    public void aDeniedGroupIsAskedForAndOnceDeniedForGoodLeadsToTheAppSettings() {
        // Group 65531 asks for coarse location alone, as the requested array shows.
        PermissionHelper.requestPermissions(activity, 65531);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(65531, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        // Android's own permission screen was started for the request.
        shadowOf(activity).getNextStartedActivityForResult();

        // Android offers no rationale any more: the user has chosen "never ask again".
        assertTrue(PermissionHelper.checkPermissions(activity, 65531));
        // The dialog explains the location group in the group's own rationale string, which shows
        // that the text was chosen by request code.
        PermissionHelper.showSettingsDialog(activity, 65531, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_msg_grant_per_rationale_location),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's handler has to run before the settings screen is recorded as started.
        shadowOf(Looper.getMainLooper()).idle();

        // The settings screen opens the details of this app's own package and reuses the group's
        // request code, so the result returns under 65531.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.evretro", settings.intent.getDataString());
        assertEquals(65531, settings.requestCode);
    }
}
