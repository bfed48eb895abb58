/*
 * Wires a UserFollowHolder to six row views, using the same ids as the search row. bind finds each
 * required view under source, casts it to its field's type and stores it, failing with the quoted
 * description if one is absent or mistyped. The action view also gets a click listener that calls
 * followChange, and unbind nulls all six fields so the holder keeps no view references.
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

public class UserFollowHolder$$ViewBinder<T extends UserFollowHolder> implements ButterKnife.ViewBinder<T> {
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
    // One lookup serves both the userAction field and the listener, so the clickable view and the
    // styled view are always the same.
    view = finder.findRequiredView(source, R.id.item_user_action, "field 'userAction' and method 'followChange'");
    target.userAction = finder.castView(view, R.id.item_user_action, "field 'userAction'");
    // Clicks arriving before this listener's posted re-enable has run on the main thread are
    // dropped, so followChange is not called twice for one quick double tap.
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
