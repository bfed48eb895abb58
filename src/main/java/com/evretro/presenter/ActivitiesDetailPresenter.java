/*
 * The lifecycle calls drive the screen. onCreate loads the detail from the view, and onStart and
 * onResume render it. updateAttendState picks a branch that sets the button and attendState, and
 * onActionClick later reads that state. While enrolment has not opened, a Timer ticks on its own
 * thread, moves the stored server time forward and posts text updates to the main looper. onPause
 * cancels that timer and records the time, and onResume shifts the server time by the gap and
 * restarts the countdown. Follow and cancel go through ActivitiesManager callbacks that ignore
 * results once the view is gone.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.evretro.R;
import com.evretro.event.activity.CommentIdEvent;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesAttendStatus;
import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.entity.json.activities.ActivitiesConsultReplyJson;
import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesMemberLevel;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.DateUtils2;
import com.evretro.util.StringUtils;
import com.evretro.view.ActivityView;
import com.almenix.lib.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen for one activity. It picks the attend button state and runs a countdown until
 * enrolment opens. attendState codes: -1 means no action, 0 attend, 1 pay, 2 manage, 3 cancel, 4
 * organizer of a subject, 5 subject with sub-activities, 6 third-party attend.
 */
public class ActivitiesDetailPresenter extends BasePresenter<ActivityView> {

    ActivitiesManager manager;
    ActivitiesDetailJson detail;
    /**
     * This is the consult chosen by setReplyTarget, and submitConsultReply sends only while it is
     * set.
     */
    ActivitiesConsultJson replyTarget;
    /**
     * When set, onResume redraws the whole screen instead of catching up the countdown, and then
     * clears the flag.
     */
    boolean needsRefresh ;
    ActivitiesJson activity;
    /**
     * These are the main activity's children from findSubActivities, or null when it has none.
     */
    List<ActivitiesJson> subActivities;
    Timer countdownTimer;
    /**
     * Milliseconds until enrolment opens. Both the Timer thread and the main thread write this
     * field.
     */
    long remainingMillis;
    private Runnable refreshTask;
    private Handler handler;
    String countdownFormat;
    SimpleDateFormat dateFormat;
    /**
     * -1 means the action button does nothing until a state is resolved.
     */
    int attendState =-1;
    /**
     * The elapsedRealtime of the last pause, or 0 when the screen has never paused; onResume skips
     * the catch-up while it is 0.
     */
    long lastStopTime=0;

    public ActivitiesDetailPresenter(ActivityView view) {
        super(view);
    }

    /**
     * Maps the id of the given activity, as a string key, to child ids through activitiesTreeMap.
     * It returns null when there is nothing to show, and the children come back in the tree's id
     * order.
     */
    private ArrayList<ActivitiesJson> findSubActivities(final ActivitiesJson activity) {
        if(detail==null||activity==null)return null;
        Map<String, List<Long>> treeMap = detail.activitiesTreeMap;
        // A list of one entry can hold no children, so the tree is not searched.
        if(treeMap==null||treeMap.isEmpty()||detail.activitiesList.size()<=1)return null;
        List<Long> subIdList=treeMap.get(activity.id.toString());
        if(subIdList==null||subIdList.isEmpty())return null;
        ArrayList<ActivitiesJson> result=new ArrayList<>(subIdList.size());
        // Children are matched by id with a nested scan. A child id missing from the list is
        // skipped, and an id that appears twice in the list is added twice.
        for (Long subId:subIdList) {
            for (ActivitiesJson subActivity : detail.activitiesList) {
                if(subId.equals(subActivity.id))result.add(subActivity);
            }
        }
        return result;
    }

    /**
     * This also makes the button visible but leaves its enabled state alone, so callers set that
     * separately.
     */
    private void showActionLabel(int label) {
        view.setAttendVisible(true);
        view.setAttendText(context.getString(label));
    }

    private void shiftStartTime(ActivitiesJson activity, long shiftMillis) {
        // The stored server time is moved forward in place, so "now" moves on without a new
        // request. For example, 1000 ms per timer tick.
        activity.serverTime.setTime(activity.serverTime.getTime()+shiftMillis);
    }

