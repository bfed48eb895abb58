/*
 * Renders a chat row for a group card, with title, intro text and image taken from string
 * attributes on the message. Direction sets the layout and the text colors, after the base class
 * has bound avatar, nickname and status. The image attribute is parsed as one JSON image object.
 * Its url, or null, is loaded center-cropped with a placeholder.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.listener.OnItemClickLongClickListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.ImageJson;
import com.evretro.util.JsonUtils;
import com.hyphenate.chat.EMMessage;

import android.support.v4.content.ContextCompat;

import java.util.Map;

public class ChatMsgGroupCardHolder extends ChatMsgBaseHolder {

    @BindView(R.id.chat_msg_group_card_text)
    TextView label;

    @BindView(R.id.chat_msg_group_card_title)
    public TextView groupCardTitle;

    @BindView(R.id.chat_msg_group_card_intro)
    public TextView groupCardIntro;

    @BindView(R.id.chat_msg_group_card_image)
    public ImageView groupCardImage;

    boolean from;

    public ChatMsgGroupCardHolder(ViewGroup parent, RequestManager glideRequestManager, Map<String, ImageRecord> userInfoMap, boolean from, OnItemClickLongClickListener clickListener) {
        // The incoming or outgoing layout is chosen before the base constructor binds views into
        // it.
        super(from?R.layout.item_chat_from_msg_group_card:R.layout.item_chat_to_msg_group_card, parent, glideRequestManager, userInfoMap, clickListener);
        this.from = from;
    }

    @Override
    protected void bindItem(EMMessage item, int position) {
        super.bindItem(item, position);
        Context context = itemView.getContext();
        groupCardTitle.setText(item.getStringAttribute("group_card_title",null));
        // Incoming rows use a themed title with gray intro and label, while outgoing rows use
        // white for all three.
        if(from) {
            groupCardTitle.setTextColor(ContextCompat.getColor(context, R.color.chat_from_msg_content_text_color));
            groupCardIntro.setTextColor(ContextCompat.getColor(context,R.color.common_text_gray));
            label.setTextColor(ContextCompat.getColor(context,R.color.common_text_gray));
        }
        else{
            groupCardTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            groupCardIntro.setTextColor(ContextCompat.getColor(context,R.color.white));
            label.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
        String imgPath = null;
        String imgJson = item.getStringAttribute("group_card_image",null);
        // Unlike the list form in the other cards, this expects a single image object; when
        // parsing gives null, imgPath stays null.
        ImageJson json = JsonUtils.parseImage(imgJson);
        if(json != null){
            imgPath = json.url;
        }

        // With a null path, the load fails to default_placeholder, which is used for both the
        // placeholder and the error image.
        imageManager.load(imgPath).placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .centerCrop()
                .into(groupCardImage);
        groupCardIntro.setText(item.getStringAttribute("group_card_intro",null));
    }
}
