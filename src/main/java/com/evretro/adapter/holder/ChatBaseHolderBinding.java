/*
 * Binds the views that every chat message holder shares and routes two clicks to the holder. The
 * constructor fills the target's avatar, status and content fields from the source. It attaches
 * debouncing click listeners to the avatar and content views, which call onAvatarClick and
 * onContentClick, and keeps those two views so unbind can detach the listeners. Subclass bindings
 * call this constructor first. They read target before calling super.unbind, because that call
 * nulls it.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class ChatBaseHolderBinding<T extends ChatMsgBaseHolder> implements Unbinder {
    protected T target;
    /**
     * Holds the avatar image view found in the constructor, kept only so unbind can remove its
     * click listener.
     */
    private View moreReplyView;
    private View contentClickView;

    public ChatBaseHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so a Finder error for a
        // missing avatar view identifies both uses.
        view = finder.findRequiredView(source, R.id.chat_msg_avatar_image, "field 'userAvatar' and method 'onAvatarClick'");
        target.userAvatar = finder.castView(view, R.id.chat_msg_avatar_image, "field 'userAvatar'", ImageView.class);
        moreReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAvatarClick(view);
            }
        });
        target.userAvatarIcon = finder.findRequiredViewAsType(source, R.id.chat_msg_avatar_icon, "field 'userAvatarIcon'", ImageView.class);
        // Optional lookups leave the field null when a layout lacks the id, so holder code must
        // null-check the nickname and the three status views.
        target.userNickName = finder.findOptionalViewAsType(source, R.id.chat_from_msg_nickname, "field 'userNickName'", TextView.class);
        target.msgStatusProgress = finder.findOptionalViewAsType(source, R.id.chat_msg_status_progress, "field 'msgStatusProgress'", ProgressBar.class);
        target.msgStatusProgressText = finder.findOptionalViewAsType(source, R.id.chat_msg_status_progress_text, "field 'msgStatusProgressText'", TextView.class);
        target.msgStatusFailed = finder.findOptionalViewAsType(source, R.id.chat_msg_status_failed, "field 'msgStatusFailed'", ImageView.class);

        view = finder.findRequiredView(source, R.id.chat_msg_content, "field 'msgContentView' and method 'onContentClick'");
        target.msgContentView = view;
        contentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContentClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.userAvatar = null;
        target.userAvatarIcon = null;
        target.userNickName = null;
        target.msgStatusProgress = null;
        target.msgStatusProgressText = null;
        target.msgStatusFailed = null;
        target.msgContentView = null;
        // Listeners are removed before the references are dropped, so the views can no longer call
        // into a target whose fields are now null.
        moreReplyView.setOnClickListener(null);
        moreReplyView = null;
        contentClickView.setOnClickListener(null);
        contentClickView = null;
        this.target = null;
    }
}
