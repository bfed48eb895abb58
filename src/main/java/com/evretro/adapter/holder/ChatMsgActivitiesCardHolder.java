/*
 * Renders a chat row for an activity card, whose title, author nickname and cover image all come
 * from string attributes on the message. The constructor picks the incoming or outgoing layout
 * from `from`. bindItem first lets the base class fill in the avatar, nickname and send status. It
 * then sets the card texts, colors them by direction, and loads the first image of a JSON image
 * list into the cover view.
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

import java.util.List;
import java.util.Map;

public class ChatMsgActivitiesCardHolder extends ChatMsgBaseHolder {

    @BindView(R.id.chat_msg_activities_card_text)
    TextView label;

    @BindView(R.id.chat_msg_activities_card_title)
    public TextView activitiesCardTitle;

    @BindView(R.id.chat_msg_activities_card_user_nickname)
    public TextView activitiesCardUserNickName;

    @BindView(R.id.chat_msg_activities_card_image)
    public ImageView activitiesCardImage;

    /**
     * True for the incoming layout, with themed title and gray secondary text; false for the
     * outgoing layout, with all-white text.
     */
    boolean from;

    public ChatMsgActivitiesCardHolder(ViewGroup parent, RequestManager glideRequestManager, Map<String, ImageRecord> userInfoMap, boolean from, OnItemClickLongClickListener clickListener) {
        // The layout must be chosen here, because the base constructor binds every annotated view
        // against the inflated itemView.
        super(from?R.layout.item_chat_from_msg_activities_card:R.layout.item_chat_to_msg_activities_card, parent, glideRequestManager, userInfoMap,clickListener);
        this.from=from;
    }

    @Override
    protected void bindItem(EMMessage item, int position) {
        // Runs first so avatar, nickname and status are set; this override only adds the card
        // fields.
        super.bindItem(item, position);
        Context context = itemView.getContext();
        // A missing attribute yields null, which the TextView shows as empty text.
        activitiesCardTitle.setText(item.getStringAttribute("activities_card_title",null));
        if(from) {
            activitiesCardTitle.setTextColor(ContextCompat.getColor(context, R.color.chat_from_msg_content_text_color));
            activitiesCardUserNickName.setTextColor(ContextCompat.getColor(context,R.color.common_text_gray));
            label.setTextColor(ContextCompat.getColor(context,R.color.common_text_gray));
        }
        else{
            activitiesCardTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            activitiesCardUserNickName.setTextColor(ContextCompat.getColor(context,R.color.white));
            label.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
        String cardImg = item.getStringAttribute("activities_card_image",null);
        // Only the first entry's url is used; when the list is null or empty, imgPath stays null.
        List<ImageJson> images = JsonUtils.parseImageList(cardImg);
        String imgPath = null;
        if(images !=null && images.size()>0){
            imgPath = images.get(0).url;
        }
        // A null imgPath fails the load, so the placeholder shows, because it is also the error
        // image.
        imageManager.load(imgPath).placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .centerCrop()
                .into(activitiesCardImage);

        activitiesCardUserNickName.setText(item.getStringAttribute("activities_card_user_nickname",null));

    }
}
