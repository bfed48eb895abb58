/*
 * Adds a voice message's icon and duration text, plus an unread marker, to the shared chat
 * binding. unbind clears all three after the base bindings.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.evretro.R;

public class ChatVoiceHolderBinding<T extends ChatMsgVoiceHolder> extends ChatBaseHolderBinding<T> {

    public ChatVoiceHolderBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.voiceIcon = finder.findRequiredViewAsType(source, R.id.chat_msg_voice_icon, "field 'voiceIcon'", ImageView.class);
        target.voiceTime = finder.findRequiredViewAsType(source, R.id.chat_msg_voice_time, "field 'voiceTime'", TextView.class);
        // The unread marker is optional, so msgStatusUnread is null in layouts without it and
        // holder code must check before using it.
        target.msgStatusUnread = finder.findOptionalViewAsType(source, R.id.chat_msg_voice_status_unread, "field 'msgStatusUnread'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.voiceIcon = null;
        target.voiceTime = null;
        target.msgStatusUnread = null;
    }
}
