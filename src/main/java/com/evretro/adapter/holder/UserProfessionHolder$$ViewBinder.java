/*
 * Binds UserProfessionHolder's professionName field to the required item_user_profession_name
 * view, cast to the field's type, and sets it back to null in unbind so the holder drops the view
 * reference.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.evretro.R;

public class UserProfessionHolder$$ViewBinder<T extends UserProfessionHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_user_profession_name, "field 'professionName'");
    target.professionName = finder.castView(view, R.id.item_user_profession_name, "field 'professionName'");
  }

  @Override public void unbind(T target) {
    target.professionName = null;
  }
}
