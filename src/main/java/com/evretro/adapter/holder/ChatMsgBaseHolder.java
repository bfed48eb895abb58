/*
 * This is the shared base for every chat message row. The constructor binds the annotated views of
 * the concrete holder to itemView and keeps the sender lookup map and the click listener. bindItem
 * looks up the sender by the message's from id. It loads a circular avatar thumbnail, sets the
 * nickname or a default string, and shows or hides the status widgets for the message's send
 * status. It also wires the failed icon to post an event carrying the row position. Subclasses
 * call super.bindItem before filling their own content. Taps on the content go to onItemClick and
 * taps on the avatar go to onItemLongClick. The nickname and status views are null-checked before
 * every use.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.listener.OnItemClickLongClickListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.ImageJson;
import com.evretro.event.chat.UnreadCountEvent;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.Map;

public abstract class ChatMsgBaseHolder extends AbstractGlideHolder<EMMessage> {


    @BindView(R.id.chat_msg_avatar_image)
    public ImageView userAvatar;

    @BindView(R.id.chat_msg_avatar_icon)
    public ImageView userAvatarIcon;

    @BindView(R.id.chat_from_msg_nickname)
    public TextView userNickName;

    @BindView(R.id.chat_msg_status_failed)
    public ImageView msgStatusFailed;

    @BindView(R.id.chat_msg_status_progress)
    public ProgressBar msgStatusProgress;

    @BindView(R.id.chat_msg_status_progress_text)
    public TextView msgStatusProgressText;

    @BindView(R.id.chat_msg_content)
    View msgContentView;

    /**
     * Keyed by the sender id from EMMessage.getFrom(). The map is shared with the caller, not
     * copied, so later entries show up on the next bind.
     */
    Map<String, ImageRecord> userInfoMap;

    OnItemClickLongClickListener clickListener;

    public ChatMsgBaseHolder(
            int itemViewLayoutID,
            ViewGroup parent,
            RequestManager glideRequestManager,
            Map<String, ImageRecord> userInfoMap,
            OnItemClickLongClickListener clickListener) {
        super(itemViewLayoutID, parent, glideRequestManager);

        // Runs after super so itemView exists; it binds the fields declared in subclasses as well
        // as these.
        ButterKnife.bind(this, itemView);

        this.userInfoMap = userInfoMap;
        this.clickListener=clickListener;
    }

    private void loadAvatar(ImageJson json) {
        // The thumbnail url is used, not the full image. A null record or json gives a null url,
        // which ends on the default avatar.
        String url = json != null ? json.thumbnailUrl : null;
        imageManager.load(url)
                .asBitmap()
                .transform(new CropCircleTransformation(itemView.getContext()))
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .into(userAvatar);
    }

    private void updateStatus(EMMessage data) {
        // CREATE and INPROGRESS both show the progress bar with the message's current percentage.
        // The status is applied on every bind, so a recycled row drops the state of its previous
        // message.
        switch (data.status()) {
            case CREATE:
            case INPROGRESS:
                showProgress(data.progress());
                break;
            case SUCCESS:
                hideStatus();
                break;
            case FAIL:
                showFailed();
                break;
        }
    }

    protected void hideStatus() {
        if (msgStatusFailed != null)
            msgStatusFailed.setVisibility(View.INVISIBLE);
        if (msgStatusProgressText != null) {
            // The text is cleared so an old percentage cannot reappear when the view is shown
            // again.
            msgStatusProgressText.setText(null);
            msgStatusProgressText.setVisibility(View.INVISIBLE);

        }
        if (msgStatusProgress != null)
            msgStatusProgress.setVisibility(View.INVISIBLE);

    }

    protected void showProgress(int progress) {
        if (msgStatusFailed != null)
            msgStatusFailed.setVisibility(View.INVISIBLE);

        if (msgStatusProgress != null)
            msgStatusProgress.setVisibility(View.VISIBLE);
        if (msgStatusProgressText != null) {
            // For example, progress 42 shows "42%".
            msgStatusProgressText.setText(progress + "%");
            msgStatusProgressText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindItem(EMMessage item, int position) {
        // When the sender is not in the map, user is null and both the avatar and the nickname
        // fall back to their defaults.
        ImageRecord user = userInfoMap.get(item.getFrom());
        loadAvatar(user != null ? user.getImageJson() : null);

        if (userNickName != null) {
            // The default string is loaded first and replaced only when a record exists; a null
            // nickname on a record shows as empty.
            String nickName = itemView.getContext().getString(R.string.chat_msg_user_nickname_default);
            if (user != null) {
                nickName = user.getNickName();
            }
            userNickName.setText(nickName);
        }

        updateStatus(item);

        if (msgStatusFailed != null) {
            // The listener is set again on every bind. It reads the position at tap time, so it
            // stays correct after the list shifts.
            msgStatusFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer unReadPosition = getAdapterPosition();
                    // getAdapterPosition gives -1 when the row is no longer attached, so no event
                    // is posted then.
                    if (unReadPosition >= 0) {
                        EventBus.getDefault().post(new UnreadCountEvent(unReadPosition));
                    }
                }
            });
        }
    }

    protected void showFailed() {
        if (msgStatusFailed != null)
            msgStatusFailed.setVisibility(View.VISIBLE);
        if (msgStatusProgressText != null)
            msgStatusProgressText.setVisibility(View.INVISIBLE);
        if (msgStatusProgress != null)
            msgStatusProgress.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.chat_msg_content)
    protected void onContentClick(View v) {
        // The listener receives the holder itself, and can read the position from it; -1 means the
        // row is detached and the tap is dropped.
        int position = getAdapterPosition();
        if(position>-1 && clickListener!=null){
            clickListener.onItemClick(this,v);
        }
    }

    /**
     * The avatar tap goes to onItemLongClick, and it does not check the position. The method is
     * final, so subclasses cannot change this routing.
     */
    @OnClick(R.id.chat_msg_avatar_image)
    protected final void onAvatarClick(View v) {
        if(clickListener!=null){
            clickListener.onItemLongClick(this,v);
        }
    }
}