    /**
     * Order matters here: subject, then canceled, then organizer, then time status. An earlier
     * branch hides the later ones.
     */
    private void updateAttendState(ActivitiesJson hasCurrent) {
        // A subject whose organizer is the current user hides the button. Otherwise the state
        // becomes 5, and with no sub-activities control falls to the final hide below while the
        // state stays 5.
        if(Boolean.TRUE.equals(hasCurrent.subject)){
            if(isOrganizer()){
                view.setAttendVisible(false);
                this.attendState =4;
                return;
            }
            this.attendState =5;
            if(this.subActivities!=null&& !this.subActivities.isEmpty()) {
                view.setAttendEnabled(true);view.setAttendVisible(true);
                showActionLabel(R.string.activities_attend_action_label_default_subject);
                return;
            }
        }else{
            if(Boolean.TRUE.equals(hasCurrent.canceled)){
                view.setAttendVisible(true);view.setAttendEnabled(false);
                view.setAttendText(context.getString(R.string.activities_attend_action_label_activities_canceled));
                this.attendState =-1;
                return;
            }
            if(this.isOrganizer()) {
                showActionLabel(R.string.activities_attend_action_label_manage);
                attendState =2;
                // The organizer gets view.setVisible(false) here and everyone else true, which
                // matches refreshView's !isOrganizer().
                view.setVisible(false);
                return;
            }
            view.setVisible(true);
            int timeStatus=hasCurrent.activitiesTimeStatus;
            // Time status: 0 open, 1 enrolment not started, 2 deadline passed, 3 ended. Any other
            // value falls through to -1.
            if(timeStatus==0){
                resolveAttendState(hasCurrent);return;
            }else if(timeStatus==1){
                startCountdown(hasCurrent);return;
            }else if(timeStatus==2){
                showDeadlineReached(hasCurrent);return;
            }else if(timeStatus==3){
                this.attendState =-1;
                view.setAttendVisible(true);view.setAttendEnabled(false);
                view.setAttendText(context.getString(R.string.activities_attend_action_label_reach_end));
                return;
            }
            // An unknown time status lands here, and the button is then hidden below.
            this.attendState =-1;
        }
        view.setAttendVisible(false);
    }

    private void startCountdown(ActivitiesJson item) {
        // For example, enrolment at 10:00:00 and server time 09:59:30 gives 30000 ms.
        remainingMillis = item.enrollStartTime.getTime()-item.serverTime.getTime();
        // A start time that has already passed, or is exactly now, skips the timer and resolves
        // the state at once.
        if(this.remainingMillis>0){
            // An older timer is cancelled first so that two timers never both advance serverTime.
            if(countdownTimer!=null)countdownTimer.cancel();
            countdownTimer=new Timer();
            // The first tick comes after one second. The postCountdownUpdate right after paints
            // the text without waiting for that tick.
            countdownTimer.schedule(new CountdownTask(),1000,1000);
            postCountdownUpdate();
        }else{
            resolveAttendState(item);
        }
    }

    private void showDeadlineReached(ActivitiesJson activitiesJson) {
        showActionLabel(R.string.activities_attend_action_label_reach_deadline);
        view.setAttendEnabled(false);
        attendState =-1;
    }

    private void resolveAttendState(ActivitiesJson item)
    {
        // Third-party registration takes precedence over the seat limit and over the user's
        // status.
        if(Boolean.TRUE.equals(item.thirdInfo))
        {
            showDefaultAction();
            this.attendState =6;
            return;
        }
        // A null attendance count is treated as 0. Example: userLimit 50 with 50 attending is
        // full, while 49 attending leaves one seat and skips this block.
        int alreadyAttend= item.alreadyAttend==null?0: item.alreadyAttend;
        // The event is full only when a limit is set (greater than 0) and the seats left are
        // exactly 0.
        if(item.userLimit>0&&(item.userLimit-alreadyAttend)==0)
        {
            // A paid-ticket activity that is full always shows the limit message, whatever the
            // user's status.
            if(Boolean.TRUE.equals(item.ticketPrice))
            {
                showUserLimitReached();return;
            }
            if(item.userAttentionStatus !=null)
            {
                // A full event still offers a cancel-style action to users whose attendance was
                // passed or not passed.
                if(item.userAttentionStatus == ActivitiesAttendStatus.PASS|| item.userAttentionStatus == ActivitiesAttendStatus.NOTPASS)
                {
                    showActionLabel(R.string.activities_attend_action_label_cancel);
                    this.attendState =3;
                    view.setAttendEnabled(true);
                }
                else
                {
                    showUserLimitReached();
                }
                return;
            }
            else
            {
                showUserLimitReached();
                return;
            }
        }
        // Once the event is known not to be full, a user with no status, or any ticket-priced
        // activity, gets the plain attend action.
        if(item.userAttentionStatus ==null)
        {
            showDefaultAction();
            return;
        }
        if(Boolean.TRUE.equals(item.ticketPrice))
        {
            showDefaultAction();
            return;
        }
        switch (item.userAttentionStatus)
        {
            case DEFAULT:
                // With status DEFAULT, price info leads to the pay state 1, and without it the
                // cancel action and state 3 are offered.
                if(Boolean.TRUE.equals(item.hasPriceInfo))
                {
                    showActionLabel(R.string.activities_attend_action_label_default_need_pay);
                    this.attendState =1;
                }
                else
                {
                    showActionLabel(R.string.activities_attend_action_label_cancel);
                    this.attendState =3;
                }
                view.setAttendEnabled(true);
                break;
            case PASS:
            case NOTPASS:
                showActionLabel(R.string.activities_attend_action_label_cancel);
                view.setAttendEnabled(true);
                this.attendState =3;
                break;
            // CANCEL offers attending again. Any other status leaves the button and attendState as
            // they were before this call.
            case CANCEL:
                showDefaultAction();
                break;
            default:
                break;
        }
    }

