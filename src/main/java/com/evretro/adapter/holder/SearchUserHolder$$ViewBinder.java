/*
 * Wires a SearchUserHolder to its row views: bind looks up six views under source by id, casts
 * each to its field's type and stores it on the target, and unbind sets the same six fields back
 * to null. Each lookup is required, so a missing id or a view of the wrong type makes bind fail
 * with the quoted field description in the error.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evretro.R;
import com.evretro.widget.SimpleFamilyMembersView;

public class SearchUserHolder$$ViewBinder<T extends SearchUserHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_user_check_box, "field 'userCheckBox'");
    target.userCheckBox = finder.castView(view, R.id.item_user_check_box, "field 'userCheckBox'");
    view = finder.findRequiredView(source, R.id.item_user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.item_user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.item_user_nickname, "field 'userNickname'");
    target.userNickname = finder.castView(view, R.id.item_user_nickname, "field 'userNickname'");
    view = finder.findRequiredView(source, R.id.item_user_talent, "field 'userTalent'");
    target.userTalent = finder.castView(view, R.id.item_user_talent, "field 'userTalent'");
    view = finder.findRequiredView(source, R.id.item_user_members, "field 'userChildren'");
    target.userChildren = finder.castView(view, R.id.item_user_members, "field 'userChildren'");
    // The view found here is both stored as userAction and given the click listener, so clicks
    // reach followChange only from the view the holder styles.
    view = finder.findRequiredView(source, R.id.item_user_action, "field 'userAction' and method 'followChange'");
    target.userAction = finder.castView(view, R.id.item_user_action, "field 'userAction'");
    // The debouncing listener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a fast double tap calls followChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.followChange();
      }
    });
  }

  @Override public void unbind(T target) {
    target.userCheckBox = null;
    target.userAvatar = null;
    target.userNickname = null;
    target.userTalent = null;
    target.userChildren = null;
    target.userAction = null;
  }
}
