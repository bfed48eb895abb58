/*
 * Checks how the chat tip row renders group silence commands that are kept as messages. Each
 * message is a received text message flagged as a command tip with an action. The holder maps the
 * known actions to string resources and blanks the row for any other action. It leaves the row
 * untouched for a message without the tip flag.
 */
package com.evretro.adapter.holder;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.evretro.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatTipHolderTest {

    /**
     * The body text is empty, so whatever the row shows comes from the action, not the message.
     */
    private static EMMessage tip(String action) {
        // The form ChatHelper gives a group's silence command when it keeps it in the chat.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setAttribute("is_cmd_tip", true);
        message.setAttribute("cmd_action", action);
        message.addBody(new EMTextMessageBody(""));
        return message;
    }

    @Test
    public void silenceTipsReadAsTheirAction() {
        // The holder builds its own row inside this parent, and the tip's text view is then found
        // in it by id.
        ChatTipHolder holder = new ChatTipHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        TextView text = (TextView) holder.itemView.findViewById(R.id.chat_msg_tip);

        // The second argument is the row position. Each bind uses a new one, as a list would.
        holder.bind(tip("action_group_silent_all"), 0);
        assertEquals(text.getContext().getString(R.string.chat_msg_silent_all_desc), text.getText().toString());

        holder.bind(tip("action_group_silent_all_remove"), 1);
        assertEquals(text.getContext().getString(R.string.chat_msg_silent_all_remove_desc), text.getText().toString());

        // An unknown action clears the row; a plain text message leaves it as it is.
        holder.bind(tip("action_user_update"), 2);
        assertEquals("", text.getText().toString());
        // The text is set by hand just before the plain message, so an unchanged "kept" proves the
        // bind did not write to it.
        text.setText("kept");
        EMMessage plain = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        plain.addBody(new EMTextMessageBody("hello"));
        holder.bind(plain, 3);
        assertEquals("kept", text.getText().toString());
    }
}