    private boolean isOrganizer(){
        // prepare runs before the current user is read. The result is false whenever the activity,
        // the user or the activity's owner is missing.
        prepare();
        ImageRecord user=getCurrentUser();
        return activity!=null&&user!=null&&activity.user!=null&& user.getUid().equals(activity.user.id);
    }

    private boolean hasPrice(){
        // This reads activity directly, so loadActivity must have run first; a null fee counts as
        // free.
        return activity.chargeFee!=null&&activity.chargeFee>0;
    }

    private void refreshView() {
        // Nothing is drawn until loadActivity has set both the detail and the main activity.
        if(detail==null||activity==null)return;
        view.showActivity(activity);
        // Null counts are shown as 0.
        view.showUsers(detail.attentions,detail.attentionsCount==null?0:detail.attentionsCount);
        view.setVisible(!isOrganizer());
        view.showConsults(detail.consults,detail.consultCount==null?0:detail.consultCount);
        view.showActivities(detail.recommendActivities);
        view.showPackages(subActivities);
        List<GroupsJson> relationGroups=detail.relationGroups;
        view.showGroups(relationGroups);
        // Every redraw recomputes the button from scratch, and for a status of 1 this also
        // restarts the countdown through startCountdown, which cancels any older timer.
        updateAttendState(activity);
    }

