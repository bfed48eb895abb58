package com.evretro.view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;

/**
 * A comment list.
 */
public interface CommentView extends RecyclerListView {
    EntityKind getCommentOptions();
    void openLogin();
    /**
     * Updates a comment after its liked state changes.
     */
    void updateComment(BaseCommentJson commentLiked, boolean liked);
    BaseCommentJson getComment();
    /**
     * The interpolators are passed in by the caller for the comment animation.
     */
    void animateComment(BaseCommentJson commentLiked, OvershootInterpolator liked, AccelerateInterpolator disgusted);
}
