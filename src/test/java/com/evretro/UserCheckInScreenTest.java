/*
 * Drives the check-in flow. After signing in, the test moves the boot clock past the reuse window
 * and opens UserCheckInActivity. It waits for the action button to enable with its +1 label, then
 * clicks it. It checks the success points, the disabled Checked in state, and that a second
 * instance of the screen lists an item count above one.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The daily check-in screen (the "me" page's check-in entry) against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserCheckInScreenTest {

    @Test
    public void checkInAddsPointsOnceADay() throws Exception {
        StubServer server = GroupScreens.server();
        GroupScreens.signIn(server, "13800001701");
        // the screen reuses a status fetched within the last minute of the boot clock, as the app's
        // start may have fetched it for the account signed in before
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // The idle above makes elapsedRealtime at least two minutes, so this value is never
        // negative. It marks the stored status as older than the reuse window, so the screen
        // fetches the new account's status.
        EvreTroApp.checkInInfo.lastCheckTime = SystemClock.elapsedRealtime() - Duration.ofMinutes(2).toMillis();
        UserCheckInActivity activity = Robolectric.buildActivity(UserCheckInActivity.class).setup().get();
        Button action = activity.findViewById(R.id.user_check_in_action);
        GroupScreens.idleUntil(action::isEnabled);
        assertEquals("Check in +1", action.getText().toString());
        action.performClick();
        // The success points view can be found only once the result has been shown.
        GroupScreens.idleUntil(() -> activity.findViewById(R.id.user_check_in_success_points) != null);
        assertEquals("Checked in +1", ((TextView) activity.findViewById(R.id.user_check_in_success_points)).getText().toString());
        assertEquals("Checked in", action.getText().toString());
        assertFalse(action.isEnabled());
        // the points record tab of the screen opened again lists the check-in
        RecyclerView records = Robolectric.buildActivity(UserCheckInActivity.class).setup().get().findViewById(R.id.recycler_list);
        // The count must exceed one, not merely be non-zero, for the check-in to count as listed.
        GroupScreens.idleUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() > 1);
    }
}
