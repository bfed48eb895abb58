/*
 * Shows a reply comment in the item_comment_reply layout and delegates binding to a
 * CommentHolderHelper created with its first flag set to true. bindHelperItem installs the
 * selection-filter listener on the helper. bindReplyItem and bindComment both end in
 * helper.bindComment.
 */
package com.evretro.adapter.holder;

import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.listener.OnItemSelectableFilter;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;

public class CommentReplyHolder extends ReplyBaseHolder {

    CommentHolderHelper helper;

    public CommentReplyHolder(ViewGroup parent, RequestManager requestManager, OvershootInterpolator overshootInterpolator, AccelerateInterpolator accelerateInterpolator, SparseBooleanArray commentsLikeStates, EntityKind entityKind) {
        super(R.layout.item_comment_reply, parent);
        helper = new CommentHolderHelper(true, itemView, requestManager, overshootInterpolator, accelerateInterpolator, commentsLikeStates, entityKind, this);
    }

    /**
     * Sets the listener on the helper, which holds it across later bindComment calls.
     */
    public void bindHelperItem(OnItemSelectableFilter listener) {
        helper.setListener(listener);
    }

    public void bindComment(BaseCommentJson comment, int position) {
        helper.bindComment(comment, position);
    }

    @Override
    protected void bindReplyItem(Object item, int position) {
        // The item must be a BaseCommentJson; any other type throws ClassCastException here.
        bindComment((BaseCommentJson) item, position);
    }
}
