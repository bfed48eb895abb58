/*
 * Binds the user-info edit screen's views to its activity and routes taps on four views to three
 * handlers. Both the avatar image and the avatar row call selAvatar, the gender row calls
 * selGender and the family-members row calls navigateFamilyMembers. Each clickable view is also
 * kept in a private field. unbind first nulls the target's seven view fields, then uses those
 * private fields to detach every listener, and finally clears target, so a second unbind call
 * throws.
 */
package com.evretro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class UserInfoEditActivityBinder<T extends UserInfoEditActivity> implements Unbinder {
  protected T target;

  private View avatarView;

  private View avatarLayoutView;

  private View genderLayoutView;

  private View familyMembersLayoutView;

  public UserInfoEditActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. castView then checks that the view
    // is an ImageView, while the untyped reference is kept for the listener.
    view = finder.findRequiredView(source, R.id.user_info_edit_avatar, "field 'avatar' and method 'selAvatar'");
    target.avatar = finder.castView(view, R.id.user_info_edit_avatar, "field 'avatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selAvatar();
      }
    });
    // The row and the image inside it share the selAvatar handler, so a tap on either area runs
    // the same code.
    view = finder.findRequiredView(source, R.id.user_info_edit_avatar_layout, "field 'avatarLayout' and method 'selAvatar'");
    target.avatarLayout = view;
    avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selAvatar();
      }
    });
    target.nickname = finder.findRequiredViewAsType(source, R.id.user_info_edit_nickname, "field 'nickname'", EditText.class);
    target.idText = finder.findRequiredViewAsType(source, R.id.user_info_edit_id, "field 'idText'", TextView.class);
    target.gender = finder.findRequiredViewAsType(source, R.id.user_info_edit_gender, "field 'gender'", TextView.class);
    view = finder.findRequiredView(source, R.id.user_info_edit_gender_layout, "field 'genderLayout' and method 'selGender'");
    target.genderLayout = view;
    genderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selGender();
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_edit_family_members_layout, "field 'familyMembersLayout' and method 'navigateFamilyMembers'");
    target.familyMembersLayout = view;
    familyMembersLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateFamilyMembers();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.avatarLayout = null;
    target.nickname = null;
    target.idText = null;
    target.gender = null;
    target.genderLayout = null;
    target.familyMembersLayout = null;

    // Detaching the listeners drops the anonymous classes that captured target, so these views no
    // longer reference the activity after unbind.
    avatarView.setOnClickListener(null);
    avatarView = null;
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;
    familyMembersLayoutView.setOnClickListener(null);
    familyMembersLayoutView = null;

    this.target = null;
  }
}
