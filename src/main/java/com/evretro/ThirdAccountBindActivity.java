/*
 * Screen listing three third-party accounts, with a row and a status label for each. onCreate
 * binds the views, tags each row with its platform's NAME constant and stores rows and labels in
 * two parallel lists. A row tap sends its tag to the presenter's bindAccount. The presenter
 * reports back through the ThirdAccountBindView methods: updateBindStatus with the set of bound
 * account types, showProgress around the request, then success or error messages.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.evretro.presenter.ThirdAccountBindPresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.entity.json.user.ThirdPartyType;
import com.evretro.view.ThirdAccountBindView;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.almenix.lib.util.MessageUtils;

public class ThirdAccountBindActivity
        extends BaseActivity
        implements ThirdAccountBindView {

    /**
     * Index i here matches index i in statusViews; the order is fixed in onCreate.
     */
    List<LinearLayout> layouts;

    List<TextView> statusViews;

    @Bind(R.id.third_account_bind_wechat)
    LinearLayout wechat;

    @Bind(R.id.third_account_bind_wechat_status)
    TextView wechatStatus;

    @Bind(R.id.third_account_bind_qq)
    LinearLayout qq;

    @Bind(R.id.third_account_bind_qq_status)
    TextView qqStatus;

    @Bind(R.id.third_account_bind_sina)
    LinearLayout sina;

    @Bind(R.id.third_account_bind_sina_status)
    TextView sinaStatus;

    /**
     * Kept so that showProgress(false) can dismiss the dialog that showProgress(true) opened.
     */
    DialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_account_bind);
        ButterKnife.bind(this);
        layouts = Arrays.asList(wechat, qq, sina);
        statusViews = Arrays.asList(wechatStatus, qqStatus, sinaStatus);
        // The tags are read back by bindAccount and by updateBindStatus, so they must be set
        // before either runs.
        wechat.setTag(Wechat.NAME);
        qq.setTag(QQ.NAME);
        sina.setTag(SinaWeibo.NAME);
        onViewsBound();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ThirdAccountBindPresenter newPresenter() {
        return new ThirdAccountBindPresenter(this);
    }

    /**
     * Casts presenter to ThirdAccountBindPresenter, matching what newPresenter returns, and sends
     * the tapped row's tag as the account name.
     */
    @OnClick({R.id.third_account_bind_wechat, R.id.third_account_bind_qq, R.id.third_account_bind_sina})
    protected void bindAccount(View view) {
        ((ThirdAccountBindPresenter) presenter).bindAccount(view.getTag().toString());
    }

    @Override
    public void updateBindStatus(Set<String> bindlist) {
        // A null or empty set takes the branch below and marks every row as unbound.
        if (bindlist != null && bindlist.size() > 0) {
            for (int i = 0; i < layouts.size(); ++i) {
                LinearLayout layout = layouts.get(i);
                TextView statusView = statusViews.get(i);
                String name = layout.getTag().toString();
                String type = "";
                // Maps the row tag to the ThirdPartyType string, because bindlist holds those type
                // strings, not tag names. A tag that matches no case leaves type at its initial
                // value.
                switch (name) {
                    case "Wechat":
                        type = ThirdPartyType.WECHAT.toString();
                        break;
                    case "QQ":
                        type = ThirdPartyType.QQ.toString();
                        break;
                    case "SinaWeibo":
                        type = ThirdPartyType.SINAWB.toString();
                        break;
                }
                if (bindlist.contains(type)) {
                    // A disabled row stops reacting to taps, so an account that is already bound
                    // cannot be bound again; its arrow icon is removed.
                    layout.setEnabled(false);
                    statusView.setText(R.string.third_account_bind_status_binded);
                    statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    layout.setEnabled(true);
                    statusView.setText(R.string.third_account_bind_status_unbind);
                    // An unbound row stays tappable and shows the forward arrow as its right-hand
                    // drawable.
                    statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_forward, 0);
                }
            }
        } else {
            for (int i = 0; i < layouts.size(); ++i) {
                LinearLayout layout = layouts.get(i);
                TextView statusView = statusViews.get(i);
                layout.setEnabled(true);
                statusView.setText(R.string.third_account_bind_status_unbind);
                statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_forward, 0);
            }
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            // The dialog cannot be cancelled, so it stays up until the presenter calls
            // showProgress(false).
            progressDialog = showDialog(ProgressDialogFragment.createBuilder(this, supportFragmentManager).setCancelable(false).setMessage(R.string.progress_msg_third_account_binding));
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void showBindSuccess(String type) {
        // The account type is passed as the format argument of the success message.
        MessageUtils.show(this, R.string.alert_msg_third_account_bind_success, type);
    }

    @Override
    public void showMessage(CharSequence message) {
        MessageUtils.show(this, message);
    }
}
