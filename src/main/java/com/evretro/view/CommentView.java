package com.evretro.view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;

/**
 * A comment list.
 */
public interface CommentView extends RecyclerListView {
    EntityKind getEntityType();
    void openLogin();
    /**
     * Shows the comment's like count and icon, animated when animate is true.
     */
    void showLikeState(BaseCommentJson comment, boolean animate);
    BaseCommentJson getComment();
    /**
     * Shows the comment; the interpolators are kept for the like animation.
     */
    void showComment(BaseCommentJson comment, OvershootInterpolator overshootInterpolator, AccelerateInterpolator accelerateInterpolator);
}
