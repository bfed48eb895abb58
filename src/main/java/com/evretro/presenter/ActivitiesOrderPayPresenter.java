/*
 * Runs the payment screen for an activity sign-up order. On create it syncs the order from the
 * server, and either shows it as already paid or shows it with a per-second countdown and offers
 * WeChat or Alipay payment. Each payment path first fetches signed parameters from the server and
 * hands them to the payment SDK. When the client reports success, it asks the server to confirm
 * the payment before showing success. The countdown changes order.countDownTime on a Timer thread
 * and repaints on the main thread. onPause stops it, and onResume takes the time spent in the
 * background off it and restarts it. Outcomes go out on the EventBus: GroupIdEvent for a paid
 * order, UserIdEvent on expiry and ActivityIdEvent on cancel.
 */
package com.evretro.presenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.evretro.R;
import com.evretro.entity.AliPayResult;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.shop.ActivitiesOrderSyncJson;
import com.evretro.entity.json.shop.AliPayReqJson;
import com.evretro.entity.json.shop.WXPayReqJson;
import com.evretro.event.MessageEvent;
import com.evretro.event.activity.ActivityIdEvent;
import com.evretro.event.activity.GroupIdEvent;
import com.evretro.event.activity.UserIdEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ActivityOrderView;
import com.wxapi.sdk.core.model.WxPayRequest;
import com.wxapi.sdk.core.openapi.WxApi;
import com.wxapi.sdk.core.openapi.WxApiFactory;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesOrderPayPresenter extends BasePresenter<ActivityOrderView> {

    /**
     * Set just before the WeChat request is sent and cleared by the MessageEvent handler; if it is
     * still set at onResume, the payment is treated as abandoned and both pay buttons are
     * re-enabled.
     */
    boolean wxPaying;
    /**
     * Set when the countdown ends while the view is not alive, so showOrderExpired runs on the next
     * onResume instead.
     */
    boolean pendingFinish;
    /**
     * WeChat API handle created in onCreate; it is registered with appId again before each payment
     * request and on every resume.
     */
    WxApi orderSync;
    String appId;
    ActivitiesManager activitiesManager;
    ActivitiesOrderSyncJson order;
    Timer timer;
    /**
     * Bound to the main looper so countdown ticks coming from the Timer thread can touch the view.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable refreshCountDown =
            new Runnable() {
                @Override
                public void run() {
                    updateCountDownView();
                }
            };
    TimerTask countDownTask;
    /**
     * elapsedRealtime recorded at the last onPause, 0 until the first pause; it is kept in the
     * saved state so the background time can still be deducted after the presenter is recreated.
     */
    long lastStopTime = 0L;

    public ActivitiesOrderPayPresenter(ActivityOrderView view) {
        super(view);
    }

    /**
     * Copies the server-signed fields into the WeChat request; only appId, read from the ShareSDK
     * WeChat config in onCreate, and the fixed package value come from this side.
     */
    private WxPayRequest buildWxRequest(WXPayReqJson wxPayReq){
        WxPayRequest payRequest=new WxPayRequest();
        payRequest.appId = appId;
        payRequest.partnerId=wxPayReq.partnerId;
        payRequest.prepayId=wxPayReq.prepayId;
        payRequest.packageValue="Sign=WXPay";
        payRequest.nonceStr=wxPayReq.nonceStr;
        payRequest.timeStamp=wxPayReq.timeStamp;
        payRequest.sign=wxPayReq.sign;
        return payRequest;
    }

    /**
     * Asks the server for the order's payment status, passing self through (true after WeChat,
     * false after Alipay). Code 0 broadcasts the paid group and shows success. A non-zero code is
     * routed into onFailure, which re-enables both pay buttons so the user can try again.
     */
    private void confirmPayment(boolean self) {
        prepare();
        view.setPaying(false);
        view.setCheckingPayment(true);
        activitiesManager.queryPaymentStatus(userManager.getCurrentAccount(), order.orderId, self, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson json) {
                if (json.code == 0) {
                    // Posted before the view check so listeners learn of the payment even if this
                    // screen is already gone.
                    EventBus.getDefault().post(new GroupIdEvent(order.activities.id));
                    if (view != null) {
                        view.setCheckingPayment(false);
                        view.showPaySuccess();
                    }
                } else {
                    onFailure(json.msg, null);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                if (view == null) {
                    return;
                }
                view.setCheckingPayment(false);
                view.setWxpayEnabled(true);
                view.setAlipayEnabled(true);
                view.showToast(getErrorMessage(error, e));
            }
        });
    }

    /**
     * Used when fetching payment parameters fails; unlike showPayFailed it also closes the host
     * screen.
     */
    private void showError(String msg, Throwable t) {
        if (view == null) {
            return;
        }
        view.setPaying(false);
        view.showToast(getErrorMessage(msg, t));
        finishHost();
    }

    /**
     * Treats a null countdown as 0 and converts milliseconds to whole seconds for display, e.g.
     * 125000 ms gives 125 s, shown by formatElapsedTime as 02:05. Once the value is 0 or below it
     * ends the order instead.
     */
    private void updateCountDownView() {
        if (view != null) {
            long countDownTime = order.countDownTime == null ? 0L : order.countDownTime;
            if (countDownTime <= 0L) {
                onCountDownFinished();
            } else {
                view.setCountDownText(context.getString(R.string.attend_sign_up_pay_count_down_format, DateUtils.formatElapsedTime(countDownTime / 1000L)));
            }
        }
    }

    /**
     * Broadcasts the expiry, then either shows it now or, if the view is not alive, leaves it for
     * the next onResume through pendingFinish.
     */
    private void onCountDownFinished() {
        EventBus.getDefault().post(new UserIdEvent(order.activities.id));
        if (view.isAlive()) view.showOrderExpired();
        else pendingFinish = true;
    }

    /**
     * Cancels any running timer first so a restart from onResume never leaves two timers ticking.
     * Each tick subtracts 1000 ms, the first after one second. For 3000 ms the ticks give 2000,
     * 1000 and 0; the timer cancels itself on the last one, and the refresh it still posts calls
     * onCountDownFinished.
     */
    private void startCountDown() {
        if (timer != null) timer.cancel();
        long countDownTime = order.countDownTime == null ? 0L : order.countDownTime;
        if (countDownTime <= 0L) {
            onCountDownFinished();
        } else {
            // Ticks once per second off the main thread; the view is refreshed through the handler
            countDownTask = new TimerTask() {
                @Override
                public void run() {
                    long countDownTime = order.countDownTime == null ? 0L : order.countDownTime;
                    order.countDownTime = countDownTime - 1000L;
                    if (order.countDownTime <= 0L && timer != null) timer.cancel();
                    handler.post(refreshCountDown);
                }
            };
            timer = new Timer();
            timer.schedule(countDownTask, 1000L, 1000L);
        }
    }

    /**
     * Reached when the payment SDK reports anything but success; the screen stays open, with both
     * pay buttons usable again.
     */
    private void showPayFailed() {
        if (view == null) {
            return;
        }
        view.setWxpayEnabled(true);
        view.setAlipayEnabled(true);
        view.setPaying(false);
        view.showToast(context.getString(R.string.error_msg_activities_order_pay));
    }

    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager = dataManager.getActivitiesManager();
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Keys must match those read in restoreState.
        outState.putLong("lastStopTime", lastStopTime);
        outState.putParcelable("order", order);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(context.getApplicationContext());
        // Reading the AppId from the WeChat platform config needs the SDK initialised on the line
        // above.
        appId = ShareSDK.getPlatform(Wechat.NAME).getDevinfo("AppId");
        orderSync = WxApiFactory.createApi(context, null);
        view.setLoading(true);
        activitiesManager.syncOrder(userManager.getCurrentAccount(), view.getOrderId(), new ResultCallback<ActivitiesOrderSyncJson>() {
            @Override
            public void onSuccess(ActivitiesOrderSyncJson orderSyncJson) {
                // The paid broadcast happens before the view check, so it is not lost if the
                // screen closed meanwhile.
                if (orderSyncJson.code == 0 && orderSyncJson.payed) EventBus.getDefault().post(new GroupIdEvent(orderSyncJson.activities.id));
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                if (orderSyncJson.code == 0) {
                    if (orderSyncJson.payed) {
                        view.showPaySuccess();
                    } else {
                        // order is only assigned for an unpaid order; on the paid path it stays
                        // null, so both pay methods return immediately.
                        order = orderSyncJson;
                        view.showOrderSync(order);
                        // The WeChat option is shown only when registering the app with WeChat
                        // succeeds.
                        view.setWxpayVisible(orderSync.registerApp(appId));
                        // Painting before starting the timer shows the remaining time at once
                        // instead of after the first one-second tick.
                        updateCountDownView();
                        startCountDown();
                    }
                } else {
                    // A non-zero code is handled like a request failure: toast and close the
                    // screen.
                    onFailure(orderSyncJson.msg, null);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                if (view == null) {
                    return;
                }
                view.showToast(getErrorMessage(error, e));
                finishHost();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A countdown that ended while the screen was hidden takes priority; nothing else in
        // onResume runs in that case.
        if (pendingFinish) {
            pendingFinish = false;
            view.showOrderExpired();
        } else {
            orderSync.registerApp(appId);
            if (wxPaying) {
                wxPaying = false;
                view.setPaying(false);
                view.setWxpayEnabled(true);
                view.setAlipayEnabled(true);
            }
            // Take the time spent in the background off the remaining countdown
            if (lastStopTime > 0L && timer != null && order != null) {
                long lossTime = SystemClock.elapsedRealtime() - lastStopTime;
                if (lossTime > 0L) {
                    // Normalising null first keeps the subtraction from unboxing a null Long.
                    if (order.countDownTime == null) order.countDownTime = 0L;
                    order.countDownTime -= lossTime;
                    updateCountDownView();
                    startCountDown();
                }
            }
        }
    }

    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        lastStopTime = savedState.getLong("lastStopTime", 0L);
        order = savedState.getParcelable("order");
    }

    public void updatePriceView() {
        // Charged only for a positive price; a null price counts as free.
        view.showCancelDialog(order.activities.chargeFee != null && order.activities.chargeFee > 0F);
    }

    /**
     * Locks the cancel action and both pay buttons while the attendance is deleted; success closes
     * the screen and failure restores all four. It reads order.activities without a null check, so
     * it depends on the order having been synced or restored.
     */
    public void cancelOrder() {
        prepare();
        view.setCancelable(false);
        view.setCancelling(true);
        view.setAlipayEnabled(false);
        view.setWxpayEnabled(false);
        activitiesManager.deleteAttend(userManager.getCurrentAccount(), order.activities.id, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson json) {
                if (json.code == 0) {
                    // Posted before the view check so the cancellation is broadcast even if the
                    // screen is gone.
                    EventBus.getDefault().post(new ActivityIdEvent(order.activities.id));
                }
                if (view == null) {
                    return;
                }
                view.setCancelling(false);
                if (json.code == 0) {
                    finishHost();
                } else {
                    onFailure(json.msg, null);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                if (view == null) {
                    return;
                }
                view.setAlipayEnabled(true);
                view.setWxpayEnabled(true);
                view.setCancelling(false);
                view.setCancelable(true);
                view.showToast(getErrorMessage(error, e));
            }
        });
    }

    /**
     * Does nothing before the order is synced. Both pay buttons are disabled while parameters are
     * fetched; the payment result comes back later as a MessageEvent, and a failure to get
     * parameters closes the screen.
     */
    public void payWithWeChat() {
        if (order == null) return;
        prepare();
        view.setPaying(true);
        view.setWxpayEnabled(false);
        view.setAlipayEnabled(false);
        activitiesManager.getWxPayParams(userManager.getCurrentAccount(), order.orderId, new ResultCallback<WXPayReqJson>() {
            @Override
            public void onSuccess(WXPayReqJson payReqJson) {
                if (view == null) {
                    return;
                }
                if (payReqJson.code == 0) {
                    // Set before sending so that a return to the screen without a result can be
                    // detected in onResume.
                    wxPaying = true;
                    WxPayRequest payRequest= buildWxRequest(payReqJson);
                    orderSync.registerApp(appId);
                    orderSync.sendRequest(payRequest);
                } else {
                    onFailure(payReqJson.msg, null);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                showError(error, e);
            }
        });
    }

    /**
     * Does nothing before the order is synced; the Alipay call itself runs in AliPayTask because
     * it blocks until the user finishes in the Alipay UI.
     */
    public void payWithAlipay() {
        if (order == null) return;
        prepare();
        view.setPaying(true);
        view.setWxpayEnabled(false);
        view.setAlipayEnabled(false);
        activitiesManager.getAliPayParams(userManager.getCurrentAccount(), order.orderId, new ResultCallback<AliPayReqJson>() {
            @Override
            public void onSuccess(AliPayReqJson payReqJson) {
                if (view == null) {
                    return;
                }
                if (payReqJson.code == 0) {
                    new AliPayTask(payReqJson.result).execute();
                } else {
                    onFailure(payReqJson.msg, null);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                showError(error, e);
            }
        });
    }

    /**
     * Clears wxPaying and treats event code 0 as a successful payment to be confirmed with the
     * server; any other code shows the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        wxPaying = false;
        if (event.code == 0) {
            confirmPayment(true);
        } else {
            showPayFailed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticking while hidden and records when, so onResume can deduct the time spent in
        // the background.
        if (timer != null) timer.cancel();
        lastStopTime = SystemClock.elapsedRealtime();
    }

    private class AliPayTask extends AsyncTask<Void, Void, AliPayResult> {

        String orderInfo;

        public AliPayTask(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        protected AliPayResult doInBackground(Void... params) {
            // PayTask.pay blocks until Alipay returns, hence the background thread; it needs the
            // host Activity to show its UI.
            PayTask payTask = new PayTask(view.getActivity());
            String result = payTask.pay(orderInfo);
            return new AliPayResult(result);
        }

        @Override
        protected void onPostExecute(final AliPayResult aliPayResult) {
            com.orhanobut.logger.Logger.d("aliPayResult:%s", aliPayResult);
            if (view == null) {
                return;
            }
            aliPayResult.getResult();
            String resultStatus = aliPayResult.getResultStatus();
            // Both statuses go on to the server-side payment check
            if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                // Both accepted statuses are confirmed with self set to false, unlike the WeChat
                // path.
                confirmPayment(false);
            } else {
                showPayFailed();
            }
        }

    }
}
