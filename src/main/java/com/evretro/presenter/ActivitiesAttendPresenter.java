/*
 * Drives an event sign-up screen: it has the view validate the form, submits it for the current
 * account, and on success opens either payment or the sign-up result before closing the host. It
 * also derives how many points may be deducted and what the submit label shows, from the view's
 * price, the activity's deduction cap, the user's point balance and the points-to-money ratio. The
 * attendSync field is read without a null check by attend, getAttendLimit and the DismissEvent
 * handler, so it has to be set before any of them runs.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendResultJson;
import com.evretro.entity.json.activities.ActivitiesAttendSyncJson;
import com.evretro.entity.json.activities.ActivitiesPayStatus;
import com.evretro.event.activity.DismissEvent;
import com.evretro.event.activity.ItemIdEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.TextFormatUtils;
import com.evretro.view.ActivityAttendView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ActivitiesAttendPresenter<V extends ActivityAttendView>  extends BasePresenter<V> {

    ActivitiesManager activitiesManager;
    /**
     * Created with the presenter so it is never null when onAttendClick hands it to the view for
     * validation and attend hands it to the manager.
     */
    ActivitiesAttendFormJson attendForm=new ActivitiesAttendFormJson();
    ActivitiesAttendSyncJson attendSync;


    public ActivitiesAttendPresenter(V view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager=dataManager.getActivitiesManager();
    }



    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // With no signed-in user the host closes at creation, since attend submits with the
        // current account.
        if(!hasUser())
            finishHost();
    }

    protected void updateAttendButton(){
        int limit=getAttendLimit();
        view.setMaxDeductionPoints(limit);
        // The view gets the limit as its maximum, and the deduction control is shown only when
        // that limit is positive.
        view.setDeductionVisible(limit>0);
    }

    public final void onAttendClick(){
        CharSequence msg=view.validateAttendForm(attendForm, view.getDeductionPoints());
        // A null or empty message means the view accepted the form; any other text is shown and
        // nothing is submitted.
        if(TextUtils.isEmpty(msg))
            attend();
        else
            view.showMessage(msg);
    }

    protected void attend(){
        prepare();
        view.showAttendProgress(true);
        activitiesManager.submitAttendForm(userManager.getCurrentAccount(),
                attendSync.activities.id, attendForm, new ResultCallback<ActivitiesAttendResultJson>() {
            @Override
            public void onSuccess(ActivitiesAttendResultJson result) {
                // A null resultType counts as a failure and goes through onFailure with the
                // server's msg, which also hides the progress indicator.
                if(result.resultType!=null) {
                    // Posted before the view check so subscribers learn of the sign-up even when
                    // this screen is already gone.
                    EventBus.getDefault().post(new ItemIdEvent(attendSync.activities.id));
                } else {
                    onFailure(result.msg, null);
                    return;
                }
                if(view==null)
                    return;
                view.showAttendProgress(false);
                // The first flag is true only for NEEDPAY and the second only for DEFAULT; any
                // other status shows the plain success message.
                view.showAttendSuccess(result.resultType== ActivitiesPayStatus.NEEDPAY,result.resultType== ActivitiesPayStatus.DEFAULT);
                if(result.resultType== ActivitiesPayStatus.NEEDPAY)
                    view.openPayment(result.orderId,
                            result.recommendGroups,
                            result.recommendActivities);
                else
                    view.openSignUpResult(attendSync.activities,
                            result.resultType,
                            result.recommendGroups,
                            result.recommendActivities);
                // The host closes after either follow-up screen has been opened.
                finishHost();
            }

            @Override
            public void onFailure(String message, Throwable t) {
                if(view==null)
                    return;

                view.showAttendProgress(false);
                view.showMessage(getErrorMessage(message, t));
            }
        });
    }


    protected int getAttendLimit(){
        // A missing cap becomes -1 and a missing balance 0, and the limit is the smaller of the
        // two only when the cap is positive. Example: cap 500 and 320 points give 320; a null or
        // zero cap gives 0.
        int size=attendSync.activities.maxPointsDeduction==null ? -1 : attendSync.activities.maxPointsDeduction;
        int userPoint=attendSync.loginUser.points==null ? 0 : attendSync.loginUser.points;
        return size > 0 ? Math.min(size, userPoint) : 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DismissEvent event) {
        BigDecimal price=view.getPrice();
        if(price==null)
            return;

        // A zero price needs no deduction maths, so the label is plain confirm text.
        if(price.doubleValue()==0) {
            view.setSubmitText(context.getString(R.string.confirm));
        } else {
            // Rounding mode 0 is ROUND_UP, and this divide overload keeps the price's scale, so
            // intValue then drops the fraction. Example: price 10.50 with ratio 2 gives 5.25, then
            // 5 points.
            BigDecimal count=price.divide(new BigDecimal(attendSync.pointsMoneyRatio),0);
            int limit=getAttendLimit();
            // Taking the minimum keeps the maximum within the points that cover the price, the
            // activity cap and the user's balance.
            view.setMaxDeductionPoints(Math.min(count.intValue(), limit));

            int point=view.getDeductionPoints();
            if(point>0)
                price=price.subtract(new BigDecimal(point).multiply(new BigDecimal(attendSync.pointsMoneyRatio)));
            // Rounded half-up to two places and clamped at zero. Example: price 10.50 minus 6
            // points at ratio 2 gives -1.50, which is shown as 0.
            double realPrice=price.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if(realPrice<0)
                realPrice=0;
            view.setSubmitText(context.getString(R.string.confirm) + "(￥" + TextFormatUtils.formatDouble(realPrice) + ")");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        // A family cache event closes the host.
        finishHost();
    }
}
