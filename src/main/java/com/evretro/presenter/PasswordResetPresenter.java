/*
 * Resets a password with an SMS code. sendSmsCode starts a resend countdown and requests a code,
 * validateInputs enables the code button and submit from the field contents, and resetPassword
 * sends username, new password and code. The countdown decrements countDown on a Timer thread each
 * second and posts updateCountDown to a main-looper handler to update the view. codeSent stays
 * true while it runs and blocks another send. stopCountDown clears the counter and flag, drops
 * pending posts and cancels the timer; it runs on restart, on send failure, when the count is used
 * up and in onDestroy. A successful reset broadcasts FamilySyncEvent.
 */
package com.evretro.presenter;

import android.os.Handler;
import android.os.Looper;

import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.UserLifeRecordCallback;
import com.evretro.util.StringUtils;
import com.evretro.view.TitledView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PasswordResetPresenter extends BasePresenter<TitledView> {

    /**
     * Seconds left before another code may be requested; written on the Timer thread and read on
     * the main thread.
     */
    int countDown;
    Timer countDownTimer;
    boolean resetting;
    boolean codeSent = false;
    /**
     * Created lazily on the first tick and dropped in onDestroy.
     */
    Handler handler;
    Runnable updateCountDown =
            new Runnable() {

                @Override
                public void run() {
                    if (view == null) return;
                    // Any value of 1 or more is shown; at 0 the SMS code button and its label come
                    // back so a new code can be requested.
                    if (countDown >= 1) {
                        view.showCountDown(countDown);
                    } else {
                        view.enableSmsCodeButton();
                        view.showSmsCodeLabel();
                    }
                }
            };

    public PasswordResetPresenter(TitledView view) {
        super(view);
    }

    protected void initHandler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Can be called repeatedly: the null checks cover a never-started countdown and after
     * onDestroy, and cancelling a Timer twice has no further effect.
     */
    protected void stopCountDown() {
        codeSent = false;
        countDown = 0;
        if (handler != null && updateCountDown != null) handler.removeCallbacks(updateCountDown);
        if (countDownTimer == null) return;
        countDownTimer.cancel();
    }

    /**
     * The resetting flag blocks repeated submits until a callback clears it.
     */
    public void resetPassword() {
        if (resetting) return;
        prepare();
        resetting = true;
        view.disableSubmit();
        view.showProgressDialog(R.string.progress_msg_password_reset);
        userManager.resetPassword(
                view.getUsername().toString(),
                view.getPassword().toString(),
                view.getSmsCodeText().toString(),
                new UserLifeRecordCallback() {
                    @Override
                    public void onAccountResult(NoteRecord account, ImageRecord user) {
                        resetting = false;
                        // Broadcast before the view check so the sync request is not lost if the
                        // screen has closed.
                        EventBus.getDefault().post(new FamilySyncEvent());
                        if (view == null) return;
                        view.dismissProgressDialog();
                        view.resetItems();
                    }

                    @Override
                    public void onFailure(String error, Throwable e) {
                        resetting = false;
                        if (view == null) return;
                        view.dismissProgressDialog();
                        view.showText(getErrorMessage(error, e));
                        view.enableSubmit();
                    }
                });
    }

    public void validateInputs() {
        if (resetting || view == null) return;
        if (!StringUtils.isValid(view.getUsername())) {
            view.disableSmsCodeButton();
            view.disableSubmit();
            return;
        }
        // The SMS code button is only enabled when no countdown is running, so it does not cover
        // the countdown display.
        if (!codeSent) {
            view.enableSmsCodeButton();
        }
        CharSequence pwd = view.getPassword(), pwdConfirm = view.getSmsCodeText();
        // The two fields use different length ranges: 6 to 16 for the password, 6 to 7 for the
        // SMS code.
        if (StringUtils.isLengthValid(pwd, 6, 16) && StringUtils.isLengthValid(pwdConfirm, 6, 7)) {
            view.enableSubmit();
        } else {
            view.disableSubmit();
        }
    }

    public void sendSmsCode() {
        // Only one code request per countdown; codeSent is cleared again by stopCountDown or by a
        // failure.
        if (codeSent || view == null) return;
        prepare();
        // The countdown starts before the request, so the button is disabled at once; a failure
        // undoes it.
        startCountDown();
        userManager.sendPasswordResetCode(
                view.getUsername().toString(),
                new ResultCallback<BaseJson>() {
                    @Override
                    public void onSuccess(BaseJson json) {
                        // A non-zero server code counts as a failure; on success the countdown
                        // just keeps running.
                        if (json.code != 0) {
                            onFailure(json.msg, null);
                        }
                    }

                    @Override
                    public void onFailure(String error, Throwable e) {
                        stopCountDown();
                        if (view == null) {
                            return;
                        }
                        view.showText(getErrorMessage(error, e));
                        view.enableSmsCodeButton();
                        view.showSmsCodeLabel();
                        codeSent = false;
                    }
                });
    }

    /**
     * Shows the full count from the integer resource straight away, then ticks every second. With
     * 60, the display reaches 0 on the 60th tick and that refresh brings the button back. The 61st
     * tick finds 0, stops the timer and clears codeSent.
     */
    protected void startCountDown() {
        stopCountDown();
        countDownTimer = new Timer();
        countDown = context.getResources().getInteger(R.integer.send_sms_code_count_down_second);
        view.disableSmsCodeButton();
        view.showCountDown(countDown);
        codeSent = true;
        // Fixed-rate scheduling keeps ticks tied to the start time, so late runs do not stretch
        // the countdown.
        countDownTimer.scheduleAtFixedRate(
                new CountDownTask(), 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountDown();
        // The runnable is nulled after stopCountDown has removed its pending posts; later calls of
        // stopCountDown skip the removal because of the null check.
        handler = null;
        updateCountDown = null;
    }

    private class CountDownTask extends TimerTask {

        @Override
        public void run() {
            // A tick with no view stops the whole countdown instead of posting.
            if (view == null) {
                stopCountDown();
                return;
            }
            if (countDown >= 1) {
                countDown--;
            } else {
                stopCountDown();
            }
            // The handler is created here, on the Timer thread, but it is bound to the main
            // looper, so the refresh still runs on the main thread.
            initHandler();
            handler.post(updateCountDown);
        }
    }
}
