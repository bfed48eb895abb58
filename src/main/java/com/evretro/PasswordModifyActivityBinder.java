/*
 * Connects three text inputs and a submit button of PasswordModifyActivity to the layout. Each
 * input gets its own TextWatcher, and every edit in any of them calls the activity's single
 * onTextChanged. The button gets a debounced listener that calls submit. The binder also keeps
 * each view and watcher in private fields, because unbind clears the activity's fields first and
 * then must remove the listeners from those same view instances.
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

public class PasswordModifyActivityBinder<T extends PasswordModifyActivity> implements Unbinder {
  protected T target;

  /**
   * Each view is stored with its watcher so that unbind can pass the identical watcher instance to
   * removeTextChangedListener, since a newly built watcher would not match the registered one.
   */
  private View inputUsernameView;
  private TextWatcher inputUsernameTextWatcher;
  private View inputOriginPasswordView;
  private TextWatcher inputOriginPasswordTextWatcher;
  private View inputNewPasswordView;
  private TextWatcher inputNewPasswordTextWatcher;
  private View btnSubmitView;

  public PasswordModifyActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the typed field and the listener; castView checks that the found view
    // is an EditText before storing it.
    view = finder.findRequiredView(source, R.id.password_modify_input_username, "field 'inputUsername' and method 'onTextChanged'");
    target.inputUsername = finder.castView(view, R.id.password_modify_input_username, "field 'inputUsername'", EditText.class);
    inputUsernameView = view;
    // The watcher ignores the change details and only notifies the activity, whose no-argument
    // onTextChanged has to read the current text from its own fields.
    inputUsernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      // These empty callbacks exist only because TextWatcher is an interface that requires all
      // three methods.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputUsernameTextWatcher);

    // Same pattern as the username input, but with a separate watcher instance so that each view's
    // listener can be removed on its own.
    view = finder.findRequiredView(source, R.id.password_modify_input_origin_password, "field 'inputOriginPassword' and method 'onTextChanged'");
    target.inputOriginPassword = finder.castView(view, R.id.password_modify_input_origin_password, "field 'inputOriginPassword'", EditText.class);
    inputOriginPasswordView = view;
    inputOriginPasswordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(inputOriginPasswordTextWatcher);

    // This is the third input that feeds the shared onTextChanged, so the activity is told about
    // changes in any of the three fields.
    view = finder.findRequiredView(source, R.id.password_modify_input_new_password, "field 'inputNewPassword' and method 'onTextChanged'");
    target.inputNewPassword = finder.castView(view, R.id.password_modify_input_new_password, "field 'inputNewPassword'", EditText.class);
    inputNewPasswordView = view;
    inputNewPasswordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(inputNewPasswordTextWatcher);

    view = finder.findRequiredView(source, R.id.password_modify_btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.password_modify_btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener filters out rapid repeated taps before it calls doClick, so submit
    // is not run several times from one burst of clicks.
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

    // The activity's fields are cleared first; the listener removal below uses the binder's own
    // copies of the views, so it still works after these assignments.
    target.inputUsername = null;
    target.inputOriginPassword = null;
    target.inputNewPassword = null;
    target.btnSubmit = null;

    ((TextView) inputUsernameView).removeTextChangedListener(inputUsernameTextWatcher);
    inputUsernameTextWatcher = null;
    inputUsernameView = null;
    ((TextView) inputOriginPasswordView).removeTextChangedListener(inputOriginPasswordTextWatcher);
    inputOriginPasswordTextWatcher = null;
    inputOriginPasswordView = null;
    ((TextView) inputNewPasswordView).removeTextChangedListener(inputNewPasswordTextWatcher);
    inputNewPasswordTextWatcher = null;
    inputNewPasswordView = null;

    // Setting a null listener drops the anonymous listener, which keeps the activity alive through
    // the captured target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    // Clearing target last turns any later unbind call into the IllegalStateException above.
    this.target = null;
  }
}