    private void postCountdownUpdate(){
        // Called from the Timer thread and the main thread, so the lazy setup is guarded. The text
        // is always updated on the main looper.
        synchronized (this) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            if (refreshTask == null) refreshTask =new Runnable() {
                @Override
                public void run() {
                    updateCountdownText();
                }
            };
            if(countdownFormat==null)countdownFormat= context.getString(R.string.activities_attend_action_label_not_reached_enroll_time);
        }
        // Any pending update is dropped first, so at most one update is queued.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    private void updateCountdownText() {
        ActivitiesJson item=activity;
        // The remaining time is recomputed from the two dates on every update, so the text follows
        // serverTime rather than the ticked counter.
        remainingMillis = item.enrollStartTime.getTime()-item.serverTime.getTime();
        String tip;
        // On the same day a live hh:mm:ss countdown is shown. On another day the enrolment start
        // date and time is shown.
        if(TimeUtils.isSameDay(item.enrollStartTime,item.serverTime)){
            if(remainingMillis>0){
                // For example, 30000 ms becomes 30 seconds, shown as 00:30.
                tip=String.format(countdownFormat, DateUtils.formatElapsedTime(remainingMillis/1000));
                view.setAttendEnabled(false);
                attendState =-1;
            }
            else
            {
                tip =context.getString(R.string.activities_attend_action_label_default);
                view.setAttendEnabled(true);
                attendState =0;
            }
        }
        else{
            if(dateFormat==null)dateFormat= DateUtils2.getDateTimeMinuteFormat();
            // When enrolment opens on another day, its date and minute are shown and attendState
            // is left unchanged.
            tip=String.format(countdownFormat, dateFormat.format(item.enrollStartTime));
            view.setAttendEnabled(false);
        }
        view.setAttendVisible(true);
        view.setAttendText(tip);
    }

    private void showUserLimitReached() {
        view.setAttendEnabled(false);
        showActionLabel(R.string.activities_attend_action_label_user_reach_limit);
        attendState =-1;
    }

    private void showDefaultAction() {
        showActionLabel(R.string.activities_attend_action_label_default);
        view.setAttendEnabled(true);
        attendState =0;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // manager exists only after onInit, so the reply, cancel and follow calls rely on init
        // having run.
        manager= dataManager.getActivitiesManager();
    }

    public void onSubActivityClick(final int position,final boolean fromLoading) {
        // Positions out of range are ignored.
        if(subActivities==null||position<0||position>=subActivities.size())return;
        final ActivitiesJson currentActivity=subActivities.get(position);
        // With fromLoading set, sign-up opens for the chosen child, or login when no user is
        // signed in; otherwise the child's intro opens. Both pass the child's own children, or
        // null.
        if(fromLoading) {
            if(this.hasUser())
                view.openSignUp(this.activity, currentActivity, findSubActivities(currentActivity));
            else view.openLogin();
        }else
            view.openDetailIntro(this.activity, currentActivity, findSubActivities(currentActivity));
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // The pause time is saved so the countdown can be caught up after the process is
        // recreated.
        outState.putLong("lastStopTime",lastStopTime);
    }

    public void setReplyTarget(ActivitiesConsultJson replyTarget) {
        // Only the organizer can choose a consult to reply to.
        if(isOrganizer()) {
            this.replyTarget = replyTarget;
            view.showReplyDialog(replyTarget);
        }
    }

    public void submitConsultReply(String replyContent) {
        this.prepare();
        // With no chosen consult or an empty reply nothing is sent, and no feedback is shown.
        if(replyTarget!=null&&!StringUtils.isEmpty(replyContent))
            manager.replyConsult(getCurrentProfile(),replyTarget.id,replyContent,new ResultCallback<ActivitiesConsultReplyJson>() {
                @Override
                public void onSuccess(ActivitiesConsultReplyJson reply) {
                    // Callbacks that arrive after the view is gone are dropped.
                    if(view==null)return;
                    view.showConsultReply(replyTarget,reply);
                }

                @Override
                public void onFailure(String errorMsg,Throwable t) {
                    if(view==null)return;
                    view.showToast(getErrorMessage(errorMsg,t));
                }
            });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart redraws every time the screen becomes visible.
        refreshView();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // loadActivity runs in onCreate, so the later lifecycle steps can rely on detail and
        // activity being set.
        this.loadActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // needsRefresh takes priority, because a full redraw already restarts the countdown, so no
        // catch-up is done.
        if(this.needsRefresh){
            this.refreshView();
            needsRefresh=false;
        }
        else {
            // The catch-up needs a loaded activity, a recorded pause time and a timer left over
            // from before the pause.
            if(activity!=null&&lastStopTime>0&&countdownTimer!=null){
                // elapsedRealtime keeps counting while paused, so this gap is how long the
                // countdown was stopped. For example, 5000 ms moves serverTime forward by 5
                // seconds.
                long ms=SystemClock.elapsedRealtime()-lastStopTime;
                if(ms>0) {
                    shiftStartTime(activity, ms);
                    updateCountdownText();
                    // startCountdown switches straight to resolving the attend state if enrolment
                    // opened while the screen was paused.
                    startCountdown(activity);
                }
            }
        }
    }

    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        lastStopTime=savedState.getLong("lastStopTime",0);
    }

    public void onActionClick() {
        switch (attendState){
            // Attend checks the login first, then the price. If the user's points are below the
            // fee they cannot pay. For a VIP-level activity the user also needs the VIP points
            // threshold.
            case 0:if(!hasUser())view.openLogin();
            else{
                    if(hasPrice()){
                        // Example: a fee of 200 with 150 points shows the not-enough dialog. With
                        // 300 points on a VIP activity and vipPoints 500, the not-VIP dialog
                        // shows; with 600 points, the points confirmation shows.
                        int chargePoint=activity.chargeFee.intValue();
                        int userPoint=detail.loginUser.points;
                        if(userPoint<chargePoint)view.showPointsNotEnoughDialog();
                        else if(activity.attendLevel== ActivitiesMemberLevel.VIP){
                            if(userPoint<detail.vipPoints.intValue())view.showNotVipDialog();else view.showPointsConfirmDialog(activity.chargeFee.intValue());
                        }else view.openSignUp(activity,null,null);
                    }else view.openSignUp(activity,null,null);
                }
                break;
            case 1:
                // Pay opens sign-up through the one-argument openSignUp, with the activity alone.
                view.openSignUp(activity);
                break;
            case 2:
                view.openManage(activity);
                break;
            case 3:
                // The flag passed to the cancel action says whether the activity had a fee.
                view.showCancelAttendDialog(activity.chargeFee!=null&&activity.chargeFee>0);
                break;
            case 5:
                view.showPackageDialog();
                break;
            case 6:
                // The third-party attend request is sent only for a signed-in profile and has no
                // callback, while the third-party info is shown either way.
                NoteRecord user=getCurrentProfile();
                if(user!=null)
                {
                    prepare();
                    manager.getThirdPartyAttend(user,activity.id,null);
                }
                view.showThirdInfo(activity.activitiesThirdInfo);
                break;
            default:
                // States -1 and 4 land here, so the click does nothing.
                return;
        }
    }

    public void onPayClick() {
        // Pay acts only in the attend state, for a signed-in user, on an activity with a fee above
        // 0.
        if(!hasUser()||this.attendState!=0||!hasPrice())return;
        view.openSignUp(activity,null,null);
    }

    public void cancelAttend() {
        prepare();
        // The button is disabled while the request runs and enabled again on either outcome.
        view.setAttendEnabled(false);view.setCancelling(true);
        manager.deleteAttend(getCurrentProfile(),activity.id, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson data) {
                if(view==null)return;
                // A non-zero code is routed to onFailure, which sets the same button state again
                // and shows the message.
                view.setCancelling(false);view.setAttendEnabled(true);
                if(data.code==0) {
                    // Only a success code changes the local state back to not attending and leaves
                    // the group.
                    activity.userAttentionStatus=ActivitiesAttendStatus.CANCEL;
                    if(activity.groups!=null)activity.groups.member=false;
                    attendState =0;
                    showActionLabel(R.string.activities_attend_action_label_default);
                }else onFailure(data.msg,null);
            }

            @Override
            public void onFailure(String errorMsg, Throwable t) {
                if(view==null)return;
                view.setCancelling(false);view.setAttendEnabled(true);
                view.showToast(getErrorMessage(errorMsg,t));
            }
        });
    }

    public void toggleFavorite() {
        prepare();
        ImageRecord imageRecord= getCurrentUser();
        ActivitiesJson activity=this.activity;
        // Without a signed-in user, login opens and nothing else changes. With a user but no
        // activity, nothing happens.
        if(imageRecord!=null) {
            if(activity!=null) {
                // The follow state is switched right away, before the server answers. A null
                // follow state counts as not followed, so the first toggle follows.
                activity.userFollowed= activity.userFollowed==null?true:!activity.userFollowed;
                activity.followCount=activity.followCount==null?0:activity.followCount;
                // For example, 3 followers becomes 4 when following and 3 again when unfollowing.
                // A null count starts at 0.
                activity.followCount=activity.userFollowed ?activity.followCount+1:activity.followCount-1;
                view.showFollowState(activity);
                manager.followActivity(getCurrentProfile(), activity.id, activity.userFollowed, new ResultCallback<BaseJson>() {
                    @Override
                    public void onSuccess(BaseJson data) {
                        if(view==null)return;
                        // A non-zero code shows an error, but the local toggle is not reverted.
                        if (data.code != 0) {
                            onFailure(data.msg, null);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, Throwable t) {
                        if(view==null)return;
                        view.showToast(getErrorMessage(errorMsg, t));
                    }
                });
            }
        }else view.openLogin();
    }

    public void loadActivity() {
        // The detail is read from the view on each call. Calling this again replaces activity and
        // subActivities, but the button is not recomputed until the next redraw.
        detail = view.getDetail();
        // The first activity in the list is the main one, so the list must not be empty.
        activity = detail.activitiesList.get(0);
        subActivities = findSubActivities(this.activity);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(CommentIdEvent event) {
        // A matching id marks this activity as canceled and recomputes the button.
        if(activity!=null&& activity.id.equals(event.activityId)) {
            // The flag is set on the shared activity object, so later redraws also treat it as
            // canceled.
            activity.canceled=true;
            updateAttendState(activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops the ticks while paused, but the countdownTimer field stays set, and
        // onResume needs that to catch up.
        if(countdownTimer!=null)countdownTimer.cancel();
        // The pause moment is recorded in elapsedRealtime, so onResume can add the time spent
        // away.
        lastStopTime= SystemClock.elapsedRealtime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending text update is removed and the handler dropped, so no view update stays
        // queued after destroy.
        if(handler!=null) handler.removeCallbacks(refreshTask);
        handler=null;
        if(countdownTimer!=null)countdownTimer.cancel();
    }

    /**
     * Runs once a second on the Timer thread. Each tick moves serverTime forward, and the timer
     * stops once the countdown reaches 0.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // Each tick subtracts exactly 1000, whatever the real delay, and updateCountdownText
            // later recomputes from the dates. Example: 2500 ms left becomes 1500, then 500, then
            // -500, and the tick after that cancels the timer.
            if(remainingMillis>0){
                remainingMillis-=1000;
                ActivitiesJson item=activity;
                shiftStartTime(item, 1000);
            }
            else if(countdownTimer!=null)countdownTimer.cancel();
            // An update is posted on every tick, including the last, so on the same day the text
            // switches to the attend label once the time runs out.
            postCountdownUpdate();
        }
    }
}
