/*
 * Extends the shared chat binding with a location message's map image and description text. Both
 * lookups are required, and both fields are cleared after the base unbind.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.evretro.R;

public class ChatLocationHolderBinding<T extends ChatMsgLocationHolder> extends ChatBaseHolderBinding<T> {

    public ChatLocationHolderBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.locationImage = finder.findRequiredViewAsType(source, R.id.chat_msg_location_image, "field 'locationImage'", ImageView.class);
        target.locationDesc = finder.findRequiredViewAsType(source, R.id.chat_msg_location_desc, "field 'locationDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        // Saved first because the base unbind drops this.target.
        T target = this.target;
        super.unbind();
        target.locationImage = null;
        target.locationDesc = null;
    }
}
