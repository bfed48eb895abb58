/*
 * Serves the entry screen that offers third-party sign-in, a link to the password login screen and
 * a register button. Third-party buttons map the clicked view to a ShareSDK platform name and pass
 * it to a ThirdPartyLoginPresenter's authorize; the presenter is built with this fragment as its
 * TextListView, which exposes showText and the progress dialog pair. showProgressDialog and
 * dismissProgressDialog share the loadingDialog field, so a dismiss acts on the dialog from the
 * latest show.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evretro.LoginActivity;
import com.evretro.R;
import com.evretro.RegisterActivity;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.ThirdPartyLoginPresenter;
import com.evretro.view.TextListView;
import com.almenix.lib.util.ToastUtil;

public class LoginProxyFragment extends PresenterFragment implements TextListView {

    @BindView(R.id.login_login) TextView loginLogin;
    @BindView(R.id.login_register) Button loginRegister;

    /**
     * Holds the dialog returned by the most recent showProgressDialog; each new show overwrites
     * it, so only the last one can be dismissed here.
     */
    android.support.v4.app.DialogFragment loadingDialog;

    @Override
    public String getPageName() {
        return "page_account_login";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_login_proxy,container,false);
        ButterKnife.bind(this,rootView);
        // Underlines the login link text; anti-aliasing is included because setPaintFlags replaces
        // the existing flags.
        loginLogin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.login_btn_wechat,R.id.login_btn_qq})
    protected void thirdLogin(View view) {

        String thirdName = null;

        // Maps the clicked button id to its platform name constant; an id with no matching case
        // leaves thirdName null and the check below skips authorize.
        switch (view.getId()) {
            case R.id.login_btn_wechat:
                thirdName= Wechat.NAME;
                break;
            case R.id.login_btn_qq:
                thirdName= QQ.NAME;
                break;
            case R.id.login_btn_sina:
                thirdName=SinaWeibo.NAME;
                break;
        }
        if (thirdName != null) {
            final String TN = thirdName;
            ((ThirdPartyLoginPresenter) presenter).authorize(TN);
        }
    }

    @OnClick(R.id.login_login)
    protected void navigateRealLogin(){
        startActivity(new Intent(getActivity(),LoginActivity.class));
    }

    @OnClick(R.id.login_register)
    protected void navigateRegister(){
        startActivity(new Intent(getActivity(), RegisterActivity.class));
    }

    /**
     * Shows a non-cancelable progress dialog with the given message resource.
     */
    @Override
    public void showProgressDialog(int messageRes) {
        // The built dialog is kept in the field so dismissProgressDialog can reach it later.
        loadingDialog = buildDialog(ProgressDialogFragment.newBuilder(getActivity(),getFragmentManager())
                .setMessageResource(messageRes).setCancelable(false));
    }

    /**
     * Dismisses the dialog built by showProgressDialog; a null dialog is passed through if
     * showProgressDialog has not run.
     */
    @Override
    public void dismissProgressDialog() {
        dismissDialog(loadingDialog);
    }

    @Override
    public void showText(CharSequence text) {
        ToastUtil.showText(getContext(),text);
    }

    @Override
    public void resetItems() {

    }

    public ThirdPartyLoginPresenter newThirdPartyLoginPresenter() {
        // Passes this fragment to the presenter as its view.
        return new ThirdPartyLoginPresenter<>(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return newThirdPartyLoginPresenter();
    }
}
