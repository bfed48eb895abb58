/*
 * Assigns the required price TextView to signUpPrice from the source by id, and clears that field
 * on unbind.
 */
package com.evretro.adapter.holder;

import butterknife.ButterKnife;

import com.evretro.R;

public class AttendSignUpPriceHolder$$ViewBinder<T extends AttendSignUpPriceHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.signUpPrice = finder.castView(finder.findRequiredView(source, R.id.item_activities_attend_sign_up_price, "field 'signUpPrice'"), R.id.item_activities_attend_sign_up_price, "field 'signUpPrice'");
  }

  @Override public void unbind(T target) {
    target.signUpPrice = null;
  }
}
