/*
 * Exercises push handling end to end: PushServer sends a push to the app's receiver, and the tests
 * inspect posted notifications through Robolectric's shadow NotificationManager. They follow each
 * notification's content intent to see which screen it opens. The cases cover a group join
 * request, whose notification opens GroupVeActivity where the owner passes it, and the settings
 * switch that silences pushes. They also cover a push type with no page of its own, which opens
 * MainActivity, and an SDK "notification opened" broadcast, which starts MainActivity tagged
 * "re_push" with the message id. The local group table is emptied after each test.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.PushServer;

import com.evretro.db.DatabaseManager;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Pushes from the back end reach the app's receiver (JPushReceiver) and become notifications(). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void tearDown() {
        // Empties the local group table so groups saved by one test don't appear in the next one's
        // database.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void joinRequestNotifiesTheOwnerWhoPassesIt() throws Exception {
        StubServer server = GroupScreens.server();
        Robolectric.buildActivity(MainActivity.class).setup();
        PhotoRecord group = GroupScreens.group(GroupScreens.signIn(server, "13800002801"), "Hikers", true);
        NoteRecord applicant = GroupScreens.signIn(server, "13800002802");
        // The owner is logged in last, so the app holding the session is the one the join request
        // notifies.
        GroupScreens.logIn("13800002801");
        GroupVeActivityTest.applies(applicant, group, "let me in");

        // Exactly one notification is awaited; the single join request must not post two.
        GroupScreens.idleUntil(() -> notifications().size() == 1);
        Notification shown = notifications().getAllNotifications().get(0);
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, that is,
        // the screen a tap would open.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(GroupVeActivity.class.getName(), opens.getComponent().getClassName());
        // The owner's screen is opened with that very intent, then the request carrying "let me
        // in" is passed, and membership is checked on the server.
        GroupVeActivityTest.passesFirst(GroupScreens.open(GroupVeActivity.class, opens, server.groups), "let me in");
        assertTrue(GroupVeActivityTest.member(applicant, group));
    }

    @Test
    public void pushSwitchedOffGivesNoNotification() throws Exception {
        StubServer server = GroupScreens.server();
        PhotoRecord group = GroupScreens.group(GroupScreens.signIn(server, "13800002811"), "Anglers", true);
        NoteRecord first = GroupScreens.signIn(server, "13800002812");
        NoteRecord second = GroupScreens.signIn(server, "13800002813");
        GroupScreens.logIn("13800002811");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opens the push settings page; executePendingTransactions makes its fragment the one
        // shown() finds in R.id.content.
        shown(settings).findPreference("setting_push_notify").performClick();
        settings.getSupportFragmentManager().executePendingTransactions();

        // The first click turns every push notification off, so the first application must post
        // nothing even after the looper idles.
        shown(settings).findPreference("settings_push_notify_all").performClick();
        GroupVeActivityTest.applies(first, group, "me");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size());

        // Clicking again turns pushes back on; the second application then posts one notification,
        // so the switch works both ways.
        shown(settings).findPreference("settings_push_notify_all").performClick();
        GroupVeActivityTest.applies(second, group, "me too");
        GroupScreens.idleUntil(() -> notifications().size() == 1);
    }

    @Test
    public void adPushIsShownAndOpensTheApp() throws Exception {
        StubServer server = GroupScreens.server();
        Robolectric.buildActivity(MainActivity.class).setup();
        GroupScreens.signIn(server, "13800002821");
        // The push is addressed by alias, and the alias is the current user's id, so only this
        // user receives it.
        String alias = ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager().getCurrentUserId();
        // a push type that the receiver has no page for
        PushServer.push(alias, "News", "A new season starts", "{\"pushType\":\"AD\"}");

        GroupScreens.idleUntil(() -> notifications().size() == 1);
        Intent opens = shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void openedSdkNotificationOpensTheAppTaggedAsAPush() {
        // setPackage limits the broadcast to this app's receivers; EXTRA_MSG_ID carries "7", which
        // the started intent must keep.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage("com.evretro").putExtra(JPushInterface.EXTRA_MSG_ID, "7"));
        // Idles the main looper so the receiver runs and starts its activity before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("re_push", started.getStringExtra("pageRefer"));
        assertEquals("7", started.getStringExtra(JPushInterface.EXTRA_MSG_ID));
    }

    private static ShadowNotificationManager notifications() {
        // Fetches the shadow each time, so the counts always reflect the notifications posted so
        // far.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static PreferenceFragmentCompat shown(SettingsActivity settings) {
        // The settings page now on screen is whichever preference fragment holds R.id.content.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
