/*
 * Adds a group card message's label, image, title and intro views to the common chat message
 * binding. The base constructor binds the shared avatar and content views first. The four card
 * views are all required lookups. unbind clears the base fields and then these four.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.evretro.R;

public class ChatGroupCardHolderBinding<T extends ChatMsgGroupCardHolder> extends ChatBaseHolderBinding<T> {

    public ChatGroupCardHolderBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.label = finder.findRequiredViewAsType(source, R.id.chat_msg_group_card_text, "field 'label'", TextView.class);
        target.groupCardImage = finder.findRequiredViewAsType(source, R.id.chat_msg_group_card_image, "field 'groupCardImage'", ImageView.class);
        target.groupCardTitle = finder.findRequiredViewAsType(source, R.id.chat_msg_group_card_title, "field 'groupCardTitle'", TextView.class);
        target.groupCardIntro = finder.findRequiredViewAsType(source, R.id.chat_msg_group_card_intro, "field 'groupCardIntro'", TextView.class);
    }

    @Override
    public void unbind() {
        // Held locally because super.unbind sets this.target to null before these fields are
        // cleared.
        T target = this.target;
        super.unbind();
        target.label = null;
        target.groupCardImage = null;
        target.groupCardTitle = null;
        target.groupCardIntro = null;
    }
}
