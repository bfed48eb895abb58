/*
 * Signs in two accounts, opens a chat from the second to the first through GroupScreens.open,
 * types a text and taps send. It then reads the peer's conversation from the chat client to check
 * that the text arrived as one message and that the input was emptied.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evretro.db.entity.ImageRecord;
import com.evretro.stub.StubServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat with a user, opened from their profile: typing and sending a text. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void typedTextIsSentToThePeer() throws Exception {
        StubServer server = StubServer.shared();
        GroupScreens.signIn(server, "13800001301");
        ImageRecord peer = GroupScreens.user;
        GroupScreens.signIn(server, "13800001302");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("toChat", peer);
        ChatActivity chat = GroupScreens.open(ChatActivity.class, intent, server.accounts);
        EditText input = chat.findViewById(R.id.chat_bottom_toolbar_input);
        input.setText("hello there");
        View send = chat.findViewById(R.id.chat_bottom_toolbar_send);
        // Checked before the click, so the test fails if typed text does not bring up the send
        // button.
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(peer.getChatUsername());
        // Sending completes later on the looper, so the test polls until the conversation holds
        // exactly one message.
        GroupScreens.idleUntil(() -> conversation.getAllMessages().size() == 1);
        assertEquals("hello there", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        // After sending, the input is cleared to an empty string.
        assertEquals("", input.getText().toString());
    }
}
