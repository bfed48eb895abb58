/*
 * Fetches the attention info for one activity and order id and shows it, keeping the result across
 * saved state. onCreate takes the activity and the id from the view and closes the host when there
 * is no user or no activity. restoreState can put a saved result back, and onStart then shows a
 * held result or requests one from the activities manager. A FamilyCacheEvent closes the host.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.entity.json.activities.ActivitiesAttentionInfoJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ActivityAttentionView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesAttendSignUpResultPresenter
        extends BasePresenter<ActivityAttentionView> {

    Long activityId;
    ActivitiesJson activity;
    ActivitiesAttentionInfoJson attentionInfo;

    ActivitiesManager activitiesManager;

    public ActivitiesAttendSignUpResultPresenter(ActivityAttentionView view){
        super(view);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putParcelable("activitiesAttentionInfo", attentionInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A result already held, from restoreState or from an earlier response, is shown without a
        // new request.
        if(attentionInfo==null) {
            prepare();
            view.setLoading(true);
            activitiesManager.getAttentionInfo(userManager.getCurrentAccount(), activity.id, activityId, new ResultCallback<ActivitiesAttentionInfoJson>() {
                @Override
                public void onSuccess(ActivitiesAttentionInfoJson parsedResult) {
                    // The response can arrive after the view has been detached, and it is dropped
                    // in that case.
                    if(view==null)
                        return;
                    // Stored before the code check, so even a response with a non-zero code is
                    // kept, and the next onStart shows it instead of requesting again.
                    attentionInfo=parsedResult;
                    // A non-zero code goes to onFailure, which stops the loading indicator and
                    // shows no message.
                    if(parsedResult.code==0) {
                        view.setLoading(false);
                        view.showAttention(parsedResult);
                    } else onFailure(parsedResult.msg,null);
                }

                @Override
                public void onFailure(String msg, Throwable e) {
                    if(view==null)
                        return;
                    view.setLoading(false);
                }
            });
        } else
            view.showAttention(attentionInfo);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitiesManager= dataManager.getActivitiesManager();
        if(hasUser()){
            activity=view.getActivity3();
            activityId=view.getOrderId();
            // A missing activity ends the screen here because onStart reads activity.id.
            if(activity==null)
                finishHost();
        } else
            finishHost();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        this.attentionInfo=savedInstanceState.getParcelable("activitiesAttentionInfo");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent familyCacheEvent){
        finishHost();
    }
}
