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
 * Wires a group join verification row into a GroupVerificationHolder, with reject and pass actions
 * that both call verifyUser with the tapped view. The view passed in is the only thing that tells
 * the two actions apart. Both action views are kept here as well as in the holder's fields, so
 * unbind can detach both listeners after nulling those fields.
 */
public class GroupVerificationHolderBinding<T extends GroupVerificationHolder> implements Unbinder {
  protected T target;

  private View rejectView;
  private View passView;

  public GroupVerificationHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.item_group_ve_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userNickname = finder.findRequiredViewAsType(source, R.id.item_group_ve_user_nickname, "field 'userNickname'", TextView.class);
    target.groupNameFormat = finder.findRequiredViewAsType(source, R.id.item_group_ve_group_name_format, "field 'groupNameFormat'", TextView.class);
    target.msg = finder.findRequiredViewAsType(source, R.id.item_group_ve_msg, "field 'msg'", TextView.class);
    // The local view variable is reused for the second action below, so each view is saved to its
    // own field before being overwritten.
    view = finder.findRequiredView(source, R.id.item_group_ve_reject, "field 'reject' and method 'verifyUser'");
    // reject is checked as a TextView while pass is checked as a Button, so the layout may use
    // different classes for the two.
    target.reject = finder.castView(view, R.id.item_group_ve_reject, "field 'reject'", TextView.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyUser(v);
      }
    });
    // Same handler as reject, and debounced separately per listener.
    view = finder.findRequiredView(source, R.id.item_group_ve_pass, "field 'pass' and method 'verifyUser'");
    target.pass = finder.castView(view, R.id.item_group_ve_pass, "field 'pass'", Button.class);
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyUser(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.userNickname = null;
    target.groupNameFormat = null;
    target.msg = null;
    target.reject = null;
    target.pass = null;

    // Both listeners captured target, so both must be removed to drop the views' references to it.
    rejectView.setOnClickListener(null);
    rejectView = null;
    passView.setOnClickListener(null);
    passView = null;

    this.target = null;
  }
}
