/*
 * Binds a group card row into an ActivitiesAttendSignUpResultGroupsHolder. The icon, name, intro
 * and join button become holder fields, and the whole row becomes one click target. The
 * constructor must run before unbind, and unbind works exactly once: it clears the four fields and
 * the row listener, then drops the target.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * Puts the group card's views into the holder and sends taps on the row to navigateGroupsHome.
 */
public class ActivitiesAttendSignUpResultGroupsHolderUnbinder<T extends ActivitiesAttendSignUpResultGroupsHolder> implements Unbinder {
  protected T target;

  /**
   * Holds the row view with id item_activities_attend_sign_up_result_group, not groupJoin. The
   * join button gets no listener here.
   */
  private View relationGroupJoinView;

  public ActivitiesAttendSignUpResultGroupsHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.groupIcon = finder.findRequiredViewAsType(source, R.id.item_activities_attend_sign_up_result_group_icon, "field 'groupIcon'", ImageView.class);
    target.groupName = finder.findRequiredViewAsType(source, R.id.item_activities_attend_sign_up_result_group_name, "field 'groupName'", TextView.class);
    target.groupIntro = finder.findRequiredViewAsType(source, R.id.item_activities_attend_sign_up_result_group_intro, "field 'groupIntro'", TextView.class);
    target.groupJoin = finder.findRequiredViewAsType(source, R.id.item_activities_attend_sign_up_result_group_join, "field 'groupJoin'", Button.class);
    // Looked up without a cast because only its click listener is needed. findRequiredView throws
    // if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.item_activities_attend_sign_up_result_group, "method 'navigateGroupsHome'");
    relationGroupJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateGroupsHome();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupIcon = null;
    target.groupName = null;
    target.groupIntro = null;
    target.groupJoin = null;

    // The listener is removed through the reference kept here, because the holder never stores the
    // row view.
    relationGroupJoinView.setOnClickListener(null);
    relationGroupJoinView = null;

    this.target = null;
  }
}
