/*
 * Binds a chat row for a voice message: its length, a speaker icon and, for received messages, an
 * unread mark. The constructor picks the from or to layout and keeps a play queue that may be
 * shared. On each bind the holder asks that queue whether this message is playing, and animates
 * the icon if it is. The icon's direction comes from the message's own direct() value, not from
 * the layout flag.
 */
package com.evretro.adapter.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evretro.R;
import com.evretro.adapter.listener.OnItemClickLongClickListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.util.VoicePlayQueue;
import com.almenix.lib.util.ViewAlphaUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.util.Map;

public class ChatMsgVoiceHolder extends ChatMsgBaseHolder {
    @BindView(R.id.chat_msg_voice_icon)
    public ImageView voiceIcon;
    @BindView(R.id.chat_msg_voice_time)
    public TextView voiceTime;
    @BindView(R.id.chat_msg_voice_status_unread)
    public ImageView msgStatusUnread;
    /**
     * Shared play queue; bindItem asks it which message is playing, so it must not be null.
     */
    public VoicePlayQueue voicePlayHelper;

    public ChatMsgVoiceHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide, Map<String,ImageRecord> userCache, boolean isFromSelf, VoicePlayQueue voicePlayHelper, OnItemClickLongClickListener listener) {
        super(isFromSelf?R.layout.item_chat_from_msg_voice:R.layout.item_chat_to_msg_voice,
                parent, glide, userCache, listener);
        this.voicePlayHelper = voicePlayHelper;
    }

    @Override
    protected void bindItem(EMMessage msg, int position) {
        // The base binding runs first. The message body must be an EMVoiceMessageBody, or the cast
        // below throws.
        super.bindItem(msg,position);
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) msg.getBody();
        // The length is read as seconds. For example, 8 shows as 00:08.
        voiceTime.setText(DateUtils.formatElapsedTime(voiceBody.getLength()));
        // The icon is reset on every bind, so a recycled row that was animating shows a still icon
        // unless this message is the one playing.
        if(voicePlayHelper.isPlaying(msg)){
            if (msg.direct() == EMMessage.Direct.RECEIVE) {
                voiceIcon.setImageResource(R.drawable.chat_from_voice_playing_anim);
            } else {
                voiceIcon.setImageResource(R.drawable.chat_to_voice_playing_anim);
            }
            // The cast works only because the _anim drawables set just above are
            // AnimationDrawables. start() then runs their frames.
            AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
            voiceAnimation.start();
        } else {
            if (msg.direct() == EMMessage.Direct.RECEIVE) {
                voiceIcon.setImageResource(R.drawable.chat_from_voice_playing);
            } else {
                voiceIcon.setImageResource(R.drawable.chat_to_voice_playing);
            }
        }
        // Only received messages change the unread mark. Sent messages leave it as it is.
        if(msg.direct() == EMMessage.Direct.RECEIVE){
            // show the unread mark until the voice message has been listened to
            if(msg.isListened()) {
                ViewAlphaUtil.setVisibilityForViews(false, true, new View[]{msgStatusUnread});
            } else {
                ViewAlphaUtil.setVisibilityForViews(true, true, new View[]{msgStatusUnread});
            }
        }
    }
}
