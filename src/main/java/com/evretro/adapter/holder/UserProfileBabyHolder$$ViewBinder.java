/*
 * Binds UserProfileBabyHolder's two text views, name then age, from required ids under source; a
 * missing id or a view of another type makes bind fail with the quoted field description.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;

public class UserProfileBabyHolder$$ViewBinder<T extends UserProfileBabyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_user_profile_baby_name, "field 'itemUserProfileBabyName'");
    target.itemUserProfileBabyName = finder.castView(view, R.id.item_user_profile_baby_name, "field 'itemUserProfileBabyName'");
    view = finder.findRequiredView(source, R.id.item_user_profile_baby_age, "field 'itemUserProfileBabyAge'");
    target.itemUserProfileBabyAge = finder.castView(view, R.id.item_user_profile_baby_age, "field 'itemUserProfileBabyAge'");
  }

  /**
   * Clears both fields so the holder no longer keeps the row's views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.itemUserProfileBabyName = null;
    target.itemUserProfileBabyAge = null;
  }
}
