/*
 * Shows a top-level comment row and leaves all binding to a CommentHolderHelper. The constructor
 * inflates item_comment with a Glide request manager. It hands the helper the item view, the like
 * animation interpolators, a shared SparseBooleanArray of like states, the entity kind and this
 * holder. bindItem then forwards each comment and its position to the helper.
 */
package com.evretro.adapter.holder;

import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;

public class CommentHolder extends AbstractGlideHolder<BaseCommentJson> {

    CommentHolderHelper helper;

    public CommentHolder(ViewGroup parent, RequestManager requestManager, OvershootInterpolator overshootInterpolator, AccelerateInterpolator accelerateInterpolator, SparseBooleanArray commentsLikeStates, EntityKind entityKind) {
        super(R.layout.item_comment, parent, requestManager);
        // The first argument is false here; CommentReplyHolder passes true for the same helper.
        helper = new CommentHolderHelper(false, itemView, requestManager, overshootInterpolator, accelerateInterpolator, commentsLikeStates, entityKind, this);
    }

    @Override
    protected void bindItem(BaseCommentJson comment, int position) {
        helper.bindComment(comment, position);
    }
}
