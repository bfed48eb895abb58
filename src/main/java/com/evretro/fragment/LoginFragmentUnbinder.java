/*
 * The parent AccountFragmentUnbinder binds first. This class then adds the username and password
 * inputs with their layouts, the reset-password text and the submit button. Each input gets its
 * own InputWatcher, and every view with a listener is kept so unbind can detach it. unbind lets
 * the parent finish before clearing this level.
 */
package com.evretro.fragment;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * Binds the login form on top of the third-party buttons: both inputs call inputTextChange on
 * every edit, the submit and reset-password views their click methods.
 */
public class LoginFragmentUnbinder<T extends LoginFragment> extends AccountFragmentUnbinder<T> {
  /**
   * Views paired with what must be detached from them at unbind. They are kept apart from the
   * fragment's fields, which are nulled first.
   */
  private View usernameView;
  private TextWatcher usernameWatcher;
  private View passwordView;
  private TextWatcher passwordWatcher;
  private View resetPasswordView;
  private View submitView;

  public LoginFragmentUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.login_input_username, "field 'loginUsernameInput' and method 'inputTextChange'");
    target.loginUsernameInput = finder.castView(view, R.id.login_input_username, "field 'loginUsernameInput'", EditText.class);
    usernameView = view;
    // A new InputWatcher for each input, so removing one watcher leaves the other input still
    // watched.
    usernameWatcher = new InputWatcher(target);
    ((TextView) view).addTextChangedListener(usernameWatcher);
    // The layouts around the inputs are bound as fields only, with no listener.
    target.loginInputUsernameLayout = finder.findRequiredViewAsType(source, R.id.login_input_username_layout, "field 'loginInputUsernameLayout'", TextInputLayout.class);
    view = finder.findRequiredView(source, R.id.login_input_password, "field 'loginPasswordInput' and method 'inputTextChange'");
    target.loginPasswordInput = finder.castView(view, R.id.login_input_password, "field 'loginPasswordInput'", EditText.class);
    passwordView = view;
    passwordWatcher = new InputWatcher(target);
    ((TextView) view).addTextChangedListener(passwordWatcher);
    target.loginInputPasswordLayout = finder.findRequiredViewAsType(source, R.id.login_input_password_layout, "field 'loginInputPasswordLayout'", TextInputLayout.class);
    view = finder.findRequiredView(source, R.id.login_reset_password, "field 'resetPassword' and method 'resetPassword'");
    target.resetPassword = finder.castView(view, R.id.login_reset_password, "field 'resetPassword'", TextView.class);
    resetPasswordView = view;
    // Clicks go through DebouncingOnClickListener, so rapid repeats are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPassword();
      }
    });
    // Submit and reset password call login and resetPassword with no arguments; no view or text is
    // passed from here.
    view = finder.findRequiredView(source, R.id.login_btn_submit, "field 'loginBtnSubmit' and method 'login'");
    target.loginBtnSubmit = finder.castView(view, R.id.login_btn_submit, "field 'loginBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so the login fields are cleared on this fragment whatever the
    // parent does with its own reference.
    T target = this.target;
    super.unbind();
    target.loginUsernameInput = null;
    target.loginInputUsernameLayout = null;
    target.loginPasswordInput = null;
    target.loginInputPasswordLayout = null;
    target.resetPassword = null;
    target.loginBtnSubmit = null;

    ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
    // Each watcher comes off the exact view it was added to, then both references are dropped.
    usernameWatcher = null;
    usernameView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }

  /**
   * Static, so it holds only the fragment and not this binder. It forwards each text change to
   * inputTextChange and ignores the before and after callbacks.
   */
  private static class InputWatcher implements TextWatcher {
    private final LoginFragment target;

    InputWatcher(LoginFragment target) {
      this.target = target;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      target.inputTextChange();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }
}
