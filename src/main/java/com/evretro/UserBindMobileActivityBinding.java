/*
 * Binds the mobile binding form. Four text fields call validate on the target on every text
 * change, the get-code button calls sendSMSCode, and the submit button calls bindMobile. Each
 * watcher and each clicked view is held in this binding so that unbind can detach exactly the
 * listener it added. The two TextInputLayouts are only stored, with no listeners. unbind clears
 * the target's eight fields, removes four watchers and two click listeners, then drops the target.
 */
package com.evretro;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class UserBindMobileActivityBinding<T extends UserBindMobileActivity> implements Unbinder {
  protected T target;

  /**
   * Watchers are stored as fields because removeTextChangedListener needs the same instance that
   * was added; a new instance would not be found.
   */
  private TextWatcher mobileWatcher;

  private View mobileView;

  private TextWatcher passwordWatcher;

  private View passwordView;

  private TextWatcher newPasswordWatcher;

  private View newPasswordView;

  private TextWatcher smsCodeWatcher;

  private View smsCodeView;

  private View getSmsCodeView;

  private View submitView;

  public UserBindMobileActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The found view is cast to EditText for the field, which also ensures that the later TextView
    // cast for addTextChangedListener succeeds.
    view = finder.findRequiredView(source, R.id.user_bind_mobile_mobile, "field 'userBindMobileMobile' and method 'validate'");
    target.userBindMobileMobile = finder.castView(view, R.id.user_bind_mobile_mobile, "field 'userBindMobileMobile'", EditText.class);
    mobileView = view;
    mobileWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // validate runs from onTextChanged, so it is called once per edit: typing four characters
        // into this field calls it four times, and pasting a string calls it once.
        target.validate();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(mobileWatcher);
    // The password, new password and SMS code fields repeat the mobile pattern, each with its own
    // watcher instance so each one can be removed from its own view.
    view = finder.findRequiredView(source, R.id.user_bind_mobile_password, "field 'userBindMobilePassword' and method 'validate'");
    target.userBindMobilePassword = finder.castView(view, R.id.user_bind_mobile_password, "field 'userBindMobilePassword'", EditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.validate();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    view = finder.findRequiredView(source, R.id.user_bind_mobile_new_password, "field 'userBindMobileNewPassword' and method 'validate'");
    target.userBindMobileNewPassword = finder.castView(view, R.id.user_bind_mobile_new_password, "field 'userBindMobileNewPassword'", EditText.class);
    newPasswordView = view;
    newPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.validate();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(newPasswordWatcher);
    view = finder.findRequiredView(source, R.id.user_bind_mobile_sms_code, "field 'userBindMobileSmsCode' and method 'validate'");
    target.userBindMobileSmsCode = finder.castView(view, R.id.user_bind_mobile_sms_code, "field 'userBindMobileSmsCode'", EditText.class);
    smsCodeView = view;
    smsCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.validate();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeWatcher);
    view = finder.findRequiredView(source, R.id.user_bind_mobile_get_sms_code, "field 'userBindMobileGetSmsCode' and method 'sendSMSCode'");
    target.userBindMobileGetSmsCode = finder.castView(view, R.id.user_bind_mobile_get_sms_code, "field 'userBindMobileGetSmsCode'", Button.class);
    getSmsCodeView = view;
    // The debounced listener drops a repeat click that arrives before the previous one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMSCode();
      }
    });
    // The two password layouts are only stored; no listener is attached to them, so unbind just
    // nulls them.
    target.userBindMobilePasswordLayout = finder.findRequiredViewAsType(source, R.id.user_bind_mobile_password_layout, "field 'userBindMobilePasswordLayout'", TextInputLayout.class);
    target.userBindMobileNewPasswordLayout = finder.findRequiredViewAsType(source, R.id.user_bind_mobile_new_password_layout, "field 'userBindMobileNewPasswordLayout'", TextInputLayout.class);
    // Like the get-code button, submit keeps its own view reference here so unbind can remove its
    // listener.
    view = finder.findRequiredView(source, R.id.user_bind_mobile_submit, "field 'userBindMobileSubmit' and method 'bindMobile'");
    target.userBindMobileSubmit = finder.castView(view, R.id.user_bind_mobile_submit, "field 'userBindMobileSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindMobile();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, since the end of this method clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's fields are cleared first; the listener removal below relies only on this
    // binding's own view and watcher references, not on these fields.
    target.userBindMobileMobile = null;
    target.userBindMobilePassword = null;
    target.userBindMobileNewPassword = null;
    target.userBindMobileSmsCode = null;
    target.userBindMobileGetSmsCode = null;
    target.userBindMobilePasswordLayout = null;
    target.userBindMobileNewPasswordLayout = null;
    target.userBindMobileSubmit = null;

    ((TextView) mobileView).removeTextChangedListener(mobileWatcher);
    // The watcher is dropped only after the removal above, because removal has to use the same
    // instance that was added.
    mobileWatcher = null;
    mobileView = null;

    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;

    ((TextView) newPasswordView).removeTextChangedListener(newPasswordWatcher);
    newPasswordWatcher = null;
    newPasswordView = null;

    ((TextView) smsCodeView).removeTextChangedListener(smsCodeWatcher);
    smsCodeWatcher = null;
    smsCodeView = null;

    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
