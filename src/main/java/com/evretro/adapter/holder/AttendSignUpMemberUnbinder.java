/*
 * Binds a family member row of the attend sign-up list into an AttendSignUpMemberHolder, including
 * an extra ViewStub and the row's whole member layout. The delete button is looked up once, cast
 * to Button for the holder, and wired to the holder's delFamilyMember through a debouncing
 * listener, and the same view is kept here for unbind. unbind clears every holder field, removes
 * that listener and nulls the target, so a repeat call throws.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class AttendSignUpMemberUnbinder<T extends AttendSignUpMemberHolder> implements Unbinder {
  protected T target;

  private View deleteActionView;

  public AttendSignUpMemberUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.item_family_member_action_del, "field 'actionDel' and method 'delFamilyMember'");
    target.actionDel = finder.castView(view, R.id.item_family_member_action_del, "field 'actionDel'", Button.class);
    deleteActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.delFamilyMember(clickedView);
      }
    });
    target.familyMemberCheckMark = finder.findRequiredViewAsType(source, R.id.item_family_member_check_mark, "field 'familyMemberCheckMark'", CheckBox.class);
    target.familyMemberName = finder.findRequiredViewAsType(source, R.id.item_family_member_name, "field 'familyMemberName'", TextView.class);
    target.familyMemberTip = finder.findRequiredViewAsType(source, R.id.item_family_member_tip, "field 'familyMemberTip'", TextView.class);
    target.extraStub = finder.findRequiredViewAsType(source, R.id.attend_sign_up_member_extra_stub, "field 'extraStub'", ViewStub.class);
    // memberLayout is kept as a plain View because no specific type is requested.
    target.memberLayout = finder.findRequiredView(source, R.id.attend_sign_up_member_layout, "field 'memberLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionDel = null;
    target.familyMemberCheckMark = null;
    target.familyMemberName = null;
    target.familyMemberTip = null;
    target.extraStub = null;
    target.memberLayout = null;

    // Runs after the holder fields are nulled, so it must use this class's own reference rather
    // than target.actionDel.
    deleteActionView.setOnClickListener(null);
    deleteActionView = null;

    this.target = null;
  }
}
