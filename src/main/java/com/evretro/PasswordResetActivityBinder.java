/*
 * Binds the reset screen of PasswordResetActivity: three text inputs, a button that requests an
 * SMS code, and a submit button. Every input has its own TextWatcher, and each one calls the same
 * onTextChanged, so editing any field leads to one shared check in the activity. The two buttons
 * have debounced listeners that call sendSmsCode and submit. The views and watchers are also kept
 * in private fields, so unbind can detach the listeners after it nulls the activity's fields.
 */
package com.evretro;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PasswordResetActivityBinder<T extends PasswordResetActivity> implements Unbinder {
  protected T target;

  /**
   * Each text view is paired with the exact watcher added to it, because removeTextChangedListener
   * needs that same instance in order to remove it.
   */
  private View inputUsernameView;
  private TextWatcher inputUsernameTextWatcher;
  private View inputPasswordView;
  private TextWatcher inputPasswordTextWatcher;
  private View inputSmsCodeView;
  private TextWatcher inputSmsCodeTextWatcher;
  /**
   * The two button views are kept only so that unbind can clear their click listeners.
   */
  private View getSmsCodeView;
  private View btnSubmitView;

  public PasswordResetActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The error description names both the field and the method, since this single view backs the
    // inputUsername field and also triggers onTextChanged.
    view = finder.findRequiredView(source, R.id.password_reset_input_username, "field 'inputUsername' and method 'onTextChanged'");
    target.inputUsername = finder.castView(view, R.id.password_reset_input_username, "field 'inputUsername'", EditText.class);
    inputUsernameView = view;
    // The change details are dropped; the activity's onTextChanged takes no arguments and must
    // read the inputs itself.
    inputUsernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      // This is an empty body that the TextWatcher interface requires.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputUsernameTextWatcher);

    // The password input uses its own watcher instance, so that its listener can be removed
    // separately in unbind.
    view = finder.findRequiredView(source, R.id.password_reset_input_password, "field 'inputPassword' and method 'onTextChanged'");
    target.inputPassword = finder.castView(view, R.id.password_reset_input_password, "field 'inputPassword'", EditText.class);
    inputPasswordView = view;
    inputPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputPasswordTextWatcher);

    // The SMS code input is the third source of onTextChanged calls.
    view = finder.findRequiredView(source, R.id.password_reset_input_sms_code, "field 'inputSmsCode' and method 'onTextChanged'");
    target.inputSmsCode = finder.castView(view, R.id.password_reset_input_sms_code, "field 'inputSmsCode'", EditText.class);
    inputSmsCodeView = view;
    inputSmsCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputSmsCodeTextWatcher);

    // The SMS request button is both stored as the getSmsCode field and wired to sendSmsCode;
    // castView checks that it is a Button.
    view = finder.findRequiredView(source, R.id.password_reset_get_sms_code, "field 'getSmsCode' and method 'sendSmsCode'");
    target.getSmsCode = finder.castView(view, R.id.password_reset_get_sms_code, "field 'getSmsCode'", Button.class);
    getSmsCodeView = view;
    // The debouncing listener filters out rapid repeated taps, so a quick double tap does not call
    // sendSmsCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmsCode();
      }
    });

    view = finder.findRequiredView(source, R.id.password_reset_btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.password_reset_btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Submit uses the same debounced wiring as the SMS button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity fields are cleared first; the binder's private copies are still set for the
    // listener removal that follows.
    target.inputUsername = null;
    target.inputPassword = null;
    target.inputSmsCode = null;
    target.getSmsCode = null;
    target.btnSubmit = null;

    ((TextView) inputUsernameView).removeTextChangedListener(inputUsernameTextWatcher);
    inputUsernameTextWatcher = null;
    inputUsernameView = null;
    ((TextView) inputPasswordView).removeTextChangedListener(inputPasswordTextWatcher);
    inputPasswordTextWatcher = null;
    inputPasswordView = null;
    ((TextView) inputSmsCodeView).removeTextChangedListener(inputSmsCodeTextWatcher);
    inputSmsCodeTextWatcher = null;
    inputSmsCodeView = null;

    // Clearing the click listeners releases the anonymous listeners and the target each one
    // captured.
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    // After this assignment, a second unbind throws.
    this.target = null;
  }
}
