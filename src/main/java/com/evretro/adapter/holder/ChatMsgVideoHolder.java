/*
 * Binds a chat row for a video message: a thumbnail image and the video length. The constructor
 * picks the from or to layout from isFromSelf. bindItem runs the base binding and then calls
 * updateStatus, which reads the video body of the message to load the thumbnail and show the
 * duration.
 */
package com.evretro.adapter.holder;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evretro.R;
import com.evretro.adapter.listener.OnItemClickLongClickListener;
import com.evretro.db.entity.ImageRecord;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

import java.util.Map;

public class ChatMsgVideoHolder extends ChatMsgBaseHolder {
    @BindView(R.id.chat_msg_video_play_mask)
    public ImageView videoPlayMask;
    @BindView(R.id.chat_msg_video_time)
    public TextView videoTimeText;
    @BindView(R.id.chat_msg_video_image)
    public ImageView videoImage;
    boolean isFromSelf;


    public ChatMsgVideoHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide, Map<String, ImageRecord> userCache, boolean isFromSelf, OnItemClickLongClickListener listener) {
        super(isFromSelf ? R.layout.item_chat_from_msg_video : R.layout.item_chat_to_msg_video,
                parent, glide, userCache, listener);
        this.isFromSelf = isFromSelf;
    }

    /**
     * The message body must be an EMVideoMessageBody, or the cast throws ClassCastException.
     */
    private void updateStatus(EMMessage message) {
        EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
        // Get thumbnail image for video
        String thumbUrl = videoBody.getLocalThumb();
        // If there is no local thumbnail, the fallback depends on direction. A sent message uses
        // its local video path. A received message uses the remote thumbnail URL.
        if(TextUtils.isEmpty(thumbUrl)){
            if (message.direct() == EMMessage.Direct.SEND) {
                thumbUrl = videoBody.getLocalUrl();
            } else {
                thumbUrl = videoBody.getThumbnailUrl();
            }
        }
        // override(512,512) with centerCrop sets the size of the decoded bitmap. A transparent
        // placeholder and error drawable leave the area empty while loading or after a failure.
        imageManager.load(thumbUrl).asBitmap().placeholder(R.color.transparent).error(R.color.transparent).centerCrop().override(512,512).into(videoImage);
        // formatElapsedTime reads the value as seconds, so a duration of 75 shows as 01:15.
        videoTimeText.setText(DateUtils.formatElapsedTime(videoBody.getDuration()));
    }

    @Override
    protected void bindItem(EMMessage msg, int position) {
        super.bindItem(msg, position);
        updateStatus(msg);
    }
}
