/*
 * Payment screen for an activity sign-up order. The presenter from createPresenter drives it
 * through the ActivityOrderView callbacks, and the button clicks are passed back to that
 * presenter. The layout is inflated only when showOrderSync first delivers order data, so the
 * bound views are null until then; that is why setCountDownText and setCancelable check for null.
 * The progress states share one progressDialog reference. Confirmation dialogs are told apart by
 * request code in onPositiveClick: 3 cancels the order, PAY_SUCCESS_TAG opens the result screen
 * and EXPIRED_TAG closes this one. Dismissing the request-code-0 loading dialog also finishes the
 * activity.
 */
package com.evretro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.listeners.PositiveButtonListener;
import com.avast.android.dialogs.listeners.DismissListener;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesPayStatus;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.shop.ActivitiesOrderSyncJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.ActivitiesOrderPayPresenter;
import com.evretro.util.TextFormatUtils;
import com.evretro.view.ActivityOrderView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class ActivitiesAttendSignUpPayActivity extends BaseActivity implements PositiveButtonListener, DismissListener, ActivityOrderView {
    /**
     * Request codes for the pay-success and order-expired dialogs. They must differ from 0 to 4,
     * which the progress and cancel dialogs use, because onPositiveClick and onDismiss branch on
     * these numbers.
     */
    static final int PAY_SUCCESS_TAG = 5;
    static final int EXPIRED_TAG = 6;
    /**
     * Set once the layout has been inflated and bound, so later order syncs only refresh the text
     * and never inflate or bind a second time.
     */
    boolean contentReady;
    android.support.v4.app.DialogFragment progressDialog;
    @BindView(R.id.attend_sign_up_pay_activities_title)
    TextView payActivitiesTitle;
    @BindView(R.id.attend_sign_up_pay_count_down)
    TextView payCountDown;
    @BindView(R.id.attend_sign_up_pay_total_fee)
    TextView payTotalFee;
    @BindView(R.id.attend_sign_up_pay_total_fee_layout)
    LinearLayout payTotalFeeLayout;
    @BindView(R.id.attend_sign_up_pay_cancel_attend)
    TextView payCancelAttend;
    @BindView(R.id.attend_sign_up_pay_wxpay)
    TextView payWxpay;
    @BindView(R.id.attend_sign_up_pay_alipay)
    TextView payAlipay;

    /**
     * Activity from the latest order sync. It is null until the first showOrderSync, which is why
     * addParams checks it before reading its id.
     */
    ActivitiesJson activities;
    /**
     * Read from the launching intent in onCreate and passed on as-is to the result screen after
     * payment succeeds.
     */
    ArrayList<GroupsJson> recommendGroups;
    ArrayList<ActivitiesJson> recommendActivities;
    android.support.v4.app.DialogFragment cancelAttendDialog;
    android.support.v4.app.DialogFragment orderExpiredDialog;
    android.support.v4.app.DialogFragment paySuccessDialog;

    @Override
    public ActivitiesOrderPayPresenter createPresenter() {
        return new ActivitiesOrderPayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recommendGroups = getIntent().getParcelableArrayListExtra("recommendGroups");
        recommendActivities = getIntent().getParcelableArrayListExtra("recommendActivities");
    }

    @Override
    public long getOrderId() {
        // A missing extra yields -1, which addParams treats as no order because it only reports
        // ids above zero.
        return getIntent().getLongExtra("orderId", -1L);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showOrderSync(ActivitiesOrderSyncJson json) {
        if (!contentReady) {
            contentReady = true;
            setContentView(R.layout.activity_attend_sign_up_pay);
            ButterKnife.bind(this);
            setTitleResource(R.string.title_activities_attend_sign_up_pay);
            setHomeAsUpEnabled();
        }
        activities = json.activities;
        payActivitiesTitle.setText(activities.title);
        // Formats the total as Chinese-locale currency before applyColorToNumbers colours the
        // digits. For example, a totalFee of 12.5 becomes a yuan sign followed by 12.50.
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        payTotalFee.setText(TextFormatUtils.applyColorToNumbers(this, numberFormat.format(json.totalFee)));
    }

    @Override
    public void setLoading(boolean loading) {
        // The loading, payment check and paying dialogs all share progressDialog, so a new one
        // replaces the reference to the previous one.
        if (loading)
            progressDialog = buildDialogFragment(ProgressDialogFragment
                    .newBuilder(this, fragmentManager)
                    .setMessageResource(R.string.progress_msg_sync_activities_order)
                    .setCancelable(false)
                    .setRequestCode(0));
        else
            dismissDialog(progressDialog);
    }

    @Override
    public void showToast(CharSequence message) {
        ToastUtil.showText(this, message);
    }

    @Override
    public void setCountDownText(CharSequence message) {
        // payCountDown is null until showOrderSync binds the views, so countdown text sent before
        // the first sync is dropped.
        if (payCountDown != null)
            payCountDown.setText(message);
    }

    @Override
    public void showCancelDialog(boolean charged) {
        // The message differs when charged is true; the dialog uses tag 3, which c() maps to
        // cancelOrder.
        String cancelDialogMsg = getString(charged ? R.string.alert_msg_cancel_attend_points_activities : R.string.alert_msg_cancel_attend_activities);
        cancelAttendDialog = buildDialogFragment(SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setTitle(R.string.dialog_title_cancel_attend_activities)
                .setMessage(cancelDialogMsg)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(3));
    }

    @Override
    public void setAlipayEnabled(boolean enabled) {
        ViewAlphaUtil.setEnabledForViews(enabled,payAlipay);
    }

    @Override
    public void setCancelling(boolean cancelling) {
        // Unlike the other progress states, this uses getSupportFragmentManager and request code
        // 4, which onDismiss does not act on, so dismissing it leaves the screen open.
        if (cancelling)
            progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, getSupportFragmentManager())
                    .setMessageResource(R.string.progress_msg_participator_cancel)
                    .setCancelableOnTouchOutside(true)
                    .setCancelable(false)
                    .setRequestCode(4));
        else
            dismissDialog(progressDialog);
    }

    @Override
    public void setCheckingPayment(boolean checking) {
        if (checking)
            progressDialog = buildDialogFragment(ProgressDialogFragment
                    .newBuilder(this, fragmentManager)
                    .setMessageResource(R.string.progress_msg_sync_activities_order_pay_status)
                    .setCancelable(false)
                    .setRequestCode(1));
        else
            dismissDialog(progressDialog);
    }

    @Override
    public void setPaying(boolean paying) {
        if (paying) {
            progressDialog = buildDialogFragment(ProgressDialogFragment
                    .newBuilder(this, fragmentManager)
                    .setMessageResource(R.string.progress_msg_paying)
                    .setCancelable(false)
                    .setRequestCode(2));
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void setWxpayEnabled(boolean enabled) {
        ViewAlphaUtil.setEnabledForViews(enabled,payWxpay);
    }

    @Override
    public void setWxpayVisible(boolean visible) {
        ViewAlphaUtil.setVisibleForViews(visible,payWxpay);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (payCancelAttend != null) payCancelAttend.setEnabled(cancelable);
    }

    @OnClick(R.id.attend_sign_up_pay_wxpay)
    protected void payByWX() {
        ((ActivitiesOrderPayPresenter) model).payWithWeChat();
    }

    @OnClick(R.id.attend_sign_up_pay_alipay)
    protected void payByAli() {
        ((ActivitiesOrderPayPresenter) model).payWithAlipay();
    }

    @OnClick(R.id.attend_sign_up_pay_cancel_attend)
    protected void cancelAttend() {
        ((ActivitiesOrderPayPresenter) model).updatePriceView();
    }

    @Override
    public void addParams(Map params) {
        // Each id is added only when it is known: the activity id after the first sync, and the
        // order id when the intent supplied a positive one.
        if (activities != null)
            params.put("param_activitiesId", activities.id.toString());
        long orderId = getOrderId();
        if (orderId > 0) params.put("param_activitiesOrderId", String.valueOf(orderId));
    }

    @Override
    public void onPositiveClick(int tag, Bundle params) {
        switch (tag) {
            case 3:
                ((ActivitiesOrderPayPresenter) model).cancelOrder();
                break;
            case PAY_SUCCESS_TAG:
                // After payment success is confirmed, the result screen receives both
                // recommendation lists, the PASS status, the order id and the activity. This
                // screen then finishes, so going back does not return to the paid order.
                Intent toAttendSignUpResultIntent = new Intent(ActivitiesAttendSignUpPayActivity.this, ActivitiesAttendSignUpResultActivity.class);
                toAttendSignUpResultIntent.putExtra("recommendGroups", recommendGroups);
                toAttendSignUpResultIntent.putExtra("resultType", ActivitiesPayStatus.PASS.toString());
                toAttendSignUpResultIntent.putExtra("recommendActivities", recommendActivities);
                toAttendSignUpResultIntent.putExtra("orderId", getOrderId());
                toAttendSignUpResultIntent.putExtra("activities", activities);
                startActivity(toAttendSignUpResultIntent);
                finish();
                break;
            case EXPIRED_TAG:
                // Confirming the expired notice closes the screen.
                finish();
                break;
            default:
                super.onPositiveClick(tag, params);
                break;
        }

    }

    @Override
    public void onDismiss(int tag, Bundle params) {
        // Only the loading dialog from setLoading uses request code 0, so dismissing it ends the
        // screen. Dismissals of the other dialogs are ignored here.
        if (tag == 0) {
            finish();
        }
    }

    @Override
    public void showPaySuccess() {
        // Not cancelable, so the only way out is the confirm button, handled under
        // PAY_SUCCESS_TAG. The expired dialog below works the same way with EXPIRED_TAG.
        paySuccessDialog = buildDialogFragment(SimpleDialogFragment.createBuilder(this, fragmentManager)
                .setTitle(R.string.dialog_title_activities_pay_success)
                .setMessage(R.string.alert_msg_activities_pay_success)
                .setCancelable(false)
                .setPositiveButtonText(R.string.confirm)
                .setRequestCode(PAY_SUCCESS_TAG));
    }

    @Override
    public void showOrderExpired() {
        orderExpiredDialog = buildDialogFragment(SimpleDialogFragment.createBuilder(this, fragmentManager)
                .setTitle(R.string.dialog_title_activities_order_expired)
                .setMessage(R.string.alert_msg_activities_order_expired)
                .setCancelable(false)
                .setPositiveButtonText(R.string.confirm)
                .setRequestCode(EXPIRED_TAG));
    }


    @Override
    public String getPageName() {
        return "page_activities_attend_sign_up_pay";
    }

}
