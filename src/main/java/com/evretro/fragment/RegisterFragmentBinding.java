/*
 * Binds the registration screen's views onto a RegisterFragment through a ButterKnife Finder,
 * after the superclass binds its own fields. It also wires three debounced click handlers: the SMS
 * code button calls getRegSMSCode, the submit button calls register and the captcha image calls
 * changeJcaptcha. unbind clears every field set here and detaches those listeners.
 */
package com.evretro.fragment;

import com.evretro.widget.TintLinearLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class RegisterFragmentBinding<T extends RegisterFragment> extends AccountFragmentUnbinder<T> {
    /**
     * The clickable views are kept so unbind can detach their listeners without looking them up
     * again.
     */
    private View smsCodeButton;
    private View submitButton;
    private View jcaptchaImageView;

    public RegisterFragmentBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);
        // Each required lookup fails at bind time when the id is absent; the quoted text names the
        // field in the error.
        target.inputUserNameLayout = finder.findRequiredViewAsType(source, R.id.register_input_username_layout, "field 'inputUserNameLayout'", TintLinearLayout.class);
        target.registerInputUsername = finder.findRequiredViewAsType(source, R.id.register_input_username, "field 'registerInputUsername'", EditText.class);
        target.registerInputPassword = finder.findRequiredViewAsType(source, R.id.register_input_password, "field 'registerInputPassword'", EditText.class);
        target.registerInputSmsCode = finder.findRequiredViewAsType(source, R.id.register_input_sms_code, "field 'registerInputSmsCode'", EditText.class);
        // The view is found once and serves both the typed field and the click listener, so the
        // description names both.
        View view = finder.findRequiredView(source, R.id.register_btn_get_sms_code, "field 'registerBtnGetSmsCode' and method 'getRegSMSCode'");
        target.registerBtnGetSmsCode = finder.castView(view, R.id.register_btn_get_sms_code, "field 'registerBtnGetSmsCode'", Button.class);
        smsCodeButton = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap makes only
        // one getRegSMSCode call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getRegSMSCode();
            }
        });
        view = finder.findRequiredView(source, R.id.register_btn_submit, "field 'registerBtnSubmit' and method 'register'");
        target.registerBtnSubmit = finder.castView(view, R.id.register_btn_submit, "field 'registerBtnSubmit'", Button.class);
        submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register();
            }
        });
        target.registerAgreement = finder.findRequiredViewAsType(source, R.id.register_agreement, "field 'registerAgreement'", TextView.class);
        target.registerInputJcaptcha = finder.findRequiredViewAsType(source, R.id.register_input_jcaptcha, "field 'registerInputJcaptcha'", EditText.class);
        view = finder.findRequiredView(source, R.id.register_jcaptcha_image, "field 'registerJcaptchaImage' and method 'changeJcaptcha'");
        target.registerJcaptchaImage = finder.castView(view, R.id.register_jcaptcha_image, "field 'registerJcaptchaImage'", ImageView.class);
        jcaptchaImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeJcaptcha();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read before super.unbind, which may clear the inherited field; the local copy
        // is the one cleared below.
        T target = this.target;
        super.unbind();
        target.inputUserNameLayout = null;
        target.registerInputUsername = null;
        target.registerInputPassword = null;
        target.registerInputSmsCode = null;
        target.registerBtnGetSmsCode = null;
        target.registerBtnSubmit = null;
        target.registerAgreement = null;
        target.registerInputJcaptcha = null;
        target.registerJcaptchaImage = null;
        // Removing the listeners stops these views from calling into the fragment after unbinding.
        smsCodeButton.setOnClickListener(null);
        smsCodeButton = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
        jcaptchaImageView.setOnClickListener(null);
        jcaptchaImageView = null;
    }
}
