/*
 * Binds the works-collection detail screen to its activity through twenty-two view fields and six
 * debounced click targets. The fields cover the app bar, the image list, the text fields, two
 * ViewStubs, the list label and loading spinner, the comment list and a bottom bar. Taps on the
 * edit action, uploader avatar, and the bottom bar's comment, like, share and fake-input areas
 * call navigateToEditWorksColl, navigateToUserProfile, scrollToComments, likeOrUnlike,
 * showShareView and showCommentPopup. Each clickable view is kept in a private field so unbind can
 * remove its listener after nulling the target fields. A second unbind throws.
 */
package com.evretro;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.widget.LinearLayoutWithDivider;
import com.almenix.recycleviewsupport.widget.LoadMoreRecyclerView;

public class WorksCollectionDetailActivityBinder<T extends WorksCollectionDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These six private View fields mirror the clickable views. Five of them also back a target
   * field, while the fake comment input has no target field and is reachable only here.
   */
  private View editActionView;

  private View uploaderAvatarView;

  private View bottomBarCommentConView;

  private View bottomBarLikeConView;

  private View bottomBarShareConView;

  private View bottomBarCommentFakeInputView;

  public WorksCollectionDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.worksCollectionDetailImages = finder.findRequiredViewAsType(source, R.id.works_collection_detail_images, "field 'worksCollectionDetailImages'", RecyclerView.class);
    target.worksCollectionDetailTitle = finder.findRequiredViewAsType(source, R.id.works_collection_detail_title, "field 'worksCollectionDetailTitle'", TextView.class);
    target.worksCollectionDetailCreationInfo = finder.findRequiredViewAsType(source, R.id.works_collection_detail_creation_info, "field 'worksCollectionDetailCreationInfo'", TextView.class);
    // editAction is stored as a plain View, so no castView type check is made, and the same
    // reference is kept for unbinding.
    view = finder.findRequiredView(source, R.id.works_collection_detail_edit_action, "field 'editAction' and method 'navigateToEditWorksColl'");
    target.editAction = view;
    editActionView = view;
    // DebouncingOnClickListener skips taps on any debounced view that come before the main thread
    // runs the re-enable it posts, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateToEditWorksColl();
      }
    });
    target.worksCollectionDetailSummary = finder.findRequiredViewAsType(source, R.id.works_collection_detail_summary, "field 'worksCollectionDetailSummary'", TextView.class);
    view = finder.findRequiredView(source, R.id.works_collection_detail_uploader_avatar, "field 'worksCollectionDetailUploaderAvatar' and method 'navigateToUserProfile'");
    // castView checks that the avatar is an ImageView before assigning the field, while the raw
    // view found above carries the listener.
    target.worksCollectionDetailUploaderAvatar = finder.castView(view, R.id.works_collection_detail_uploader_avatar, "field 'worksCollectionDetailUploaderAvatar'", ImageView.class);
    uploaderAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateToUserProfile();
      }
    });
    target.worksCollectionDetailUploaderNickname = finder.findRequiredViewAsType(source, R.id.works_collection_detail_uploader_nickname, "field 'worksCollectionDetailUploaderNickname'", TextView.class);
    target.worksCollectionDetailUploadTime = finder.findRequiredViewAsType(source, R.id.works_collection_detail_upload_time, "field 'worksCollectionDetailUploadTime'", TextView.class);
    // These fields hold the ViewStub objects themselves, so both stubs must still be present in
    // the layout when binding runs.
    target.worksCollectionDetailRelateCourseStub = finder.findRequiredViewAsType(source, R.id.works_collection_detail_relate_course_stub, "field 'worksCollectionDetailRelateCourseStub'", ViewStub.class);
    target.courseDetailBottomListLabel = finder.findRequiredViewAsType(source, R.id.course_detail_bottom_list_label, "field 'courseDetailBottomListLabel'", TextView.class);
    target.courseDetailBottomListLabelContainer = finder.findRequiredViewAsType(source, R.id.course_detail_bottom_list_label_container, "field 'courseDetailBottomListLabelContainer'", LinearLayoutWithDivider.class);
    target.courseDetailBottomListLoading = finder.findRequiredViewAsType(source, R.id.course_detail_bottom_list_loading, "field 'courseDetailBottomListLoading'", ProgressBar.class);
    target.worksCollectionDetailComments = finder.findRequiredViewAsType(source, R.id.works_collection_detail_comments, "field 'worksCollectionDetailComments'", LoadMoreRecyclerView.class);
    target.worksCollectionDetailBottomBarCommentText = finder.findRequiredViewAsType(source, R.id.works_collection_detail_bottom_bar_comment_text, "field 'worksCollectionDetailBottomBarCommentText'", TextView.class);
    // Each of the comment, like and share containers passes one view both to castView for a
    // FrameLayout field and to setOnClickListener. A layout that changes any of them to another
    // type therefore fails here at bind time.
    view = finder.findRequiredView(source, R.id.works_collection_detail_bottom_bar_comment_con, "field 'worksCollectionDetailBottomBarCommentCon' and method 'scrollToComments'");
    target.worksCollectionDetailBottomBarCommentCon = finder.castView(view, R.id.works_collection_detail_bottom_bar_comment_con, "field 'worksCollectionDetailBottomBarCommentCon'", FrameLayout.class);
    bottomBarCommentConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scrollToComments();
      }
    });
    target.worksCollectionDetailBottomBarLikeText = finder.findRequiredViewAsType(source, R.id.works_collection_detail_bottom_bar_like_text, "field 'worksCollectionDetailBottomBarLikeText'", TextView.class);
    target.worksCollectionDetailBottomBarLikeImage = finder.findRequiredViewAsType(source, R.id.works_collection_detail_bottom_bar_like_image, "field 'worksCollectionDetailBottomBarLikeImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.works_collection_detail_bottom_bar_like_con, "field 'worksCollectionDetailBottomBarLikeCon' and method 'likeOrUnlike'");
    target.worksCollectionDetailBottomBarLikeCon = finder.castView(view, R.id.works_collection_detail_bottom_bar_like_con, "field 'worksCollectionDetailBottomBarLikeCon'", FrameLayout.class);
    bottomBarLikeConView = view;
    // likeOrUnlike is one handler for both states; the binder keeps no record of whether the item
    // is liked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.likeOrUnlike();
      }
    });
    view = finder.findRequiredView(source, R.id.works_collection_detail_bottom_bar_share_con, "field 'worksCollectionDetailBottomBarShareCon' and method 'showShareView'");
    target.worksCollectionDetailBottomBarShareCon = finder.castView(view, R.id.works_collection_detail_bottom_bar_share_con, "field 'worksCollectionDetailBottomBarShareCon'", FrameLayout.class);
    bottomBarShareConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showShareView();
      }
    });
    // simple_loading_container and appbar have ids without this screen's prefix, so the layout
    // must include views with those shared ids.
    target.detailSimpleLoadingContainer = finder.findRequiredViewAsType(source, R.id.simple_loading_container, "field 'detailSimpleLoadingContainer'", RelativeLayout.class);
    target.detailCompStub = finder.findRequiredViewAsType(source, R.id.works_collection_detail_comp_stub, "field 'detailCompStub'", ViewStub.class);
    // Only a method is bound to the fake input, so its description names no field and the view is
    // kept solely in bottomBarCommentFakeInputView.
    view = finder.findRequiredView(source, R.id.works_collection_detail_bottom_bar_comment_fake_input, "method 'showCommentPopup'");
    bottomBarCommentFakeInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCommentPopup();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throwing rather than returning makes a double unbind visible; after the first call target is
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on all these fields are null, so the activity must not use them after unbind.
    target.appbar = null;
    target.worksCollectionDetailImages = null;
    target.worksCollectionDetailTitle = null;
    target.worksCollectionDetailCreationInfo = null;
    target.editAction = null;
    target.worksCollectionDetailSummary = null;
    target.worksCollectionDetailUploaderAvatar = null;
    target.worksCollectionDetailUploaderNickname = null;
    target.worksCollectionDetailUploadTime = null;
    target.worksCollectionDetailRelateCourseStub = null;
    target.courseDetailBottomListLabel = null;
    target.courseDetailBottomListLabelContainer = null;
    target.courseDetailBottomListLoading = null;
    target.worksCollectionDetailComments = null;
    target.worksCollectionDetailBottomBarCommentText = null;
    target.worksCollectionDetailBottomBarCommentCon = null;
    target.worksCollectionDetailBottomBarLikeText = null;
    target.worksCollectionDetailBottomBarLikeImage = null;
    target.worksCollectionDetailBottomBarLikeCon = null;
    target.worksCollectionDetailBottomBarShareCon = null;
    target.detailSimpleLoadingContainer = null;
    target.detailCompStub = null;

    // Listeners are removed through the binder's own references because the target fields above
    // are already null. Removing them also releases the anonymous listeners that captured target.
    editActionView.setOnClickListener(null);
    editActionView = null;
    uploaderAvatarView.setOnClickListener(null);
    uploaderAvatarView = null;
    bottomBarCommentConView.setOnClickListener(null);
    bottomBarCommentConView = null;
    bottomBarLikeConView.setOnClickListener(null);
    bottomBarLikeConView = null;
    bottomBarShareConView.setOnClickListener(null);
    bottomBarShareConView = null;
    bottomBarCommentFakeInputView.setOnClickListener(null);
    bottomBarCommentFakeInputView = null;

    // Clearing target last marks the binder as spent, so the check at the top rejects any later
    // call.
    this.target = null;
  }
}
