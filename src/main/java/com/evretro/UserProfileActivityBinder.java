/*
 * Binds the user profile screen's header views, tab strip, pager, toolbar and app bar to its
 * activity. Taps on the edit-info view go to navigateUserInfoEdit and taps on the send-message
 * view go to navigateChat. The constructor stores each found view in a target field, and the two
 * clickable ones are also kept in private fields. unbind nulls the target fields first and still
 * needs those private references to remove the listeners. After unbind clears target, any further
 * unbind call throws.
 */
package com.evretro;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.almenix.lib.widget.PagerSlidingTabStrip;

public class UserProfileActivityBinder<T extends UserProfileActivity> implements Unbinder {
  protected T target;

  /**
   * Same view as target.userProfileEditUserInfo, kept here so its listener can still be removed
   * after that field is nulled.
   */
  private View userProfileEditUserInfoView;

  private View privateMessageView;

  public UserProfileActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.userProfileAvatar = finder.findRequiredViewAsType(source, R.id.user_profile_avatar, "field 'userProfileAvatar'", ImageView.class);
    target.userProfileNickname = finder.findRequiredViewAsType(source, R.id.user_profile_nickname, "field 'userProfileNickname'", TextView.class);
    target.userProfileGender = finder.findRequiredViewAsType(source, R.id.user_profile_gender, "field 'userProfileGender'", ImageView.class);
    target.userTabs = finder.findRequiredViewAsType(source, R.id.user_tabs, "field 'userTabs'", PagerSlidingTabStrip.class);
    target.userProfileHeaderBg = finder.findRequiredViewAsType(source, R.id.user_profile_header_bg, "field 'userProfileHeaderBg'", ImageView.class);
    target.userProfileInfoDesc = finder.findRequiredViewAsType(source, R.id.user_profile_info_desc, "field 'userProfileInfoDesc'", TextView.class);
    // If this lookup fails, ButterKnife raises an error naming this field and method, so the
    // layout must contain this id.
    view = finder.findRequiredView(source, R.id.user_profile_edit_user_info, "field 'userProfileEditUserInfo' and method 'navigateUserInfoEdit'");
    target.userProfileEditUserInfo = view;
    userProfileEditUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateUserInfoEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.user_profile_send_message_action, "field 'privateMessage' and method 'navigateChat'");
    target.privateMessage = view;
    privateMessageView = view;
    // Both handlers are reached through the final target parameter captured by the anonymous
    // listener, not through this.target, so they keep firing until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateChat();
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userProfilePager = finder.findRequiredViewAsType(source, R.id.user_profile_pager, "field 'userProfilePager'", ViewPager.class);
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is copied into a local first, so the null check and all the clearing below use the
    // same reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userProfileAvatar = null;
    target.userProfileNickname = null;
    target.userProfileGender = null;
    target.userTabs = null;
    target.userProfileHeaderBg = null;
    target.userProfileInfoDesc = null;
    target.userProfileEditUserInfo = null;
    target.privateMessage = null;
    target.toolbar = null;
    target.userProfilePager = null;
    target.appbar = null;

    userProfileEditUserInfoView.setOnClickListener(null);
    userProfileEditUserInfoView = null;
    privateMessageView.setOnClickListener(null);
    privateMessageView = null;

    this.target = null;
  }
}
