/*
 * Renders a system tip line in the chat for two group "silent all" events. bindItem takes an
 * action string from a command message body, or from the "cmd_action" attribute of a text message
 * that is flagged as a tip. It maps the two known actions to localized strings.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class ChatTipHolder extends ItemHolder<EMMessage> {

    TextView tipText = ButterKnife.findById(itemView, R.id.chat_msg_tip);

    public ChatTipHolder(ViewGroup parent) {
        super(R.layout.item_chat_msg_tip, parent);
    }

    @Override
    protected void bindItem(EMMessage data, int position) {
        Context c = itemView.getContext();
        String tipStr = "";
        // && binds tighter than ||, so this matches any CMD message, or a TXT message only when
        // its "is_cmd_tip" attribute is true.
        if (data.getType() == EMMessage.Type.CMD || data.getType() == EMMessage.Type.TXT && data.getBooleanAttribute("is_cmd_tip", false)) {
            String action;
            // A CMD message is assumed to carry an EMCmdMessageBody; the TXT path falls back to an
            // empty action when the attribute is absent.
            if (data.getType() == EMMessage.Type.CMD) action = ((EMCmdMessageBody) data.getBody()).action();
            else action = data.getStringAttribute("cmd_action", "");

            // Any other action leaves tipStr empty, so the label is set to empty text.
            if (action.equals("action_group_silent_all")) tipStr = c.getString(R.string.chat_msg_silent_all_desc);
            else if (action.equals("action_group_silent_all_remove")) {
                tipStr = c.getString(R.string.chat_msg_silent_all_remove_desc);
            }
            tipText.setText(tipStr);
        }
    }
}
