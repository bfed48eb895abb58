/*
 * Opens the customize request screen for an activity created by another account and submits its
 * form. A complete form is sent and answered with a success dialog. A form without a name is
 * refused at once with a toast, and the submit button stays usable.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking the organizer for a customized activity (ActivitiesReportPresenter), as the detail's
 * customize button opens it: the request sent, and a form without a name refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesCustomizeActivityTest {

    /**
     * Creates the activity under the given organizer number and passes only its id, in the
     * "activitiesId" extra.
     */
    private static ActivitiesCustomizeActivity open(StubServer server, String organizer) throws Exception {
        long id = Screens.activity(server, organizer, "Pottery for two", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesCustomizeActivity.class).putExtra("activitiesId", id);
        return Robolectric.buildActivity(ActivitiesCustomizeActivity.class, intent).setup().get();
    }

    @Test
    public void sendsTheRequest() throws Exception {
        StubServer server = Screens.server();
        // The requester signs in first; open() creates the activity under a different organizer
        // number.
        Screens.login(server, "13900000701");
        ActivitiesCustomizeActivity screen = open(server, "13900000702");
        ((EditText) screen.findViewById(R.id.activities_customize_name)).setText("Mia");
        ((EditText) screen.findViewById(R.id.activities_customize_mobile)).setText("13900000701");
        screen.findViewById(R.id.activities_customize_submit).performClick();
        // The success text is searched for anywhere in the latest dialog's view tree, and that
        // dialog appears only after the server answers.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(screen.getString(R.string.alert_msg_activities_customize_success)));
    }

    @Test
    public void refusesAFormWithoutAName() throws Exception {
        StubServer server = Screens.server();
        Screens.login(server, "13900000703");
        ActivitiesCustomizeActivity screen = open(server, "13900000704");
        ((EditText) screen.findViewById(R.id.activities_customize_mobile)).setText("13900000703");
        screen.findViewById(R.id.activities_customize_submit).performClick();
        // The toast is checked without idling, so the refusal happens within the click itself.
        assertEquals(screen.getString(R.string.error_msg_activities_customize_empty_name), ShadowToast.getTextOfLatestToast());
        // The button stays enabled, so the form can be corrected and sent again.
        assertTrue(screen.findViewById(R.id.activities_customize_submit).isEnabled());
    }
}
