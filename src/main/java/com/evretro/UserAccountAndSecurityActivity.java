/*
 * Shows the binding state of the social platform rows and of the mobile. A tap on a platform row
 * goes to the presenter's authorize with that row's ShareSDK name. The presenter reports back
 * through showBoundPlatforms, showBindSuccess, setLoading and showText. Platform rows are handled
 * through the parallel layouts and statusViews lists built in onCreate, while the mobile row is
 * refreshed from the current profile in onResume. Binding the mobile and changing the password
 * open their own screens.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.user.SocialPlatform;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.ThirdPartyBindPresenter;
import com.evretro.view.TagView;
import com.almenix.lib.util.ToastUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Account and security: binds WeChat, QQ and Weibo to the account, and leads to binding a mobile
 * and changing the password.
 */
public class UserAccountAndSecurityActivity extends BaseActivity implements TagView {

    @BindView(R.id.user_account_and_security_bind_wechat_status)
    TextView wechatStatus;
    @BindView(R.id.user_account_and_security_bind_wechat)
    LinearLayout wechat;
    @BindView(R.id.user_account_and_security_qq_status)
    TextView qqStatus;
    @BindView(R.id.user_account_and_security_bind_qq)
    LinearLayout qq;
    @BindView(R.id.user_account_and_security_bind_sina_status)
    TextView sinaStatus;
    @BindView(R.id.user_account_and_security_bind_sina)
    LinearLayout sina;
    @BindView(R.id.user_account_and_security_bind_mobile_status)
    TextView mobileStatus;
    @BindView(R.id.user_account_and_security_bind_mobile)
    LinearLayout mobile;

    /**
     * Parallel lists: the same index is the same platform row; each row's tag is its ShareSDK name.
     */
    List<LinearLayout> layouts;
    List<TextView> statusViews;

    /**
     * Kept so that setLoading(false) can dismiss the dialog that setLoading(true) showed.
     */
    DialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_and_security);
        ButterKnife.bind(this);
        setTitleResource(R.string.title_user_account_and_security);
        setHomeAsUpEnabled();
        // Order matters: index 0 is WeChat, 1 is QQ and 2 is Weibo in both lists, so a row and its
        // status line share an index.
        layouts = Arrays.asList(wechat, qq, sina);
        statusViews = Arrays.asList(wechatStatus, qqStatus, sinaStatus);
        // These tags are read back as the platform name in bindAccount and showBoundPlatforms.
        wechat.setTag(Wechat.NAME);
        qq.setTag(QQ.NAME);
        sina.setTag(SinaWeibo.NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mobile may have been bound on the screen this one opened, so it is read again here.
        NoteRecord account = ((ThirdPartyBindPresenter) model).getCurrentProfile();
        // No profile, or a profile without a contact mobile, shows the unbound text.
        String mobileNumber = account == null ? null : account.getContactMobile();
        if (TextUtils.isEmpty(mobileNumber)) {
            mobileStatus.setText(R.string.third_account_bind_status_unbind);
        } else {
            mobileStatus.setText(mobileNumber);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new ThirdPartyBindPresenter(this);
    }

    @Override
    public String getPageName() {
        return "page_account_and_security";
    }

    /**
     * One handler serves the three platform rows; the row's tag says which platform to authorize.
     */
    @OnClick({R.id.user_account_and_security_bind_wechat, R.id.user_account_and_security_bind_qq, R.id.user_account_and_security_bind_sina})
    protected void bindAccount(View view) {
        ((ThirdPartyBindPresenter) model).authorize(view.getTag().toString());
    }

    @OnClick(R.id.user_account_and_security_bind_mobile)
    protected void navigateBindMobile() {
        startActivity(new Intent(this, UserBindMobileActivity.class));
    }

    @OnClick(R.id.user_account_and_security_modify_pwd)
    protected void navigatePasswordModify() {
        startActivity(new Intent(this, PasswordModifyActivity.class));
    }

    @Override
    public void showText(CharSequence text) {
        ToastUtil.showText(this, text);
    }

    /**
     * A bound platform's row is disabled and marked bound; a null or empty set leaves every row
     * unbound and clickable. The set holds SocialPlatform names, not the row tags.
     */
    @Override
    public void showBoundPlatforms(Set<String> platforms) {
        for (int i = 0; i < layouts.size(); ++i) {
            LinearLayout layout = layouts.get(i);
            TextView statusView = statusViews.get(i);
            String type;
            // The tag strings are matched by literal, so they must equal the NAME values set in
            // onCreate. Any other tag, the Weibo row's included, maps to SINAWB.
            switch (layout.getTag().toString()) {
                case "Wechat":
                    type = SocialPlatform.WECHAT.toString();
                    break;
                case "QQ":
                    type = SocialPlatform.QQ.toString();
                    break;
                default:
                    type = SocialPlatform.SINAWB.toString();
                    break;
            }
            // For example, a set holding only SocialPlatform.QQ.toString() disables the QQ row and
            // leaves the WeChat and Weibo rows clickable.
            if (platforms != null && platforms.contains(type)) {
                // A bound row is disabled, so tapping it no longer starts authorize.
                layout.setEnabled(false);
                statusView.setText(R.string.third_account_bind_status_binded);
                // Bound rows lose the forward arrow; unbound rows get it back below.
                statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                layout.setEnabled(true);
                statusView.setText(R.string.third_account_bind_status_unbind);
                statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_forward, 0);
            }
        }
    }

    @Override
    public void showBindSuccess(String platformName) {
        ToastUtil.showText(this, getString(R.string.alert_msg_third_account_bind_success, platformName));
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            // Not cancelable, so the dialog stays until setLoading(false).
            progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, getSupportFragmentManager())
                    .setMessageResource(R.string.progress_msg_third_account_binding).setCancelable(false));
        } else {
            dismissDialog(progressDialog);
        }
    }
}
