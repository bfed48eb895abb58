/*
 * Binds the content views of a course subject detail screen to its fragment. The constructor finds
 * required views under source, fills the target's fields and registers debounced click handlers on
 * the avatar and on the follow and unfollow actions. Unbind clears the fields, removes those three
 * listeners and drops the target, and a second unbind throws.
 */
package com.evretro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;
import com.almenix.lib.widget.AutoLinkTextView;

public class CourseSubjectDetailContentBinder<T extends CourseSubjectDetailContentFragment> implements Unbinder {
  protected T target;

  /**
   * These three view fields keep the clickable views so unbind can remove their listeners after
   * the target's fields are already null.
   */
  private View avatarView;

  private View followView;

  private View unfollowView;

  public CourseSubjectDetailContentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.summary = finder.findRequiredViewAsType(source, R.id.course_subject_detail_summary, "field 'summary'", AutoLinkTextView.class);
    view = finder.findRequiredView(source, R.id.course_subject_detail_user_avatar, "field 'userAvatar' and method 'navigateUserProfile'");
    target.userAvatar = finder.castView(view, R.id.course_subject_detail_user_avatar, "field 'userAvatar'", ImageView.class);
    avatarView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a fast double tap reaches navigateUserProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.navigateUserProfile(p0);
      }
    });
    target.userNickname = finder.findRequiredViewAsType(source, R.id.course_subject_detail_user_nickname, "field 'userNickname'", TextView.class);
    target.userFollowCount = finder.findRequiredViewAsType(source, R.id.course_subject_detail_user_follow_count, "field 'userFollowCount'", TextView.class);
    target.userDesc = finder.findRequiredViewAsType(source, R.id.course_subject_detail_user_desc, "field 'userDesc'", TextView.class);
    view = finder.findRequiredView(source, R.id.course_subject_detail_user_follow_action, "field 'followAction' and method 'followOrUnfollowUser'");
    target.followAction = view;
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Follow and unfollow both call followOrUnfollowUser, so that method has to tell the two
        // apart from the view it receives.
        target.followOrUnfollowUser(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.course_subject_detail_user_unfollow_action, "field 'unfollowAction' and method 'followOrUnfollowUser'");
    target.unfollowAction = view;
    unfollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.followOrUnfollowUser(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.summary = null;
    target.userAvatar = null;
    target.userNickname = null;
    target.userFollowCount = null;
    target.userDesc = null;
    target.followAction = null;
    target.unfollowAction = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // target through the anonymous listeners that capture it.
    avatarView.setOnClickListener(null);
    avatarView = null;
    followView.setOnClickListener(null);
    followView = null;
    unfollowView.setOnClickListener(null);
    unfollowView = null;

    this.target = null;
  }
}
