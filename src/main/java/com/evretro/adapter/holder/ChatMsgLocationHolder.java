/*
 * Renders a location chat message as the address text plus a static map image. The map url is
 * built from the body's latitude and longitude at the holder's fixed pixel size with a constant
 * 17. It is loaded as a bitmap clipped by the direction's bubble mask.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.listener.OnItemClickLongClickListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.util.MapUtils;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;

import jp.wasabeef.glide.transformations.MaskTransformation;

import java.util.Map;

public class ChatMsgLocationHolder extends ChatMsgBaseHolder {

    @BindView(R.id.chat_msg_location_image)
    public ImageView locationImage;

    @BindView(R.id.chat_msg_location_desc)
    public TextView locationDesc;

    boolean from;

    /**
     * These are pixel sizes from dimension resources. They are used both to build the map url and
     * as the Glide override, so the requested map matches the decoded size.
     */
    private int width, height;

    public ChatMsgLocationHolder(ViewGroup parent, RequestManager glideRequestManager, Map<String, ImageRecord> userInfoMap, boolean from, OnItemClickLongClickListener clickListener) {
        super(from ? R.layout.item_chat_from_msg_location : R.layout.item_chat_to_msg_location, parent, glideRequestManager, userInfoMap, clickListener);
        this.from = from;

        width = this.itemView.getResources().getDimensionPixelSize(R.dimen.chat_msg_location_width);
        height = this.itemView.getResources().getDimensionPixelSize(R.dimen.chat_msg_location_height);
    }

    @Override
    protected void bindItem(EMMessage item, int position) {
        super.bindItem(item, position);
        // The cast assumes the message body is a location body; there is no type check here.
        final EMLocationMessageBody locationBody = (EMLocationMessageBody) item.getBody();
        locationDesc.setText(locationBody.getAddress());
        String mapUrl = MapUtils.getStaticMapUrl(locationBody.getLatitude(), locationBody.getLongitude(), width, height, 17);
        // The incoming bubble mask is the default, swapped for the outgoing one when from is
        // false.
        int drawable=R.drawable.chat_from_bg_normal;
        if(!from){
            drawable=R.drawable.chat_to_bg_normal;
        }
        imageManager.load(mapUrl).asBitmap()
                .placeholder(R.drawable.location_default)
                .error(R.drawable.location_default)
                .transform(new MaskTransformation(itemView.getContext(),drawable))
                .override(width,height)
                .into(locationImage);
    }
}
