package com.evretro.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.SimpleFamilyMembersView;

/**
 * Wires a group member row into a GroupMemberHolder, including a checkbox, a custom children view
 * and a delete button whose taps call delMember. The delete view is both stored as the holder's
 * Button field and kept here, so unbind can detach its listener after the field is nulled. Every
 * lookup is required and typed, so layout mismatches fail in the constructor.
 */
public class GroupMemberHolderBinding<T extends GroupMemberHolder> implements Unbinder {
  protected T target;

  private View delMemberView;

  public GroupMemberHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.checkBox = finder.findRequiredViewAsType(source, R.id.item_group_member_checkbox, "field 'checkBox'", CheckBox.class);
    target.memberAvatar = finder.findRequiredViewAsType(source, R.id.item_group_member_avatar, "field 'memberAvatar'", ImageView.class);
    target.memberNickname = finder.findRequiredViewAsType(source, R.id.item_group_member_nickname, "field 'memberNickname'", TextView.class);
    target.memberTalent = finder.findRequiredViewAsType(source, R.id.item_group_member_talent, "field 'memberTalent'", TextView.class);
    // SimpleFamilyMembersView is a custom widget, and the typed lookup throws unless the layout
    // uses that class or a subclass.
    target.memberChildren = finder.findRequiredViewAsType(source, R.id.item_group_member_children, "field 'memberChildren'", SimpleFamilyMembersView.class);
    // One lookup feeds both the field cast below and the click wiring.
    view = finder.findRequiredView(source, R.id.item_group_member_action_del, "field 'memberActionDel' and method 'delMember'");
    target.memberActionDel = finder.castView(view, R.id.item_group_member_action_del, "field 'memberActionDel'", android.widget.Button.class);
    delMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, this one passes no view, so delMember receives no argument
        // telling it which view was tapped.
        target.delMember();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.memberAvatar = null;
    target.memberNickname = null;
    target.memberTalent = null;
    target.memberChildren = null;
    target.memberActionDel = null;

    // Detaching the listener removes the view's hold on the anonymous class, which captured
    // target.
    delMemberView.setOnClickListener(null);
    delMemberView = null;

    this.target = null;
  }
}
