/*
 * Pays for one selected points price with WeChat Pay or Alipay. Each pay method asks the user
 * manager for an order, keeps its orderId and hands the signed data to the matching SDK. The
 * Alipay call runs in an AsyncTask whose result status picks the next step, while the WeChat
 * outcome arrives as a MessageEvent on the event bus. A reported success leads to
 * queryOrderStatus, which asks the server to confirm the order, then shows the result and the
 * current points. orderId is saved in the state bundle, so the check can still run after the
 * activity is recreated.
 */
package com.evretro.presenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.AliPayResult;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.shop.AliPayReqJson;
import com.evretro.entity.json.shop.PointsChargePriceJson;
import com.evretro.entity.json.shop.WXPayReqJson;
import com.evretro.event.MessageEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.BundleUtils;
import com.evretro.view.PointsChargeView;
import com.logging.core.Logger;
import com.wxapi.sdk.core.model.WxPayRequest;
import com.wxapi.sdk.core.openapi.WxApi;
import com.wxapi.sdk.core.openapi.WxApiFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsChargePresenter extends BasePresenter<PointsChargeView> {

    private class AlipayTask extends AsyncTask<Void, Void, AliPayResult> {

        /**
         * Signed order string from the server, passed unchanged to PayTask.
         */
        String orderInfo;

        public AlipayTask(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        protected AliPayResult doInBackground(Void... params) {
            // PayTask.pay blocks until the Alipay flow ends, so it runs here off the main thread.
            PayTask aliPay = new PayTask(view.getActivity());
            String result = aliPay.pay(orderInfo);
            return new AliPayResult(result);
        }

        @Override
        protected void onPostExecute(AliPayResult result) {
            Logger.log("aliPayResult:%s", result);
            result.getResult();
            // Any other status, including a missing one, is handled as a failed payment.
            String resultStatus = result.getResultStatus();
            // resultStatus 为“9000”时视为支付成功，再向服务器查询订单状态
            if (TextUtils.equals(resultStatus, "9000")) {
                queryOrderStatus(false);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // “8000”同样向服务器查询订单状态
                queryOrderStatus(false);
            } else {
                onPaymentFailed();
            }
        }

    }

    WxApi wxApi;
    PointsChargePriceJson chargePrice;
    /**
     * Order created by the server for the current payment. While it is null, queryOrderStatus does
     * nothing.
     */
    Long orderId;
    String wxAppId;
    /**
     * True from sending the WeChat request until a MessageEvent or the next onResume clears it.
     */
    boolean wxPayPending;

    public PointsChargePresenter(PointsChargeView v) {
        super(v);
    }

    private WxPayRequest buildWxPayRequest(final WXPayReqJson wxt) {
        WxPayRequest wp = new WxPayRequest();
        wp.appId = wxAppId;
        wp.partnerId = wxt.partnerId;
        wp.prepayId = wxt.prepayId;
        // Fixed package value that WeChat Pay expects for app payments; the other fields come from
        // the server reply.
        wp.packageValue = "Sign=WXPay";
        wp.nonceStr = wxt.nonceStr;
        wp.timeStamp = wxt.timeStamp;
        wp.sign = wxt.sign;
        return wp;
    }

    private void queryOrderStatus(boolean isWx) {
        if (orderId == null) return;
        prepare();
        // The paying indicator is swapped for a loading indicator while the server checks the
        // order.
        view.setPaying(false);
        view.setLoading(true);
        userManager.checkAlipayWxPayStatus(orderId, isWx, new ResultCallback<BaseSingleResultJson<ImageRecord>>() {
            @Override
            public void onSuccess(BaseSingleResultJson<ImageRecord> result) {
                // Code 0 means the order is confirmed. Other codes go to onFailure with the server
                // message. In both cases, if the view is still attached, the charge selection is
                // shown again with the current points.
                if (result.code == 0) {
                    if (view == null) return;
                    view.setLoading(false);
                    view.showPayResult();
                } else onFailure(result.msg, null);
                if (view == null) return;
                view.showChargeSelection(getCurrentUser().getPoints(), chargePrice);
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                if (view == null) return;
                view.setLoading(false);
                view.showNotice(getErrorMessage(msg, t));
                view.setRefreshing(true);
            }
        });
    }

    private void onChargeError(String msg, Throwable t) {
        if (view == null) return;
        view.setPaying(false);
        view.showNotice(getErrorMessage(msg, t));
        // Errors while creating an order close the screen, unlike payment failures, which keep it
        // open.
        finishHost();
    }

    private void onPaymentFailed() {
        if (view == null) return;
        view.setRefreshing(true);
        view.setPaying(false);
        // Shows a fixed message and leaves the screen open so the user can try again.
        view.showNotice(context.getString(R.string.error_msg_points_charge_pay));
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The WeChat app id is read from ShareSDK's Wechat platform settings, so the SDK is
        // initialised first.
        ShareSDK.initSDK(context.getApplicationContext());
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wxAppId = wechat.getDevinfo("AppId");
        if (wxApi == null)
            wxApi = WxApiFactory.createApi(context, null);
    }

    @Override
    public void saveState(Bundle out) {
        super.saveState(out);
        // Only a non-null orderId is written, since a Bundle long cannot hold null.
        if (orderId != null)
            out.putLong("orderId", orderId);
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        chargePrice = view.getSelectedPrice();
        // Without a selected price the host is closed, and the return skips the user check.
        if (chargePrice == null) {
            finishHost();
            return;
        }
        if (userManager.refreshCurrentUser() == null) {
            finishHost();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageRecord profile = userManager.refreshCurrentUser();
        view.showChargeSelection(profile.getPoints(), chargePrice);
        // Payment is enabled only when WeChat registration of the app id succeeds.
        view.setEnabled(wxApi.registerApp(wxAppId));
        // If the WeChat flow is still marked pending when the screen resumes, the paying state is
        // dropped and refreshing is switched on. The flag is cleared first, so this happens once
        // per request.
        if (wxPayPending) {
            wxPayPending = false;
            view.setPaying(false);
            view.setRefreshing(true);
        }
    }

    @Override
    protected void restoreState(Bundle inState) {
        super.restoreState(inState);
        // Restores the order saved by saveState so the order check can still run after recreation.
        orderId = BundleUtils.getLong(inState, "orderId");
    }

    public void payWithWechat() {
        if (chargePrice == null) return;
        prepare();
        view.setPaying(true);
        view.setRefreshing(false);
        userManager.requestWxPay(chargePrice.id, new ResultCallback<WXPayReqJson>() {
            @Override
            public void onSuccess(WXPayReqJson result) {
                if (view == null) return;
                if (result.code == 0) {
                    // Marked pending before WeChat opens, so returning to this screen without a
                    // result resets the paying state in onResume.
                    wxPayPending = true;
                    WxPayRequest wxPayRequest = buildWxPayRequest(result);
                    wxApi.registerApp(wxAppId);
                    wxApi.sendRequest(wxPayRequest);
                    orderId = result.orderId;
                } else {
                    onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                onChargeError(msg, t);
            }
        });
    }

    public void payWithAlipay() {
        if (chargePrice == null) return;
        prepare();
        view.setPaying(true);
        view.setRefreshing(false);
        userManager.requestAliPay(chargePrice.id, new ResultCallback<AliPayReqJson>() {
            @Override
            public void onSuccess(AliPayReqJson result) {
                if (view == null) return;
                if (result.code == 0) {
                    orderId = result.orderId;
                    // The result field holds the signed order info that the Alipay SDK needs.
                    new AlipayTask(result.result).execute();
                } else {
                    onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                onChargeError(msg, t);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent payResult) {
        wxPayPending = false;
        // Code 0 from WeChat leads to a server check with the WeChat flag set. Any other code
        // counts as a failed payment.
        if (payResult.code == 0) queryOrderStatus(true);
        else onPaymentFailed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }

}
