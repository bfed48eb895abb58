/*
 * Binds the single picture view of an image chat message on top of the shared chat message views,
 * and clears it on unbind.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;

import butterknife.internal.Finder;

import com.evretro.R;

public class ChatImageHolderBinding<T extends ChatMsgImageHolder> extends ChatBaseHolderBinding<T> {

    public ChatImageHolderBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.msgImageView = finder.findRequiredViewAsType(source, R.id.chat_msg_image, "field 'msgImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind, which nulls the stored target.
        T target = this.target;
        super.unbind();
        target.msgImageView = null;
    }
}
