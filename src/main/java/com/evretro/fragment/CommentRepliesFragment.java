/*
 * Shows a single comment as a header above its list of replies in the loading recycler list of the
 * base class. onViewCreated inflates the header, binds the header views with ButterKnife, sets up
 * a three-column image grid and adds the header to the list. As a CommentView, the fragment
 * supplies the comment and entity kind from its arguments and draws them in showComment and
 * showLikeState. Like taps and popup submissions go to CommentPresenter's toggleFavorite and
 * addComment, and onLoadFinished shows the presenter's total count. The comment field is shared,
 * and showComment, showLikeState and getComment each overwrite it.
 */
package com.evretro.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.adapter.ImagePreviewAdapter;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;
import com.evretro.entity.json.user.UserJson;
import com.evretro.presenter.CommentPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.util.CountFormatter;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;
import com.evretro.util.SystemUtils;
import com.evretro.view.CommentView;
import com.evretro.widget.CourseDetailCommentPopup;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.decoration.GridSpacingDecoration;

/**
 * 评论回复界面
 */

public class CommentRepliesFragment extends BaseLoadingRecyclerFragment implements CommentView {

  /**
   * These fields are bound inside headerView, not the fragment root, so they exist only after
   * onViewCreated.
   */
  @BindView(R.id.item_comment_more_reply)
  public TextView commentMoreReply;
  @BindView(R.id.item_comment_images)
  public RecyclerView commentImages;
  @BindView(R.id.item_comment_like_image)
  public ImageView commentLike;
  @BindView(R.id.item_comment_like_text)
  public TextSwitcher commentLikeCount;
  @BindView(R.id.item_comment_like_container)
  android.view.View commentLikeCo;
  @BindView(R.id.item_comment_user_avatar)
  ImageView commentUserAvatar;
  @BindView(R.id.item_comment_user_nickname)
  TextView commentUserNickname;
  @BindView(R.id.item_comment_time)
  TextView commentTime;
  @BindView(R.id.item_comment_content)
  TextView commentContent;
  @BindView(R.id.comment_replies_total_count)
  TextView commentsTotalCount;

  /**
   * Created on the first showCommentPopup call and reused after that.
   */
  CourseDetailCommentPopup commentPopup;

  View headerView;

  BaseCommentJson comment;
  OvershootInterpolator overshootInterpolator;
  AccelerateInterpolator accelerateInterpolator;

  /**
   * userLiked is a Boolean, and Boolean.TRUE.equals treats null the same as not liked.
   */
  private void updateLikeIcon() {
    commentLike.setImageResource(
      Boolean.TRUE.equals(comment.userLiked) ? R.drawable.ic_comment_like_highlited : R.drawable.ic_comment_like_normal
    );
  }

  @Override
  protected void bindRecyclerList(RecyclerView recyclerView, OnItemClickListener itemClickListener) {
    // A 64dp bottom padding with clipToPadding off lets the rows scroll through that space, so the
    // last reply can move clear of the bottom edge.
    recyclerView.setPadding(0, 0, 0, SystemUtils.dpToPx(getActivity(), 64F));
    recyclerView.setClipToPadding(false);
    super.bindRecyclerList(recyclerView, itemClickListener);
  }

