/*
 * Robolectric test of the chat screen's message list. A peer sends four card messages and one call
 * record to the signed-in user through the chat client, then the user's chat with that peer is
 * opened and each card's title or nickname, and the call text, are read from the list. Cards are
 * plain text messages marked by attributes whose keys embed the card kind, as sendCard builds
 * them. A tap on the group card must open the group's home page with the card's id.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evretro.db.entity.ImageRecord;
import com.evretro.stub.StubServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Activity, group, article and user cards a peer sends show as their cards, a call record as its text; a tap opens the card's page. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardsTest {

    /**
     * For kind "group" the keys are is_group_card, group_card_id, group_card_title and
     * group_card_nickname; title and nickname get the same value so either field can be checked,
     * and the id is always "42".
     */
    private static void sendCard(String to, String kind, String title) {
        EMMessage card = EMMessage.createSendMessage(EMMessage.Type.TXT);
        card.addBody(new EMTextMessageBody("[card] " + title));
        card.setAttribute("is_" + kind + "_card", true);
        card.setAttribute(kind + "_card_id", "42");
        card.setAttribute(kind + "_card_title", title);
        card.setAttribute(kind + "_card_nickname", title);
        card.setTo(to);
        EMClient.getInstance().chatManager().sendMessage(card);
    }

    /**
     * findViewById returns the first matching view in the list, so each id checked must occur in
     * only one bound row.
     */
    private static String text(RecyclerView list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedCardsShowAsCards() throws Exception {
        StubServer server = StubServer.shared();
        // Each sign-in replaces GroupScreens.user: the first gives the receiver's chat name, and
        // the second makes the peer current, so the sends below come from the peer.
        GroupScreens.signIn(server, "13800001371");
        String me = GroupScreens.user.getChatUsername();
        GroupScreens.signIn(server, "13800001372");
        ImageRecord peer = GroupScreens.user;
        sendCard(me, "activities", "Kite day");
        sendCard(me, "group", "Kite flyers");
        sendCard(me, "article", "How to fly a kite");
        sendCard(me, "user", "Ann");
        EMMessage call = EMMessage.createSendMessage(EMMessage.Type.TXT);
        call.addBody(new EMTextMessageBody("Voice call 01:02"));
        call.setAttribute("is_voice_call", true);
        call.setTo(me);
        EMClient.getInstance().chatManager().sendMessage(call);

        // Logs back in as the receiver before the chat with the peer is opened.
        GroupScreens.logIn("13800001371");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("toChat", peer);
        ChatActivity chat = GroupScreens.open(ChatActivity.class, intent, server.accounts);
        GroupScreens.idleUntil(() -> GroupScreens.list(chat).findViewById(R.id.chat_msg_text) != null);
        RecyclerView list = GroupScreens.list(chat);
        assertEquals("Kite day", text(list, R.id.chat_msg_activities_card_title));
        assertEquals("Kite flyers", text(list, R.id.chat_msg_group_card_title));
        assertEquals("How to fly a kite", text(list, R.id.chat_msg_article_card_title));
        assertEquals("Ann", text(list, R.id.chat_msg_user_card_nickname));
        assertEquals("Voice call 01:02", text(list, R.id.chat_msg_text));

        // Adapter position 1 holds the group card, the second message sent; its "42" id must come
        // back as the long extra groupId.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_msg_content).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42L, opened.getLongExtra("groupId", 0));
    }
}
