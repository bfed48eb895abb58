package com.evretro.adapter.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.adapter.listener.OnChildClickListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.ImageJson;
import com.evretro.util.ChatUtils;
import com.evretro.util.UnreadManager;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Map;

public class ConversationHolder extends AbstractItemHolder<EMConversation> {

    @BindView(R.id.item_conversation_user_avatar)
    ImageView userAvatar;
    @BindView(R.id.item_conversation_user_nickname)
    TextView userNickname;
    @BindView(R.id.item_conversation_msg_content)
    TextView msgContent;
    @BindView(R.id.item_conversation_msg_count)
    TextView msgCount;
    Map<String, ImageRecord> userCache;
    com.bumptech.glide.RequestManager glide;
    OnChildClickListener listener;

    public ConversationHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide, Map<String, ImageRecord> userCache,OnChildClickListener listener) {
        super(R.layout.item_conversation, parent);
        ButterKnife.bind(this, itemView);
        this.userCache = userCache;
        this.glide = glide;
        this.listener = listener;
    }

    /**
     * Each branch resets every view it touches, since recycled rows keep the old avatar, text and
     * badge.
     */
    @Override
    protected void bindItem(EMConversation conversation, int position) {
        Context c = itemView.getContext();
        //用户头像及昵称
        ImageRecord userCard = userCache.get(conversation.conversationId());
        if(userCard != null) {
            ImageJson userCardAvatarJson = userCard.getImageJson();
            String avatarUrl = userCardAvatarJson != null ? userCardAvatarJson.previewUrl : null;
            glide.load(avatarUrl).asBitmap().transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(c)}).placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default).into(userAvatar);
            userNickname.setText(userCard.getNickName());
        } else {
            userAvatar.setImageResource(R.drawable.user_avatar_default);
            userNickname.setText(R.string.chat_msg_user_nickname_default);
        }

        //最后一条消息
        EMMessage lastMsg = ChatUtils.getLastVisibleMessage(conversation);
        // With no visible message, the previous summary text stays and only the badge is hidden.
        if (lastMsg != null) {
            SpannableStringBuilder spannable = ChatUtils.buildMessageSummary(lastMsg, c);
            msgContent.setText(spannable);
            //未读
            int unreadMessageCount = conversation.getUnreadMsgCount();
            // The badge text is set even for zero, but the view is hidden then.
            msgCount.setText(UnreadManager.getInstance(c).formatUnreadBadge(unreadMessageCount));
            if (unreadMessageCount > 0) {
                msgCount.setVisibility(View.VISIBLE);
            } else {
                msgCount.setVisibility(View.GONE);
            }
        } else {
            msgCount.setVisibility(View.GONE);
        }
    }

    /**
     * Deletion is left to the listener; with no listener the click does nothing.
     */
    @OnClick(R.id.item_conversation_del)
    protected void delConversation(View view){
        if(listener != null){
            listener.onChildClick(this,view);
        }
    }

}