  /**
   * Fills the header with the comment. Both interpolators are stored first because
   * showLikeState's animation reads them from fields.
   */
  @Override
  public void showComment(BaseCommentJson comment, OvershootInterpolator overshootInterpolator, final AccelerateInterpolator accelerateInterpolator) {
    this.comment = comment;
    this.overshootInterpolator = overshootInterpolator;
    this.accelerateInterpolator = accelerateInterpolator;
    com.bumptech.glide.RequestManager requestManager = getRequestManager();
    final UserJson user = comment.user;
    // A missing user or avatar passes a null URL, and a missing user leaves the nickname empty.
    DisplayHelper.loadAvatar(user == null || user.avatar == null ? null : user.avatar.url, commentUserAvatar, requestManager);
    commentUserNickname.setText(user == null ? null : user.nickName);
    commentTime.setText(DateUtils2.formatDayLabel(getActivity(), comment.createTime));
    commentContent.setText(comment.content);
    commentUserAvatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the field rather than the argument so clicks use the latest comment passed to
        // showLikeState.
        if (CommentRepliesFragment.this.comment.user != null) {
          Intent intent = new Intent(getActivity(), UserProfileActivity.class);
          intent.putExtra("userJson", CommentRepliesFragment.this.comment.user);
          startActivity(intent);
        }
      }
    });
    // No animation here; the initial like icon and count are set at once.
    showLikeState(comment, false);
    ViewAlphaUtil.setVisibleForViews(true, commentMoreReply);
    // Uses this.comment, which showLikeState has just set to the same object as the argument.
    String moreCount = DisplayHelper.numberToString(this.comment.replyCount);
    commentMoreReply.setText(moreCount);
    commentLikeCo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getPresenterHelper();
        CommentPresenter commentPresenter = (CommentPresenter) presenter;
        // Only asks the presenter to toggle; the new like state comes back through showLikeState.
        commentPresenter.toggleFavorite();
      }
    });
    // With no images the grid is hidden. Otherwise a new adapter is swapped in each time a comment
    // is shown.
    if (!CollectionUtils.isEmpty(comment.images)) {
      commentImages.setVisibility(View.VISIBLE);
      ImagePreviewAdapter commentImageAdapter = new ImagePreviewAdapter(comment.images, getRequestManager());
      commentImages.swapAdapter(commentImageAdapter, false);
      RecyclerItemClicks.attach(commentImages)
        .setOnItemClickListener(new OnItemClickListener() {
          @Override
          public void onItemClick(RecyclerView parent, View view, int position, long id) {
            // Reads the adapter when the click happens, so the adapter from the latest showComment
            // opens the preview.
            ImagePreviewAdapter adapter = (ImagePreviewAdapter) commentImages.getAdapter();
            adapter.openPreview(view, position);
          }
        });
    } else {
      commentImages.setVisibility(View.GONE);
    }
  }

  /**
   * With animate true, plays a 300ms spin and then a 0.2-to-1 scale pop on the like icon. The icon
   * itself is switched when the scale starts, midway through the animation.
   */
  @Override
  public void showLikeState(BaseCommentJson comment, boolean animate) {
    this.comment = comment;
    // update like count
    String likeCount;
    // A null likeCount is shown as "0" rather than passed to CountFormatter.
    if (comment.likeCount == null)
      likeCount = String.valueOf(0);
    else
      likeCount = CountFormatter.format(comment.likeCount, getActivity());
    if (animate) {
      // animation
      AnimatorSet set = new AnimatorSet();
      // Rotation plays first, then scaleX and scaleY run together after it, for 600ms in total;
      // the interpolators come from the fields that showComment sets.
      ObjectAnimator rotation = ObjectAnimator.ofFloat(commentLike, "rotation", 0F, 360F).setDuration(300);
      rotation.setInterpolator(accelerateInterpolator);
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(commentLike, "scaleX", 0.2F, 1F).setDuration(300);
      scaleX.setInterpolator(overshootInterpolator);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(commentLike, "scaleY", 0.2F, 1F).setDuration(300);
      scaleY.setInterpolator(overshootInterpolator);
      scaleY.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          updateLikeIcon();
        }
      });
      set.play(rotation);
      set.play(scaleX).with(scaleY).after(rotation);
      set.start();
      // TextSwitcher.setText animates to the new count, while setCurrentText below replaces it
      // without animation.
      commentLikeCount.setText(likeCount);
    } else {
      commentLikeCount.setCurrentText(likeCount);
      // update like icon
      updateLikeIcon();
    }
  }

  @Override
  public CommentPresenter createPresenter() {
    // The presenter is given this fragment as its CommentView.
    return new CommentPresenter(this);
  }

  /**
   * Re-reads the comment from the "comment" argument each call, overwriting any comment set by
   * showLikeState.
   */
  @Override
  public BaseCommentJson getComment() {
    comment = BundleUtils.getParcelable(getArguments(), "comment", BaseCommentJson.class);
    return comment;
  }

  @Override
  public
  @Nullable
  EntityKind getEntityType() {
    return BundleUtils.getEnum(getArguments(), EntityKind.values(), "entityType");
  }

  public void showCommentPopup() {
    // The submit listener forwards only the content; isAnonymous and replyTo are not used.
    if (commentPopup == null) {
      commentPopup = new CourseDetailCommentPopup(getActivity(), true);
      commentPopup.setListener(new CourseDetailCommentPopup.CommentSubmitListener() {
        @Override
        public void onSubmit(String content, boolean isAnonymous, BaseCommentJson replyTo) {
          getPresenterHelper();
          CommentPresenter commentPresenter = (CommentPresenter) presenter;
          commentPresenter.addComment(content);
        }
      });
    }
    // Updated on every show, so the popup always gets the current comment field.
    commentPopup.setComment(comment);
    commentPopup.show();
  }

  @Override
  public void onLoadFinished() {
    super.onLoadFinished();
    CommentPresenter commentPresenter = (CommentPresenter) presenter;
    // The heading shows the presenter's total reply count, formatted with CountFormatter, after
    // each load.
    commentsTotalCount.setText(getString(R.string.comment_replies_total_count_format, CountFormatter.format(commentPresenter.getTotalCount(), getActivity())));
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Inflated with the list as parent but not attached, so the header gets layout params from the
    // RecyclerView before addHeaderView adds it.
    headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.view_comment_replies_header, getRecyclerView(), false);
    ButterKnife.bind(this, headerView);
    // Three columns, matching the span count given to GridSpacingDecoration; auto-measure lets the
    // grid inside the header take the height of its content.
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
    layoutManager.setAutoMeasureEnabled(true);
    commentImages.setLayoutManager(layoutManager);
    int space = getResources().getDimensionPixelSize(R.dimen.form_grid_images_spacing);
    commentImages.addItemDecoration(new GridSpacingDecoration(3, space, false, true));
    // The divider uses the same spacing as the grid, with its last flag set to true.
    commentImages.addItemDecoration(DividerDecoration.Builder.ofDrawable(null).setDividerSize(space).setLastFlag(true).build());
    addHeaderView(headerView);
  }

}
