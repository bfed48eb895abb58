/*
 * Attaches the views of a comment-replies screen to its fragment. The constructor finds ten
 * required views under source and stores each in a field of the target, and unbind sets the same
 * ten fields back to null. No listeners are registered, so unbinding only drops references. A
 * second unbind throws because target is already null.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class CommentRepliesBinder<T extends CommentRepliesFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  public CommentRepliesBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing under source or the view is not of the given class,
    // so the layout must contain all ten views.
    target.commentsTotalCount = finder.findRequiredViewAsType(source, R.id.comment_replies_total_count, "field 'commentsTotalCount'", TextView.class);
    target.commentUserAvatar = finder.findRequiredViewAsType(source, R.id.item_comment_user_avatar, "field 'commentUserAvatar'", ImageView.class);
    target.commentUserNickname = finder.findRequiredViewAsType(source, R.id.item_comment_user_nickname, "field 'commentUserNickname'", TextView.class);
    target.commentTime = finder.findRequiredViewAsType(source, R.id.item_comment_time, "field 'commentTime'", TextView.class);
    target.commentContent = finder.findRequiredViewAsType(source, R.id.item_comment_content, "field 'commentContent'", TextView.class);
    target.commentLike = finder.findRequiredViewAsType(source, R.id.item_comment_like_image, "field 'commentLike'", ImageView.class);
    // Stored as a plain View, so a view of any type with this id is accepted.
    target.commentLikeCo = finder.findRequiredView(source, R.id.item_comment_like_container, "field 'commentLikeCo'");
    target.commentLikeCount = finder.findRequiredViewAsType(source, R.id.item_comment_like_text, "field 'commentLikeCount'", TextSwitcher.class);
    target.commentMoreReply = finder.findRequiredViewAsType(source, R.id.item_comment_more_reply, "field 'commentMoreReply'", TextView.class);
    target.commentImages = finder.findRequiredViewAsType(source, R.id.item_comment_images, "field 'commentImages'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentsTotalCount = null;
    target.commentUserAvatar = null;
    target.commentUserNickname = null;
    target.commentTime = null;
    target.commentContent = null;
    target.commentLike = null;
    target.commentLikeCo = null;
    target.commentLikeCount = null;
    target.commentMoreReply = null;
    target.commentImages = null;

    this.target = null;
  }
}
