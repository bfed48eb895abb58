/*
 * Extends the shared chat message binding with the four views of an activities card message: its
 * label, image, title and user nickname. The base constructor runs first and binds the avatar,
 * status and content views. Each card view is then required by id. unbind clears the base bindings
 * and then these four fields.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.evretro.R;

public class ChatActivitiesCardHolderBinding<T extends ChatMsgActivitiesCardHolder> extends ChatBaseHolderBinding<T> {

    public ChatActivitiesCardHolderBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.label = finder.findRequiredViewAsType(source, R.id.chat_msg_activities_card_text, "field 'label'", TextView.class);
        target.activitiesCardImage = finder.findRequiredViewAsType(source, R.id.chat_msg_activities_card_image, "field 'activitiesCardImage'", ImageView.class);
        target.activitiesCardTitle = finder.findRequiredViewAsType(source, R.id.chat_msg_activities_card_title, "field 'activitiesCardTitle'", TextView.class);
        target.activitiesCardUserNickName = finder.findRequiredViewAsType(source, R.id.chat_msg_activities_card_user_nickname, "field 'activitiesCardUserNickName'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind because the base method sets this.target to null.
        T target = this.target;
        super.unbind();
        target.label = null;
        target.activitiesCardImage = null;
        target.activitiesCardTitle = null;
        target.activitiesCardUserNickName = null;
    }
}
