/*
 * Shows one points package from the intent and pays for it through the presenter, which drives the
 * screen back through the PointsChargeView callbacks. The two radio buttons act as one group kept
 * by changePaymentWay, and pay picks the presenter call from whichever is checked. The presenter
 * toggles the progress dialog, the pay button, the payment rows and WeChat Pay's availability. On
 * success it shows a toast and closes the screen.
 */
package com.evretro;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.entity.json.shop.PointsChargePriceJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.PointsChargePresenter;
import com.evretro.view.PointsChargeView;
import com.evretro.widget.LinearLayoutWithDivider;
import com.almenix.lib.util.ToastUtil;

/**
 * Pays for the points option of the intent's "chargePrice" with WeChat Pay or Alipay.
 */
public class PointsChargePayActivity extends BaseActivity implements PointsChargeView {

    @BindView(R.id.points_charge_pay_charge_points)
    TextView pointsChargePayChargePoints;
    @BindView(R.id.points_charge_pay_money)
    TextView pointsChargePayMoney;
    @BindView(R.id.points_charge_pay_wxpay_check_box)
    RadioButton pointsChargePayWxpayCheckBox;
    @BindView(R.id.points_charge_pay_wxpay)
    LinearLayoutWithDivider pointsChargePayWxpay;
    @BindView(R.id.points_charge_pay_alipay_check_box)
    RadioButton pointsChargePayAlipayCheckBox;
    @BindView(R.id.points_charge_pay_alipay)
    LinearLayoutWithDivider pointsChargePayAlipay;
    @BindView(R.id.points_charge_pay_pay_action)
    View payAction;

    /**
     * Holds the dialog shown by setLoading(true) until setLoading(false) dismisses it.
     */
    DialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_charge_pay);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
    }

    @Override
    public BasePresenter createPresenter() {
        return new PointsChargePresenter(this);
    }

    @Override
    public String getPageName() {
        return "page_points_charge_pay";
    }

    /**
     * The row and its radio button both choose their payment; the other one is unchecked.
     */
    @OnClick({R.id.points_charge_pay_wxpay_check_box, R.id.points_charge_pay_wxpay, R.id.points_charge_pay_alipay_check_box, R.id.points_charge_pay_alipay})
    protected void changePaymentWay(View view) {
        // Any view other than the WeChat row or its button means Alipay, e.g. a click on the
        // Alipay row checks Alipay and unchecks WeChat.
        boolean wechat = view == pointsChargePayWxpay || view == pointsChargePayWxpayCheckBox;
        pointsChargePayWxpayCheckBox.setChecked(wechat);
        pointsChargePayAlipayCheckBox.setChecked(!wechat);
    }

    @OnClick(R.id.points_charge_pay_pay_action)
    protected void pay() {
        // With neither button checked nothing happens; the cast is needed because this class
        // extends the raw BaseActivity type.
        if (pointsChargePayWxpayCheckBox.isChecked()) {
            ((PointsChargePresenter) model).payWithWechat();
        } else if (pointsChargePayAlipayCheckBox.isChecked()) {
            ((PointsChargePresenter) model).payWithAlipay();
        }
    }

    @Override
    public PointsChargePriceJson getSelectedPrice() {
        // The presenter asks for the package here, so a screen opened without chargePrice yields
        // null.
        return getIntent().getParcelableExtra("chargePrice");
    }

    /**
     * Shows the points and the price of the chosen option.
     */
    @Override
    public void showChargeSelection(Integer currentPoints, PointsChargePriceJson price) {
        pointsChargePayChargePoints.setText(String.valueOf(price.points));
        // The amount is prefixed with ￥, e.g. a price of 6 shows as "￥6".
        pointsChargePayMoney.setText("￥" + price.price);
    }

    @Override
    public void showNotice(String notice) {
        ToastUtil.showText(this, notice);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            // Not cancellable, so the user cannot dismiss it while the request runs.
            loadingDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, getSupportFragmentManager())
                    .setMessageResource(R.string.progress_msg_default).setCancelable(false));
        } else {
            // Dismisses the dialog kept by the last setLoading(true).
            dismissDialog(loadingDialog);
        }
    }

    /**
     * No second payment starts while one is on its way.
     */
    @Override
    public void setPaying(boolean paying) {
        payAction.setEnabled(!paying);
    }

    /**
     * The payment choice can change again once a payment is over.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        // Only the rows change here; the radio buttons keep their own enabled state.
        pointsChargePayWxpay.setEnabled(refreshing);
        pointsChargePayAlipay.setEnabled(refreshing);
    }

    /**
     * WeChat Pay is offered only when the app registered with WeChat.
     */
    @Override
    public void setEnabled(boolean enabled) {
        pointsChargePayWxpay.setEnabled(enabled);
        pointsChargePayWxpayCheckBox.setEnabled(enabled);
        // If WeChat was chosen when it becomes unavailable, the choice moves to Alipay by the same
        // path as a tap on the Alipay row.
        if (!enabled && pointsChargePayWxpayCheckBox.isChecked()) {
            changePaymentWay(pointsChargePayAlipay);
        }
    }

    @Override
    public void showPayResult() {
        // The toast is shown before finish and stays visible after the screen is gone.
        ToastUtil.showResId(this, R.string.alert_msg_points_charge_success);
        finish();
    }

    @Override
    public Activity getActivity() {
        // Lets the presenter reach this screen as an Activity.
        return this;
    }
}
