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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat message that arrives while no chat screen is open is notified. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {

    @Test
    public void arrivingMessageIsNotified() throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, "13800001341");
        String me = GroupScreens.user.getAddress();
        GroupScreens.signIn(server, "13800001342");
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody("lunch?"));
        message.setTo(me);
        EMClient.getInstance().chatManager().sendMessage(message);

        GroupScreens.logIn("13800001341");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        GroupScreens.idleUntil(() -> shadowOf(notifications).size() > 0);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(String.valueOf(shown.extras), String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("lunch?"));
    }
}
