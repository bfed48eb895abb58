/*
 * Binds a video message's play overlay, preview image and duration text on top of the shared chat
 * views. All three lookups are required. unbind clears the base bindings and then these fields.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.evretro.R;

public class ChatVideoHolderBinding<T extends ChatMsgVideoHolder> extends ChatBaseHolderBinding<T> {

    public ChatVideoHolderBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.videoPlayMask = finder.findRequiredViewAsType(source, R.id.chat_msg_video_play_mask, "field 'videoPlayMask'", ImageView.class);
        target.videoImage = finder.findRequiredViewAsType(source, R.id.chat_msg_video_image, "field 'videoImage'", ImageView.class);
        target.videoTimeText = finder.findRequiredViewAsType(source, R.id.chat_msg_video_time, "field 'videoTimeText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept locally since the base unbind sets this.target to null.
        T target = this.target;
        super.unbind();
        target.videoPlayMask = null;
        target.videoImage = null;
        target.videoTimeText = null;
    }
}
