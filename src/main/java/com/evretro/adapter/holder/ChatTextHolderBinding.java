/*
 * Binds a text message's AutoLinkTextView after the shared chat views are bound, and clears it
 * after the base unbind.
 */
package com.evretro.adapter.holder;

import butterknife.internal.Finder;

import com.evretro.R;
import com.almenix.lib.widget.AutoLinkTextView;

public class ChatTextHolderBinding<T extends ChatMsgTextHolder> extends ChatBaseHolderBinding<T> {

    public ChatTextHolderBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        // The view must be an AutoLinkTextView, not a plain TextView, or the typed lookup fails.
        target.msgContent = finder.findRequiredViewAsType(source, R.id.chat_msg_text, "field 'msgContent'", AutoLinkTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.msgContent = null;
    }
}
