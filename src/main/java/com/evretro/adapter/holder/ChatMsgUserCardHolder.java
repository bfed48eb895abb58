/*
 * Binds a chat row that shows a shared user card: a round avatar and a nickname, both read from
 * string attributes on the message. The constructor picks one of two layouts from the boolean it
 * gets and keeps that flag. bindItem runs the base binding, fills the card from the message, and
 * then sets the text colours from the kept flag.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

import java.util.Map;

public class ChatMsgUserCardHolder extends ChatMsgBaseHolder {

    @BindView(R.id.chat_msg_user_card_avatar)
    public ImageView userCardAvatar;
    @BindView(R.id.chat_msg_user_card_nickname)
    public TextView userCardNickName;

    @BindView(R.id.chat_msg_activities_card_text)
    TextView label;
    /**
     * Set once in the constructor. The same flag also chose the layout, so the text colours always
     * match the layout in use.
     */
    boolean isFromSelf;

    public ChatMsgUserCardHolder(ViewGroup parent, RequestManager glideRequestManager, Map<String, ImageRecord> userInfoMap, boolean from, OnItemClickLongClickListener clickListener) {
        super(from?R.layout.item_chat_from_msg_user_card:R.layout.item_chat_to_msg_user_card, parent, glideRequestManager, userInfoMap,clickListener);
        isFromSelf = from;
    }

    @Override
    protected void bindItem(EMMessage msg, int position) {
        // The base binding runs before the card views are filled.
        super.bindItem(msg, position);
        Context c = itemView.getContext();

        // The attribute defaults to null when absent. The code allows parseImage to return null,
        // so a missing or unreadable avatar gives a null URL instead of an exception.
        ImageJson userCardAvatarJson = JsonUtils.parseImage(msg.getStringAttribute("user_card_avatar", null));
        String avatarUrl = userCardAvatarJson !=null? userCardAvatarJson.previewUrl: null;
        // A null URL, or a failed load, shows user_avatar_default, because the placeholder and the
        // error drawable are both set to it. CropCircleTransformation makes the bitmap round.
        imageManager.load(avatarUrl).asBitmap().transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(c)}).placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default).into(userCardAvatar);

        // With no nickname attribute the text is set to null, which TextView shows as empty. A
        // recycled row therefore does not keep the old name.
        userCardNickName.setText(msg.getStringAttribute("user_card_nickname",null));

        // isFromSelf is the received side, drawn like the other received cards.
        if(isFromSelf){
            userCardNickName.setTextColor(ContextCompat.getColor(c,R.color.chat_from_msg_content_text_color));
            label.setTextColor(ContextCompat.getColor(c, R.color.common_text_gray));
        } else {
            userCardNickName.setTextColor(ContextCompat.getColor(c, R.color.white));
            label.setTextColor(ContextCompat.getColor(c, R.color.white));
        }
    }
}
