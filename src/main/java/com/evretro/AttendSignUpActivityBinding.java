package com.evretro;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * Binds the sign-up screen's views into the activity's fields and wires submit, cancel, the
 * points checkbox and the points input to their handlers. unbind() undoes all of it and may run
 * only once.
 */
public class AttendSignUpActivityBinding<T extends ActivitiesAttendSignUpActivity> implements Unbinder {
  protected T target;

  private View submitView;
  private View checkboxView;
  private View inputView;
  private TextWatcher inputTextWatcher;
  private View cancelAttendView;

  public AttendSignUpActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.attend_sign_up_submit, "field 'submit' and method 'submitForm'");
    target.submit = finder.castView(view, R.id.attend_sign_up_submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForm();
      }
    });
    target.deductionLayout = finder.findRequiredViewAsType(source, R.id.attend_sign_up_deduction_layout, "field 'deductionLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.attend_sign_up_deduction_with_points_checkbox, "field 'deductionWithPointsCheckbox' and method 'onDeductionCheckChanged'");
    target.deductionWithPointsCheckbox = finder.castView(view, R.id.attend_sign_up_deduction_with_points_checkbox, "field 'deductionWithPointsCheckbox'", CheckBox.class);
    checkboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onDeductionCheckChanged();
      }
    });
    view = finder.findRequiredView(source, R.id.attend_sign_up_deduction_with_points_input, "field 'deductionWithPointsInput' and method 'onDeductionTextChange'");
    target.deductionWithPointsInput = finder.castView(view, R.id.attend_sign_up_deduction_with_points_input, "field 'deductionWithPointsInput'", EditText.class);
    inputView = view;
    inputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onDeductionTextChange();
      }
    };
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    view = finder.findRequiredView(source, R.id.attend_sign_up_cancel_attend, "field 'cancelAttend' and method 'cancelAttend'");
    target.cancelAttend = finder.castView(view, R.id.attend_sign_up_cancel_attend, "field 'cancelAttend'", Button.class);
    cancelAttendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelAttend();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.submit = null;
    target.deductionLayout = null;
    target.deductionWithPointsCheckbox = null;
    target.deductionWithPointsInput = null;
    target.cancelAttend = null;

    submitView.setOnClickListener(null);
    submitView = null;
    ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
    checkboxView = null;
    ((TextView) inputView).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    inputView = null;
    cancelAttendView.setOnClickListener(null);
    cancelAttendView = null;

    this.target = null;
  }
}
