/*
 * Drives a registration form: it checks the mobile number and captcha, requests an SMS code with a
 * resend countdown, and submits the account. sendSmsCode starts the countdown before the network
 * call and stops it again on failure. A java.util.Timer ticks once a second off the main thread,
 * lowering countDown and posting countDownUpdater to the main handler to update the view. The
 * submitting and sending flags block duplicate submits and code requests. onDestroy cancels the
 * timer and clears the handler and runnable.
 */
package com.evretro.presenter;

import android.text.TextUtils;

import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.UserLifeRecordCallback;
import com.evretro.util.StringUtils;
import com.evretro.view.SearchHeaderView;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterPresenter2 extends BaseLoadingPresenter<SearchHeaderView> {

    public RegisterPresenter2(SearchHeaderView view) {
        super(view);
    }

    /**
     * submitting covers submitRegister; sending is true from startCountDown until resetTimer.
     */
    boolean submitting,sending=false;

    /**
     * Shows text for the first failing rule, mobile before captcha, and returns true only when
     * both pass.
     */
    private boolean validateInput(){
        if(!StringUtils.isValidMobile(view.getUsername())){
            view.showText(getContext().getString(R.string.error_msg_illegal_mobile_input));
        }else if(TextUtils.isEmpty(view.getCaptcha())){
            view.showText(getContext().getString(R.string.error_msg_illegal_jcaptcha_input));
        }else{
            return true;
        }
        return false;
    }

    /**
     * Full submit check: mobile and captcha, then password length within the resource range, then
     * a non-empty SMS code. An empty SMS code returns false without showing any text.
     */
    @Override
    protected boolean isRetryable() {
        if(!validateInput()){
            return false;
        }
        CharSequence pwd = view.getPassword();
        int minLength = context.getResources().getInteger(R.integer.password_length_min),maxLength=context.getResources().getInteger(R.integer.password_length_max);
        if(!StringUtils.isLengthBetween(pwd,minLength,maxLength)){
            view.showText(getContext().getString(R.string.error_msg_pwd_length_between, String.valueOf(minLength), String.valueOf(maxLength)));
            return false;
        }
        return !TextUtils.isEmpty(view.getSmsCode());
    }

    /**
     * Empty body, so calls to it have no effect here; submitRegister shows its own progress dialog
     * instead.
     */
    @Override
    public void updateLoadingState(){

    }

    /**
     * Seconds left; written by the timer thread and resetTimer, read on the main thread by
     * countDownUpdater.
     */
    int countDown;

    Runnable countDownUpdater = new Runnable() {
        @Override
        public void run() {
            if(view==null) {
                return;
            }
            // At 0 the send button is restored instead of showing a number.
            if(countDown>=1) {
                view.setCountDown(countDown);
            }else{
                view.enableSendCode();
                view.resetSendCodeText();
            }
        }
    };

    Timer timer;

    /**
     * Can be called more than once: it clears both fields, drops queued updater posts and cancels
     * any timer; startCountDown always makes a new Timer.
     */
    protected void resetTimer(){
        sending=false;
        countDown=0;
        if(mainHandler!=null && countDownUpdater!=null){
            mainHandler.removeCallbacks(countDownUpdater);
        }
        if(timer==null){
            return;
        }
        timer.cancel();
    }

    public void submitRegister() {
        // A second tap is ignored until one of the callbacks clears submitting.
        if (submitting) {
            return;
        }
        if(view==null) {
            return;
        }
        if (isRetryable()) {
            view.enableSubmit();
            view.showProgressDialog(R.string.progress_msg_register);
            submitting = true;
            userManager.registerAccount(view.getUsername().toString(),
                    view.getPassword().toString(),view.getSmsCode().toString(),view.getCaptcha().toString(),new UserLifeRecordCallback() {
                @Override
                public void onAccountResult(NoteRecord account,ImageRecord user) {
                    submitting = false;
                    // Posted before the view check, so listeners hear of the new account even if
                    // this screen is gone.
                    EventBus.getDefault().post(new FamilyResetEvent());
                    if(view==null) {
                        return;
                    }
                    view.dismissProgressDialog();
                    view.resetItems();
                }

                @Override
                public void onFailure(String msg, Throwable error) {
                    submitting=false;
                    if(view==null) {
                        return;
                    }
                    view.dismissProgressDialog();
                    view.showText(getErrorMessage(msg,error));
                    view.enableSubmit();
                    view.reloadCaptcha();
                }
            });
        }
    }

    public void sendSmsCode(){
        if(sending) {
            return;
        }
        if(!validateInput()) {
            return;
        }
        // The countdown starts before the request, so the button stays locked while it is in
        // flight; onFailure undoes this.
        prepare();
        startCountDown();
        userManager.sendRegisterCode(view.getUsername().toString(),view.getCaptcha().toString(),new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
                // A non-zero code goes through onFailure, so a server rejection resets the timer
                // just like a network error.
                if(result.code!=0) {
                    onFailure(result.msg,null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                // Runs before the view check so the timer stops even without a view.
                resetTimer();
                if(view==null) {
                    return;
                }
                view.enableSendCode();
                view.resetSendCodeText();
                view.showText(getErrorMessage(msg,error));
                view.reloadCaptcha();
            }
        });
    }

    protected void startCountDown(){
        resetTimer();
        timer = new Timer();
        // Length in seconds comes from a resource; the first tick fires one second later and then
        // every second.
        countDown = context.getResources().getInteger(R.integer.send_sms_code_count_down_second);
        view.disableSendCode();
        view.setCountDown(countDown);
        sending=true;
        timer.scheduleAtFixedRate(new CountDownTask(), 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetTimer();
        mainHandler=null;
        countDownUpdater=null;
    }

    private class CountDownTask extends TimerTask{

        @Override
        public void run() {
            // With no view the task cancels its own timer and posts nothing.
            if(view==null){
                resetTimer();
            }else {
                // With a countdown of 60, the ticks show 59 down to 1, and tick 60 brings it to 0,
                // so the updater re-enables sending. Tick 61 finds 0, calls resetTimer, which
                // cancels the timer, and posts once more.
                if(countDown>= 1) {
                    countDown--;
                } else {
                    resetTimer();
                }
                // The view is touched only on the main thread, so the update is posted instead of
                // run on the timer thread.
                ensureMainHandler();
                mainHandler.post(countDownUpdater);
            }
        }
    }


}
