/*
 * Adds a user card message's avatar, nickname and label to the common chat message binding. The
 * base views are bound first, and unbind clears them before nulling these three fields.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.evretro.R;

public class ChatUserCardHolderBinding<T extends ChatMsgUserCardHolder> extends ChatBaseHolderBinding<T> {

    public ChatUserCardHolderBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.userCardAvatar = finder.findRequiredViewAsType(source, R.id.chat_msg_user_card_avatar, "field 'userCardAvatar'", ImageView.class);
        target.userCardNickName = finder.findRequiredViewAsType(source, R.id.chat_msg_user_card_nickname, "field 'userCardNickName'", TextView.class);
        // The label uses the activities card text id, so the user card layout must contain a
        // TextView with that id for this required lookup to succeed.
        target.label = finder.findRequiredViewAsType(source, R.id.chat_msg_activities_card_text, "field 'label'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taken before super.unbind, which nulls this.target.
        T target = this.target;
        super.unbind();
        target.userCardAvatar = null;
        target.userCardNickName = null;
        target.label = null;
    }
}
