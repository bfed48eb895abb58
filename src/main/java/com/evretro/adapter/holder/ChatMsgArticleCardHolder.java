/*
 * Renders a chat row for an article card, whose title, author nickname and image come from string
 * attributes on the message. The layout and the text colors depend on the `from` direction. The
 * base class binds avatar, nickname and status first. The image attribute is read first as a JSON
 * image list and, failing that, as a single image object. Whichever url results is loaded
 * center-cropped into the card image.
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

public class ChatMsgArticleCardHolder extends ChatMsgBaseHolder {

    @BindView(R.id.chat_msg_article_card_text)
    TextView label;

    @BindView(R.id.chat_msg_article_card_title)
    public TextView cardTitle;

    @BindView(R.id.chat_msg_article_card_user_nickname)
    public TextView cardUserNickName;

    @BindView(R.id.chat_msg_article_card_image)
    public ImageView cardImage;

    boolean from;

    public ChatMsgArticleCardHolder(ViewGroup parent, RequestManager glideRequestManager, Map<String, ImageRecord> userInfoMap, boolean from, OnItemClickLongClickListener clickListener) {
        // Direction decides the layout before the base constructor binds the views, so both
        // layouts must contain the same view ids.
        super(from ? R.layout.item_chat_from_msg_article_card : R.layout.item_chat_to_msg_article_card, parent, glideRequestManager, userInfoMap, clickListener);
        this.from = from;
    }

    @Override
    protected void bindItem(EMMessage item, int position) {
        super.bindItem(item, position);
        Context context = itemView.getContext();
        // The title is set before the colors; a missing attribute leaves the text empty.
        cardTitle.setText(item.getStringAttribute("article_card_title",null));
        // Colors are chosen only from `from`, fixed at construction, so one holder always uses one
        // palette.
        if(from) {
            cardTitle.setTextColor(ContextCompat.getColor(context, R.color.chat_from_msg_content_text_color));
            cardUserNickName.setTextColor(ContextCompat.getColor(context,R.color.common_text_gray));
            label.setTextColor(ContextCompat.getColor(context,R.color.common_text_gray));
        }
        else{
            cardTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            cardUserNickName.setTextColor(ContextCompat.getColor(context,R.color.white));
            label.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
        String img = item.getStringAttribute("article_card_image",null);
        List<ImageJson> images = JsonUtils.parseImageList(img);
        String imgPath = null;
        // The list form wins when it has at least one entry; only index 0 is used.
        if(images !=null && images.size()>0){
            imgPath = images.get(0).url;
        }
        // This handles an attribute that holds one image object rather than a list. If the list
        // parse gives null or an empty list, the same string is parsed as a single image. If that
        // also gives null, imgPath stays null and the placeholder is shown.
        if(imgPath == null){
            ImageJson imageJson = JsonUtils.parseImage(img);
            if(imageJson!=null)
                imgPath = imageJson.url;
        }
        imageManager.load(imgPath).placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .centerCrop()
                .into(cardImage);

        // The nickname is set last; the result is the same in either order, since each field is
        // independent.
        cardUserNickName.setText(item.getStringAttribute("article_card_user_nickname",null));
    }
}
