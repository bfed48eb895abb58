/*
 * Binds the fragment's mobile number EditText for ButterKnife. bind finds the required view with
 * id attend_sign_up_mobile in the source and stores it in the target's mobile field, and unbind
 * clears that field again.
 */
package com.evretro.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evretro.R;

public class ActivitiesAttendSignUpFormFragment$$ViewBinder<T extends ActivitiesAttendSignUpFormFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the layout has no such view, so
    // binding cannot go on silently with a missing field.
    view = finder.findRequiredView(source, R.id.attend_sign_up_mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.attend_sign_up_mobile, "field 'mobile'");
  }

  @Override public void unbind(T target) {
    target.mobile = null;
  }
}
