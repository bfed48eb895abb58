/*
 * Tests LinkRouter's choice of target screen. Each call is made against a plain activity, and the
 * intent it started is taken from the activity's shadow to check the target class and its extras.
 * Links that match a screen open that screen, server types are routed by their id, and links that
 * no screen takes open the web screen.
 */
package com.evretro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evretro.ActivitiesDetailActivity;
import com.evretro.LoginProxyActivity;
import com.evretro.UserProfileActivity;
import com.evretro.WebClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** Links in the app's content open the matching screen, or the web page when no screen takes them. */
@RunWith(RobolectricTestRunner.class)
public class LinkRouterTest {

    private final Activity app = Robolectric.setupActivity(Activity.class);

    /**
     * This removes the next started intent from the shadow's queue and returns null when none is
     * left, so each call sees only the newest start.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aContentLinkOpensItsScreenWithTheIdFromTheLink() {
        // handleLink returns true when the link was taken. The id 42 comes from the link's last
        // path segment, and "home" is passed on as pageRefer.
        assertTrue(LinkRouter.handleLink("https://m.eventhub.example/activities/detail/42", app, "home"));
        Intent intent = started();
        assertEquals(ActivitiesDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42L, intent.getLongExtra("activitiesId", 0));
        assertEquals("home", intent.getStringExtra("pageRefer"));

        // The port and the query string do not stop the login path from being recognised.
        assertTrue(LinkRouter.handleLink("https://eventhub.example:8080/login.htm?back=/groups/5", app, null));
        assertEquals(LoginProxyActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void serverLinkTypesRouteByIdAndUnknownUrlsOpenTheWebPage() {
        // The id arrives as the string "7" and is put into the extra as the long 7.
        LinkRouter.routeByType(app, "7", "USER", null);
        Intent user = started();
        assertEquals(UserProfileActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(7L, user.getLongExtra("userId", 0));

        // The URL type sends the link on unchanged as the web screen's data.
        LinkRouter.routeByType(app, "https://other.example/news", "URL", "square");
        Intent web = started();
        assertEquals(WebClientActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://other.example/news", web.getDataString());

        // An id of 0 is no id: nothing opens.
        assertFalse(LinkRouter.openUserProfile(app, 0L, null));
        // No intent was queued, so nothing was started.
        assertEquals(null, started());
    }
}
