/*
 * Binds a mobile number to the current account. The view supplies the phone, current password, new
 * password and SMS code, and register sends them to the user manager. Each call to
 * updateSubmitState decides whether the send-code and submit buttons are enabled. startCountDown
 * requests an SMS code and runs a Timer that ticks once a second, with each tick posted to the
 * main thread through the handler. The counting flag links the two, keeping send-code off while a
 * countdown runs. onDestroy cancels the timer and drops the handler.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.StringUtils;
import com.evretro.view.ActivityFormView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterPresenter extends BasePresenter<ActivityFormView> {

    /**
     * Seconds left on the send-code countdown; it is changed on the timer thread and read on the
     * main thread.
     */
    int countDown;
    Timer timer;
    Handler handler;
    /**
     * True from the start of a countdown until the countdown ends or the code request fails.
     */
    boolean counting=false;

    public RegisterPresenter(ActivityFormView activityFormView){
        super(activityFormView);
        // Bound to the main looper, so timer ticks can update the view from the UI thread.
        handler= new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStart(){
        super.onStart();
        updateSubmitState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (hasUser()==false){
            finishHost();
        }
    }

    public void register() {
        prepare();
        view.setSubmitEnabled(false);
        view.showProgress();
        // Submit stays disabled while the request runs and is enabled again only on failure; on
        // success the view closes the screen.
        userManager.bindMobile(view.getPhone().toString(), view.getPassword().toString(), view.getNewPassword().toString(),view.getSmsCode().toString(), new ResultCallback<ImageRecord>() {
            @Override
            public void onSuccess(ImageRecord result) {
                if(view==null)
                    return;
                view.hideProgress();
                view.finishWithSuccess();
            }

            @Override
            public void onFailure(String message, Throwable error) {
                if(view==null)
                    return;
                view.hideProgress();
                view.showToast(getErrorMessage(message, error));
                view.setSubmitEnabled(true);
            }
        });
    }

    public void updateSubmitState() {
        prepare();

        boolean needCheck;

        // The current password length is only checked when the current account has a user name.
        if (TextUtils.isEmpty(userManager.getCurrentAccount().getUsername())){
            needCheck=false;
            view.setRequired(false);
        }else {
            needCheck=true;
            view.setRequired(true);
        }


        // An invalid phone disables both buttons and stops before any password check.
        if(!StringUtils.isMobile(view.getPhone())){
            view.setSubmitEnabled(false);
            view.setSendCodeEnabled(false);
            return;
        }else {
            view.setSendCodeEnabled(!counting);
        }

        // The allowed password length range comes from integer resources and applies to both
        // passwords.
        int startLength = context.getResources().getInteger(R.integer.password_length_min);
        int endLength = context.getResources().getInteger(R.integer.password_length_max);


        if(needCheck&&!StringUtils.isLengthBetween(view.getPassword(),startLength,endLength)){
            view.setSubmitEnabled(false);
            return;
        }else if(view.getNewPassword()!=null&&!StringUtils.isLengthBetween(view.getNewPassword(),startLength,endLength)){
            view.setSubmitEnabled(false);
            return;
        }else if(StringUtils.isBlank(view.getSmsCode())){
            view.setSubmitEnabled(false);
            return;
        }
        view.setSubmitEnabled(true);
    }

    public void startCountDown() {
        // A second call during a countdown does nothing, so no extra timer or code request is
        // started.
        if(counting){
            return;
        }

        prepare();
        timer=new Timer();
        countDown = context.getResources().getInteger(R.integer.send_sms_code_count_down_second);

        view.setSendCodeEnabled(false);
        view.setCountDown(countDown);
        counting=true;

        // The first tick comes after one second and ticks then repeat every second. With a start
        // value of 60, the view shows 60, then 59 and so on down to 0. The next tick cancels the
        // timer and restores the button, about 61 seconds after the start.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                Runnable runnable;
                // The fields are copied into locals because onDestroy can set them to null on the
                // main thread while this runs on the timer thread.
                Timer currentTimer=timer;
                Handler currentHandler=handler;
                if(countDown<1){
                    if(currentTimer!=null){
                        currentTimer.cancel();
                    }
                    counting=false;
                    runnable=new Runnable() {
                        @Override
                        public void run() {
                            view.setSendCodeEnabled(true);
                            view.resetSendCodeText();
                        }
                    };
                }else {
                    countDown--;
                    runnable=new Runnable() {
                        @Override
                        public void run() {
                            view.setCountDown(countDown);
                        }
                    };
                }
                if(currentHandler!=null){
                    currentHandler.post(runnable);
                }
            }
        }, 1000, 1000);

        userManager.sendBindMobileCode(view.getPhone().toString(), new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result2) {
                // A reply with a non-zero code is handled as a failure, which ends the countdown
                // early.
                if(result2.code!=0){
                    onFailure(result2.msg,null);
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {
                if(timer!=null){
                    timer.cancel();
                }

                // The timer is stopped and countDown is zeroed before the view check, so no later
                // tick updates the view.
                countDown=0;
                if(view==null)
                    return;
                view.showToast(getErrorMessage(message, error));
                view.setSendCodeEnabled(true);
                view.resetSendCodeText();
                counting=false;
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
            timer=null;
        }

        // This runs after the timer is cancelled. A task that was already running skips posting
        // once the handler is null.
        handler=null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent familyCacheEvent){
        finishHost();
    }
}
