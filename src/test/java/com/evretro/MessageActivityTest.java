/*
 * Sends a text chat message through the chat SDK to one user while a second user is signed in,
 * then logs back in as the first and opens the message centre. The test waits for a conversation
 * row with an unread count and checks the row's text and count. Clicking the row must start
 * ChatActivity addressed to the sender.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evretro.stub.StubServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre, opened from the "me" page: a new chat shows with its unread count and opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void receivedChatIsListedUnreadAndOpens() throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, "13800001311");
        // Read right after each signIn, before the next signIn replaces GroupScreens.user, so me
        // and peer are the two accounts' chat names.
        String me = GroupScreens.user.getChatUsername();
        GroupScreens.signIn(server, "13800001312");
        String peer = GroupScreens.user.getChatUsername();
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody("see you at noon"));
        message.setTo(me);
        // Sent while the second account is signed in, so peer is the sender and me the recipient.
        EMClient.getInstance().chatManager().sendMessage(message);
        // Switches back to the recipient, whose account already exists.
        GroupScreens.logIn("13800001311");

        MessageActivity centre = GroupScreens.open(MessageActivity.class, null, server.accounts);
        // Waiting for the count view waits for a bound conversation row, not only for the list.
        GroupScreens.idleUntil(() -> GroupScreens.list(centre).findViewById(R.id.item_conversation_msg_count) != null);
        View row = GroupScreens.list(centre).getChildAt(0);
        assertEquals("see you at noon", ((TextView) row.findViewById(R.id.item_conversation_msg_content)).getText().toString());
        // A single unread message gives the count "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.item_conversation_msg_count)).getText().toString());

        row.performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // The chat screen learns whom to talk to from the "toChatUsername" extra.
        assertEquals(peer, started.getStringExtra("toChatUsername"));
    }
}
