/*
 * Wires the views of a family member row into a FamilyMemberManageHolder and sends taps on its
 * delete button to delFamilyMember, passing the tapped view. The delete view is bound twice over:
 * as the holder's Button field and as the click target kept here. unbind nulls the holder's fields
 * and then detaches the listener through the copy kept in this class.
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

public class FamilyMemberManageHolderBinding<T extends FamilyMemberManageHolder> implements Unbinder {
  protected T target;

  private View delFamilyMemberView;

  public FamilyMemberManageHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.avatar = finder.findRequiredViewAsType(source, R.id.item_family_member_avatar, "field 'avatar'", ImageView.class);
    target.gender = finder.findRequiredViewAsType(source, R.id.item_family_member_gender, "field 'gender'", ImageView.class);
    target.birthday = finder.findRequiredViewAsType(source, R.id.item_family_member_birthday, "field 'birthday'", TextView.class);
    target.itemFamilyMemberName = finder.findRequiredViewAsType(source, R.id.item_family_member_name, "field 'itemFamilyMemberName'", TextView.class);
    // A single lookup serves both the field and the click wiring. castView then checks that the
    // same view is a Button.
    view = finder.findRequiredView(source, R.id.item_family_member_action_del, "field 'itemFamilyMemberActionDel' and method 'delFamilyMember'");
    target.itemFamilyMemberActionDel = finder.castView(view, R.id.item_family_member_action_del, "field 'itemFamilyMemberActionDel'", android.widget.Button.class);
    // Kept here so unbind can still reach the view after target's field has been nulled.
    delFamilyMemberView = view;
    // Debounced, so rapid repeated taps lead to one delFamilyMember call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delFamilyMember(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.gender = null;
    target.birthday = null;
    target.itemFamilyMemberName = null;
    target.itemFamilyMemberActionDel = null;

    // Removing the listener breaks the view's reference to the anonymous class, which holds
    // target.
    delFamilyMemberView.setOnClickListener(null);
    delFamilyMemberView = null;

    this.target = null;
  }
}
