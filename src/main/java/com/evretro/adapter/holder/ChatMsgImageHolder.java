/*
 * Renders an image chat message inside a bubble-shaped mask. It chooses which file or path to show
 * from the message body, then loads it as a bitmap. The bitmap is scaled to keep its aspect ratio
 * within the maximum size from the dimension resources, then masked with the bubble drawable for
 * the direction. Received messages prefer a local thumbnail once the thumbnail is neither
 * downloading nor pending. Otherwise a local thumbnail path is derived from the remote thumbnail
 * url, or from the full remote url. All other cases show the body's local url.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;
import com.evretro.R;
import com.evretro.adapter.listener.OnItemClickLongClickListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.transform.KeepAspectRatioTransform;
import com.evretro.util.ChatUtils;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import jp.wasabeef.glide.transformations.MaskTransformation;

import java.util.Map;

public class ChatMsgImageHolder extends ChatMsgBaseHolder {

    @BindView(R.id.chat_msg_image)
    public ImageView msgImageView;

    boolean from;

    /**
     * The pixel bounds are read once per holder. maxWidth also caps the decode width in the
     * override below.
     */
    int maxWidth, maxHeight;

    public ChatMsgImageHolder(ViewGroup parent, RequestManager glideRequestManager, Map<String, ImageRecord> userInfoMap, boolean from, OnItemClickLongClickListener clickListener) {
        super(from ? R.layout.item_chat_from_msg_image : R.layout.item_chat_to_msg_image, parent, glideRequestManager, userInfoMap,clickListener);
        this.from = from;

        maxWidth = this.itemView.getResources().getDimensionPixelSize(R.dimen.chat_msg_image_max_width);
        maxHeight = this.itemView.getResources().getDimensionPixelSize(R.dimen.chat_msg_image_max_height);
    }

    @Override
    protected void bindItem(EMMessage item, int position) {
        super.bindItem(item, position);

        Context context = itemView.getContext();

        // Returns after the base binding for non-image messages, so the cast to EMImageMessageBody
        // below cannot fail.
        if (item.getType() != EMMessage.Type.IMAGE) {
            return;
        }
        EMImageMessageBody etmb = (EMImageMessageBody) item.getBody();

        String path;

        // The local url is the default. It is kept for messages that are not received, and for
        // received ones whose thumbnail is still downloading or pending.
        path = etmb.getLocalUrl();
        if (item.direct() == EMMessage.Direct.RECEIVE) {
            EMFileMessageBody.EMDownloadStatus status = etmb.thumbnailDownloadStatus();
            if (status != EMFileMessageBody.EMDownloadStatus.DOWNLOADING && status != EMFileMessageBody.EMDownloadStatus.PENDING) {
                // thumbnail image
                String thumbPath = etmb.thumbnailLocalPath();
                // A non-empty local thumbnail path is used directly.
                if (!TextUtils.isEmpty(thumbPath)) {
                    path = thumbPath;
                } else {
                    String remoteUrl=etmb.getRemoteUrl();
                    String remoteThumbUrl=etmb.getThumbnailUrl();
                    // With no remote thumbnail url, the full remote url stands in as the key for
                    // getLocalThumbPath. If both are empty, path stays the local url.
                    if(TextUtils.isEmpty(remoteThumbUrl) && !TextUtils.isEmpty(remoteUrl)){
                        remoteThumbUrl= remoteUrl;
                    }
                    if(!TextUtils.isEmpty(remoteThumbUrl)){
                        path= ChatUtils.getLocalThumbPath(remoteThumbUrl);
                    }
                }
            }
        }

        // Placeholder and mask default to the incoming drawables and are swapped for outgoing
        // rows.
        int drawable=R.drawable.chat_from_img_placeholder;
        int bg=R.drawable.chat_from_bg_normal;

        if(!from){
            drawable=R.drawable.chat_to_img_placeholder;
            bg=R.drawable.chat_to_bg_normal;
        }

        // The override asks for maxWidth wide and the original height. The aspect transform fits
        // the result within maxWidth by maxHeight, and then the mask clips it to the bubble shape.
        imageManager.load(path)
                .asBitmap()
                .placeholder(drawable)
                .error(drawable)
                .transform(new KeepAspectRatioTransform(context,maxWidth,maxHeight),new MaskTransformation(context,bg))
                .override(maxWidth,Target.SIZE_ORIGINAL)
                .into(msgImageView);
    }
}
