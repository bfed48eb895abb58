package com.evretro.fragment;

import android.view.View;

import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evretro.R;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.BaseLoadingPresenter;
import com.evretro.view.TextActionView;

/**
 * Base for login screens: it binds the QQ and Sina buttons to third-party login, and its presenter
 * drives a non-cancelable progress dialog through the TextActionView callbacks.
 */
public abstract class AccountFragment<V extends TextActionView,P extends BaseLoadingPresenter<V>> extends PresenterFragment<P>
        implements TextActionView{

    android.support.v4.app.DialogFragment progressDialog;


    @Override
    public void showProgressDialog(int messageRes) {

        progressDialog=buildDialog(ProgressDialogFragment.newBuilder(getActivity(),getFragmentManager()).setMessageResource(messageRes).setCancelable(false));

    }


    @Override
    public void dismissProgressDialog() {
        // Dismisses whatever dialog showProgressDialog last built; if it has not run yet, the
        // field is still null.
        dismissDialog(progressDialog);
    }


    /**
     * The annotation names the QQ and Sina buttons; the binder also wires the wechat button here.
     */
    @OnClick({
            R.id.login_btn_qq,
            R.id.login_btn_sina})
    protected void thirdLogin(View v) {
        String account;
        switch (v.getId()) {
            case R.id.login_btn_qq:
                account = QQ.NAME;
                break;
            case R.id.login_btn_sina:
                account = SinaWeibo.NAME;
                break;
            case R.id.login_btn_wechat:
                account = Wechat.NAME;
                break;
            default:
                account = null;
                break;
        }
        // Unknown view ids map to null and are ignored, so the presenter only ever receives a
        // platform name.
        if (account != null) {
            presenter.authorize(account);
        }
    }
}
