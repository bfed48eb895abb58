/*
 * Explains why signing up is not possible yet, picking the label text from
 * activities.activitiesTimeStatus and, for status 1, counting down to activities.enrollStartTime.
 * A java.util.Timer thread ticks each second: it cuts remainingTime by 1000 ms, advances
 * activities.serverTime by the same amount and posts updateLabel to the main thread. When no time
 * is left, the host activity is told through CountdownListener. onPause stops the timer, and
 * onResume shifts serverTime by the paused span before restarting. A header supplied by a host
 * implementing ActivityAttendPageView is placed in headerCo.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.util.DateUtils2;
import com.evretro.view.ActivityAttendPageView;
import com.almenix.lib.util.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ActivitiesAttendSignUpNotAllowedAttendFragment extends PresenterFragment<ActivityItemPresenter> {
    @BindView(R.id.activities_attend_sign_up_not_allowed_header_co)
    FrameLayout headerCo;
    @BindView(R.id.activities_attend_sign_up_not_allowed_attend_image)
    ImageView image;
    @BindView(R.id.activities_attend_sign_up_not_allowed_attend_label)
    TextView label;
    /**
     * Created lazily by postLabelUpdate together with a Handler on the main looper, so
     * updateLabel, which sets label text, runs on the UI thread even when posted from the timer
     * thread.
     */
    private Runnable updateRunnable;
    private Handler handler;
    View headerView;

    ActivitiesJson activities;
    boolean pointsEnough;
    int userPoints;

    @Override
    public ActivityItemPresenter createPresenter() {
        return null;
    }

    Timer timer;
    /**
     * Milliseconds until enrollment opens, written by the timer thread and read by updateLabel on
     * the main thread.
     */
    long remainingTime;

    String labelFormat;
    long lastPauseTime = 0;

    /**
     * Moves serverTime forward in place, e.g. 5000 ms plus an offset of 1000 gives 6000, so the
     * same-day check and the next startCountdown both see the advanced clock.
     */
    private void offsetServerTime(long offset){
        //把服务器时间向后推移offset毫秒
        long serverUpdatedTime = activities.serverTime.getTime() + offset;
        activities.serverTime.setTime(serverUpdatedTime);
    }

    /**
     * A gap of 90500 ms starts ticks after a one-second delay, and the immediate postLabelUpdate
     * shows 01:30 before the first tick; a gap of zero or less notifies the listener at once and
     * starts no timer.
     */
    private void startCountdown(){
        this.remainingTime = activities.enrollStartTime.getTime() - activities.serverTime.getTime();
        if(remainingTime>0){
            if(null!=timer){
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new CountdownTask(),1000,1000);
            postLabelUpdate();
        }else{
            notifyCountdownFinished();
        }
    }

    private void postLabelUpdate(){
        // Synchronized because both the main thread and the timer thread call this, and both may
        // lazily create the shared handler and runnable.
        synchronized (this){
            if(null==handler){
                handler = new Handler(Looper.getMainLooper());
            }
            if(null==updateRunnable){
                updateRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateLabel();
                    }
                };
            }
            if(labelFormat==null){
                labelFormat = getString(R.string.activities_attend_action_label_not_reached_enroll_time);
            }
        }
        handler.post(updateRunnable);
    }

    private void updateLabel(){
        String text;
        // Integer division truncates: 1500 ms shows 00:01 and 500 ms shows 00:00, and the tick
        // that takes it to -500 notifies the listener instead of setting text.
        if(TimeUtils.isSameDay(activities.enrollStartTime,activities.serverTime)){
            //同一天的时候显示余下的时间长度
            if(this.remainingTime > 0){
                String remaining = DateUtils.formatElapsedTime(this.remainingTime/1000);
                text = String.format(labelFormat,remaining);
            }else{
                //倒计时到了，通知外界
                this.notifyCountdownFinished();
                return;
            }
        }else{
            //不是同一天的时候显示时间
            String datetimeMinute = DateUtils2.getDateTimeMinuteFormat().format(activities.enrollStartTime);
            text = String.format(labelFormat,datetimeMinute);
        }
        label.setText(text);
    }

    private void notifyCountdownFinished(){
        FragmentActivity activity = getActivity();
        // Hosts that do not implement CountdownListener get no notice.
        if(activity instanceof CountdownListener){
            ((CountdownListener) activity).onCountdownFinished();
        }
    }

    /**
     * Returns if headerView already sits in headerCo, and otherwise detaches it from any other
     * parent first, since a View may have only one parent.
     */
    private void attachHeader(){
        if(headerView!=null&&headerCo!=null){
            ViewParent parent = headerView.getParent();
            if(parent==headerCo){
                return;
            }
            if(parent instanceof ViewGroup){
                ((ViewGroup) parent).removeView(headerView);
            }
            headerCo.addView(headerView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Status 0 shows one of two texts depending on pointsEnough, 1 starts the countdown, and 2
        // and 3 show fixed texts; any other value leaves the label unchanged.
        switch (activities.activitiesTimeStatus){
            case 0:
                if(pointsEnough){
                    this.label.setText(R.string.activities_attend_num_left_eq_zero);
                }else{
                    String text = getString(R.string.activities_attend_user_points_not_enough_format, this.userPoints);
                    this.label.setText(text);
                }
                break;
            case 1:
                startCountdown();
                break;
            case 2:
                    this.label.setText(R.string.activities_attend_action_label_reach_deadline);
                break;
            case 3:
                    this.label.setText(R.string.activities_attend_action_label_reach_end);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments are required, because the activities parcelable feeds every branch; userPoints
        // stays 0 when its key is absent.
        activities = (ActivitiesJson) arguments.getParcelable("activities");
        pointsEnough = arguments.getBoolean("pointsEnough");
        userPoints = arguments.getInt("userPoints", userPoints);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View r = inflater.inflate(R.layout.fragment_activities_attend_sign_up_not_allowed_attend, container, false);
        ButterKnife.bind(this, r);

        FragmentActivity activity = getActivity();
        if(activity instanceof ActivityAttendPageView){
            headerView = ((ActivityAttendPageView) activity).createView(this.headerCo, inflater, false);
            attachHeader();
        }
        return r;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headerView = null;
        if(null!=handler){
            handler.removeCallbacks(updateRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot be rescheduled, so startCountdown builds a new one on resume.
        if(timer!=null){
            timer.cancel();
        }
        lastPauseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null timer means startCountdown already ran postLabelUpdate, so labelFormat and
        // handler exist for the direct updateLabel call; e.g. a 30000 ms pause moves serverTime
        // 30000 ms ahead before remainingTime is recomputed.
        if(lastPauseTime>0&&timer!=null){
            long shouldOffsetTime = SystemClock.elapsedRealtime()-lastPauseTime;
            if(shouldOffsetTime>0) {
                offsetServerTime(shouldOffsetTime);
                updateLabel();
                startCountdown();
            }

        }
    }

    /**
     * Runs on the Timer thread once a second; when remainingTime is already zero or less, it
     * cancels the timer instead of posting.
     */
    private class CountdownTask extends TimerTask {

        @Override
        public void run() {
            if(remainingTime>0){
                remainingTime = remainingTime - 1000;
                offsetServerTime(1000);
            }else{
                if(null!=timer){
                    timer.cancel();
                }
                return;
            }
            postLabelUpdate();
        }
    }

    /**
     * Implemented by the host activity to learn that the enrollment start time has been reached.
     */
    public interface CountdownListener{
        void onCountdownFinished();
    }
}
