/*
 * Renders one group chat row by combining a locally stored PhotoRecord with the chat SDK
 * conversation for that group. bindItem takes the name and icon from the record, then looks up the
 * conversation by chat group id to build the last-message summary, the unread badge and the time
 * label. The owner label depends on ownerId, which is set through setOwnerId. While ownerId is
 * null, the creator comparison is false. Each branch writes both states, so reused rows never keep
 * an earlier group's values.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.b.a.chat.ChatHelper;
import com.evretro.R;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.json.ImageJson;
import com.evretro.util.ChatUtils;
import com.evretro.util.DateUtils2;
import com.evretro.util.UnreadManager;
import com.almenix.lib.util.ViewAlphaUtil;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Date;

public class GroupHolder extends AbstractGlideHolder<PhotoRecord> {

    @BindView(R.id.item_group_icon)
    public ImageView groupIcon;

    @BindView(R.id.item_group_name)
    public TextView groupName;

    @BindView(R.id.item_group_msg_time)
    public TextView msgTime;

    @BindView(R.id.item_group_msg_content)
    public TextView groupMsgContent;

    @BindView(R.id.item_group_msg_count)
    public TextView groupMsgUnreadCount;


    @BindView(R.id.item_group_owner_label)
    public TextView groupOwnerLabel;

    /**
     * Compared with each record's creator id. It is shared by every bind of this holder, so a
     * change only affects rows bound after it.
     */
    private Long ownerId;
    private EMChatManager chatManager;

    public GroupHolder(ViewGroup parent,RequestManager glideRequests,EMChatManager chatManager) {
        super(R.layout.item_group, parent,glideRequests);
        ButterKnife.bind(this, itemView);
        this.chatManager = chatManager;
    }

    @Override
    protected void bindItem(PhotoRecord data, int position) {
        Context context=itemView.getContext();
        ChatHelper.getInstance(context);

        // getCreatorId must not be null, or this call throws.
        ViewAlphaUtil.setVisibleForViews(data.getCreatorId().equals(ownerId), new View[]{groupOwnerLabel});

        ImageJson image = data.getImage();
        String imgUrl = image!=null ? image.url : null;
        imageManager.load(imgUrl)
                .asBitmap()
                .transform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .placeholder(R.drawable.group_avatar_default)
                .error(R.drawable.group_avatar_default)
                .into(groupIcon);

        groupName.setText(data.getName());
        //群聊会话
        EMConversation conversation=chatManager.getConversation(data.getChatGroupId(), EMConversation.EMConversationType.GroupChat,true);
        // lastMsg may be null for an empty conversation. It is passed to the summary builder as
        // is, and the time label below handles null.
        EMMessage lastMsg=ChatUtils.getLastVisibleMessage(conversation);

        SpannableStringBuilder summary= ChatUtils.buildMessageSummary(lastMsg,context);
        String extField=conversation.getExtField();
        // If the conversation's extension field starts with "mention", a coloured "[label] "
        // prefix is added. For a two-character label the prefix is 5 characters and the span
        // covers indices 0 to 5. INCLUSIVE_EXCLUSIVE means text inserted at the start takes the
        // colour, but text added after the prefix does not.
        if(extField.startsWith("mention")){
            String mentionPrefix="["+context.getString(R.string.mention_me)+"] ";
            summary.insert(0,mentionPrefix);
            summary.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_orange)),0,mentionPrefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        groupMsgContent.setText(summary);

        int unReadCount=conversation.getUnreadMsgCount();
        // The badge text is always set, even for zero, and visibility alone decides whether it is
        // seen.
        groupMsgUnreadCount.setText(UnreadManager.getInstance(context).formatUnreadBadge(unReadCount));
        if(unReadCount>0){
            groupMsgUnreadCount.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, unlike GONE, keeps the badge's space, so the layout does not shift
            // between read and unread rows.
            groupMsgUnreadCount.setVisibility(View.INVISIBLE);
        }

        //消息时间
        if(lastMsg!=null){
            // The Date constructor treats the message time as milliseconds since the epoch.
            msgTime.setText(DateUtils2.formatDayLabel(context,new Date(lastMsg.getMsgTime())));
        }else{
            // Clearing the time stops a reused row from showing a previous group's time.
            msgTime.setText(null);
        }
    }

    /**
     * Accepts null. Rows bound before this call compare against the old value.
     */
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
