/*
 * Wires a works collection row by assigning fourteen views to WorksCollectionHolder fields and
 * attaching three debounced click listeners, on the user avatar, the share container and the like
 * container. Avatar taps go to navigateToUserProfile. Share and like taps both go to
 * onToolBarConsClick, which receives the tapped view to tell them apart. Unbind nulls the holder
 * fields, detaches all three listeners and clears target, and it throws on a second call.
 */
package com.evretro.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class WorksCollectionHolderBinding<T extends WorksCollectionHolder> implements Unbinder {
  protected T target;

  private View avatarView;

  /**
   * The share and like containers have no holder field, so these references are the only way to
   * reach them when unbind removes their listeners.
   */
  private View shareView;

  private View likeView;

  public WorksCollectionHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Found as a plain View first so the same instance can be both the holder's avatar field and
    // the click source.
    View avatarView = finder.findRequiredView(source, R.id.item_works_collection_user_avatar, "field 'worksCollectionUserAvatar' and method 'navigateToUserProfile'");
    target.worksCollectionUserAvatar = finder.castView(avatarView, R.id.item_works_collection_user_avatar, "field 'worksCollectionUserAvatar'", ImageView.class);
    this.avatarView = avatarView;
    avatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.navigateToUserProfile(view);
      }
    });
    target.worksCollectionUserNickname = finder.findRequiredViewAsType(source, R.id.item_works_collection_user_nickname, "field 'worksCollectionUserNickname'", TextView.class);
    target.worksCollectionTime = finder.findRequiredViewAsType(source, R.id.item_works_collection_time, "field 'worksCollectionTime'", TextView.class);
    target.worksCollectionTitle = finder.findRequiredViewAsType(source, R.id.item_works_collection_title, "field 'worksCollectionTitle'", TextView.class);
    target.worksCollectionSummary = finder.findRequiredViewAsType(source, R.id.item_works_collection_summary, "field 'worksCollectionSummary'", TextView.class);
    target.worksCollectionUserChildAvatar = finder.findRequiredViewAsType(source, R.id.item_works_collection_user_child_avatar, "field 'worksCollectionUserChildAvatar'", ImageView.class);
    target.worksCollectionUserChildName = finder.findRequiredViewAsType(source, R.id.item_works_collection_user_child_name, "field 'worksCollectionUserChildName'", TextView.class);
    target.worksCollectionCreationTime = finder.findRequiredViewAsType(source, R.id.item_works_collection_creation_time, "field 'worksCollectionCreationTime'", TextView.class);
    target.worksCollectionImages = finder.findRequiredViewAsType(source, R.id.item_works_collection_images, "field 'worksCollectionImages'", RecyclerView.class);
    // Stored as a ViewStub; it is not inflated here.
    target.worksCollectionRelateStub = finder.findRequiredViewAsType(source, R.id.item_works_collection_relate_stub, "field 'worksCollectionRelateStub'", ViewStub.class);
    target.worksCollectionToolbarCommentText = finder.findRequiredViewAsType(source, R.id.item_works_collection_toolbar_comment_text, "field 'worksCollectionToolbarCommentText'", TextView.class);
    target.worksCollectionToolbarCommentCon = finder.findRequiredViewAsType(source, R.id.item_works_collection_toolbar_comment_con, "field 'worksCollectionToolbarCommentCon'", LinearLayout.class);
    target.worksCollectionToolbarLikeImage = finder.findRequiredViewAsType(source, R.id.item_works_collection_toolbar_like_image, "field 'worksCollectionToolbarLikeImage'", ImageView.class);
    // The like count is a TextSwitcher rather than a plain TextView, and the lookup fails if the
    // layout uses another type.
    target.worksCollectionToolbarLikeText = finder.findRequiredViewAsType(source, R.id.item_works_collection_toolbar_like_text, "field 'worksCollectionToolbarLikeText'", TextSwitcher.class);
    // The description names only the method, because this container is not assigned to any holder
    // field.
    View shareView = finder.findRequiredView(source, R.id.item_works_collection_toolbar_share_con, "method 'onToolBarConsClick'");
    this.shareView = shareView;
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onToolBarConsClick(view);
      }
    });
    // This uses the same handler as share, so onToolBarConsClick must inspect the passed view, for
    // example its id, to pick the action.
    View likeView = finder.findRequiredView(source, R.id.item_works_collection_toolbar_like_con, "method 'onToolBarConsClick'");
    this.likeView = likeView;
    likeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onToolBarConsClick(view);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.worksCollectionUserAvatar = null;
    target.worksCollectionUserNickname = null;
    target.worksCollectionTime = null;
    target.worksCollectionTitle = null;
    target.worksCollectionSummary = null;
    target.worksCollectionUserChildAvatar = null;
    target.worksCollectionUserChildName = null;
    target.worksCollectionCreationTime = null;
    target.worksCollectionImages = null;
    target.worksCollectionRelateStub = null;
    target.worksCollectionToolbarCommentText = null;
    target.worksCollectionToolbarCommentCon = null;
    target.worksCollectionToolbarLikeImage = null;
    target.worksCollectionToolbarLikeText = null;

    // Each listener is removed before its reference is dropped, so the detached views stop calling
    // into the holder.
    avatarView.setOnClickListener(null);
    avatarView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    likeView.setOnClickListener(null);
    likeView = null;

    this.target = null;
  }
}
