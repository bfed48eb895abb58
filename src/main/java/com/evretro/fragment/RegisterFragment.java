/*
 * Presents a registration form whose actions are handled by a RegisterPresenter2 created with this
 * fragment as its view. The button clicks for the SMS code and submit go to the presenter, which
 * reads the typed username, password, SMS code and captcha back through the getters. It updates
 * the form through the enable, disable, countdown and text callbacks. The captcha image is fetched
 * again on each request, and the agreement text carries a link that opens a web page inside the
 * app.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import com.evretro.widget.TintLinearLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.WebClientActivity;
import com.evretro.model.BaseManager;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.RegisterPresenter2;
import com.evretro.view.SearchHeaderView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;

public class RegisterFragment extends AccountFragment implements SearchHeaderView {

    @BindView(R.id.register_input_username)
    EditText registerInputUsername;
    @BindView(R.id.register_input_password)
    EditText registerInputPassword;
    @BindView(R.id.register_input_sms_code)
    EditText registerInputSmsCode;
    @BindView(R.id.register_btn_submit)
    Button registerBtnSubmit;
    @BindView(R.id.register_btn_get_sms_code)
    Button registerBtnGetSmsCode;
    @BindView(R.id.register_input_jcaptcha)
    EditText registerInputJcaptcha;
    @BindView(R.id.register_input_username_layout)
    TintLinearLayout inputUserNameLayout;
    @BindView(R.id.register_jcaptcha_image)
    ImageView registerJcaptchaImage;
    @BindView(R.id.register_agreement)
    TextView registerAgreement;

    /**
     * Opens its URL in WebClientActivity and draws the linked text underlined in the hint color.
     */
    private class UrlClickableSpan extends ClickableSpan {

        String url;

        public UrlClickableSpan(String s) {
            url = s;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getActivity(), WebClientActivity.class);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.common_text_hint));
            ds.setUnderlineText(true);
        }
    }

    @Override
    public void resetItems() {

    }

    @Override
    public CharSequence getPassword() {
        return registerInputPassword.getText();
    }

    @Override
    public void setCountDown(int seconds) {
        // The button is null after the view is destroyed.
        if (registerBtnGetSmsCode != null)
            registerBtnGetSmsCode.setText(String.valueOf(seconds));
    }

    @Override
    public void showText(CharSequence text) {
        ToastUtil.showText(getActivity(), text);
    }

    @Override
    public CharSequence getSmsCode() {
        return registerInputSmsCode.getText();
    }

    @Override
    public CharSequence getCaptcha() {
        return registerInputJcaptcha.getText();
    }

    /**
     * The timestamp makes each URL different, so a fresh captcha image is fetched rather than a
     * cached one; nothing loads if the view or request manager is missing.
     */
    @OnClick(R.id.register_jcaptcha_image)
    protected void changeJcaptcha() {
        if (registerJcaptchaImage != null && getRequestManager() != null) {
            getRequestManager()
                    .load("https://" + BaseManager.serverHost + "/jcaptcha.jpg?timestamp=" + System.currentTimeMillis())
                    .asBitmap()
                    .placeholder(R.color.common_image_placeholder)
                    .into(registerJcaptchaImage);
        }
    }

    @Override
    public void enableSendCode() {
        // Passes the button to the helper even when it may be null after the view is destroyed.
        ViewAlphaUtil.setEnabledForViews(true, registerBtnGetSmsCode);
    }

    @Override
    public void disableSendCode() {
        ViewAlphaUtil.setEnabledForViews(false, registerBtnGetSmsCode);
    }

    @Override
    public void resetSendCodeText() {
        if (registerBtnGetSmsCode != null)
            registerBtnGetSmsCode.setText(R.string.get_sms_code);
    }

    @Override
    public void reloadCaptcha() {
        changeJcaptcha();
    }

    /**
     * The cast holds because createPresenter returns a RegisterPresenter2.
     */
    @OnClick(R.id.register_btn_get_sms_code)
    protected void getRegSMSCode() {
        ((RegisterPresenter2) presenter).sendSmsCode();
    }

    public RegisterPresenter2 createRegisterPresenter() {
        return new RegisterPresenter2(this);
    }

    @Override
    public String getPageName() {
        return "page_account_register";
    }

    @Override
    public CharSequence getUsername() {
        return registerInputUsername.getText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first captcha once the view is bound, since changeJcaptcha needs the image
        // view.
        changeJcaptcha();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, rootView);

        inputUserNameLayout.setSupportBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.edit_text_tint));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.register_agreement_1));
        // The range from start to end covers only the second agreement string, so only that part
        // is clickable.
        int start = ssb.length();
        ssb.append(getString(R.string.register_agreement_2));
        int end = ssb.length();
        ssb.setSpan(new UrlClickableSpan("http://m.kidsevents.example/userProtocol?fs=app"), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        registerAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        registerAgreement.setText(ssb);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.register_btn_submit)
    protected void register() {
        ((RegisterPresenter2) presenter).submitRegister();
    }

    @Override
    public BasePresenter createPresenter() {
        return createRegisterPresenter();
    }

    @Override
    public void enableSubmit() {
        ViewAlphaUtil.setEnabledForViews(true, registerBtnSubmit);
    }

    @Override
    public void disableSubmit() {
        ViewAlphaUtil.setEnabledForViews(false, registerBtnSubmit);
    }

}
