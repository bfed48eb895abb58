/*
 * Binds SimpleGroupMemberHolder's avatar field to the required item_user_avatar view and fails
 * with the quoted description if it is missing or has the wrong type; unbind clears the field.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evretro.R;

public class SimpleGroupMemberHolder$$ViewBinder<T extends SimpleGroupMemberHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_user_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.item_user_avatar, "field 'avatar'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
  }
}
