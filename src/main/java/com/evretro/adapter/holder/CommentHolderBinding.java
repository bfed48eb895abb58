/*
 * Attaches comment row views to a CommentHolderHelper rather than to a holder. The avatar, VIP
 * indicator, nickname, time and content views are required. The like icon, like count and
 * more-reply views are optional and stay null when the layout lacks them. The more-reply view and
 * the like container get debouncing click listeners that call showMoreReply and
 * onCommentLikeCoClicked. Each view is remembered only when found, so unbind detaches exactly the
 * listeners that were set.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class CommentHolderBinding<T extends CommentHolderHelper> implements Unbinder {
    protected T target;
    private View moreReplyView;
    private View likeContainerView;

    public CommentHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.userAvatar = finder.findRequiredViewAsType(source, R.id.item_comment_user_avatar, "field 'userAvatar'", ImageView.class);
        target.userVipInd = finder.findRequiredViewAsType(source, R.id.item_comment_user_vip_ind, "field 'userVipInd'", ImageView.class);
        target.userNickname = finder.findRequiredViewAsType(source, R.id.item_comment_user_nickname, "field 'userNickname'", TextView.class);
        target.commentTime = finder.findRequiredViewAsType(source, R.id.item_comment_time, "field 'commentTime'", TextView.class);
        target.commentContent = finder.findRequiredViewAsType(source, R.id.item_comment_content, "field 'commentContent'", TextView.class);
        target.commentLike = finder.findOptionalViewAsType(source, R.id.item_comment_like_image, "field 'commentLike'", ImageView.class);
        // The like count is a TextSwitcher, which holds two text children so a count change can
        // animate between them.
        target.commentLikeCount = finder.findOptionalViewAsType(source, R.id.item_comment_like_text, "field 'commentLikeCount'", TextSwitcher.class);

        view = finder.findOptionalView(source, R.id.item_comment_more_reply);
        // The cast runs before the null check; when the view is absent the field simply ends up
        // null.
        target.commentMoreReply = finder.castView(view, R.id.item_comment_more_reply, "field 'commentMoreReply'", TextView.class);
        if (view != null) {
            moreReplyView = view;
            // The debouncing listener ignores rapid repeat clicks, so one burst of taps calls
            // showMoreReply once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.showMoreReply();
                }
            });
        }
        view = finder.findOptionalView(source, R.id.item_comment_like_container);
        if (view != null) {
            likeContainerView = view;
            // The same debouncing keeps a quick double tap on the like container from toggling the
            // like twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onCommentLikeCoClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means this binding was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.userAvatar = null;
        target.userVipInd = null;
        target.userNickname = null;
        target.commentTime = null;
        target.commentContent = null;
        target.commentLike = null;
        target.commentLikeCount = null;
        target.commentMoreReply = null;

        // These checks mirror the constructor: only views that were found ever had listeners set.
        if (moreReplyView != null) {
            moreReplyView.setOnClickListener(null);
            moreReplyView = null;
        }
        if (likeContainerView != null) {
            likeContainerView.setOnClickListener(null);
            likeContainerView = null;
        }
        this.target = null;
    }
}
