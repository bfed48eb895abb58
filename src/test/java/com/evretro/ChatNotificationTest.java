/*
 * Checks that a text message arriving while no chat screen is open raises a notification. receive
 * signs in the receiver to learn its chat name, signs in the sender, sends the text, optionally
 * creates the main screen, then logs the receiver back in. assertNotified waits for the first
 * notification and checks its text.
 */
package com.evretro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evretro.stub.StubServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat message that arrives while no chat screen is open is notified. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {

    /** The peer sends the text to the first user; then the first user logs in again, as the screen shown gets it. */
    private static void receive(String me, String peer, String text, boolean mainScreen) throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, me);
        // The receiver's chat name is read before the sender's signIn makes the sender current.
        String to = GroupScreens.user.getChatUsername();
        GroupScreens.signIn(server, peer);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setTo(to);
        EMClient.getInstance().chatManager().sendMessage(message);
        // the main screen shows its first tab, the square
        if (mainScreen) Robolectric.buildActivity(MainActivity.class).setup();
        // Logging the receiver back in is what brings the message in; no chat screen is opened.
        GroupScreens.logIn(me);
    }

    @Test
    public void arrivingMessageIsNotified() throws Exception {
        receive("13800001341", "13800001342", "lunch?", false);
        assertNotified("lunch?");
    }

    @Test
    public void arrivingMessageIsNotifiedOverTheMainScreen() throws Exception {
        receive("13800002793", "13800002794", "tea?", true);
        assertNotified("tea?");
    }

    private static void assertNotified(String text) throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted later on the looper, so the test polls until one exists.
        GroupScreens.idleUntil(() -> shadowOf(notifications).size() > 0);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // On failure, the message prints the whole extras bundle; the check passes if the
        // notification's text contains the sent text.
        assertTrue(String.valueOf(shown.extras), String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text));
    }
}
