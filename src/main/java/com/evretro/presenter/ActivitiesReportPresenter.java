/*
 * Sends a customize-info form with name, mobile and remark for one activity and reports the
 * outcome on the form view. onCreate closes the host when the view gives no positive activity id.
 * submitReport does nothing unless the view reports the form as valid. While the request runs it
 * disables submit and shows loading.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.entity.json.BaseJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ContentFormView;

public class ActivitiesReportPresenter extends BasePresenter<ContentFormView> {

    ActivitiesManager manager;
    long activityId;

    public ActivitiesReportPresenter(ContentFormView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        manager=dataManager.getActivitiesManager();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        activityId=view.getActivityId();
        if(activityId<=0)finishHost();
    }

    public void submitReport() {
        if(view.isValid()) {
            prepare();
            String name=view.getName();
            String remark=view.getRemark();
            String mobile=view.getMobile();
            view.setSubmitEnabled(false);
            view.setLoading(true);
            manager.submitCustomizeInfo(getCurrentProfile(),activityId,mobile,name,remark, new ResultCallback<BaseJson>() {
                @Override
                public void onSuccess(BaseJson data) {
                    // A nonzero code is routed through onFailure with the server message, which
                    // re-enables submit and shows the text. On success submit stays disabled while
                    // the success dialog is shown.
                    if(data.code==0) {
                        if(view==null)return;
                        view.setLoading(false);
                        view.showSuccessDialog();
                    } else onFailure(data.msg,null);
                }

                @Override
                public void onFailure(String errorMsg, Throwable t) {
                    if(view==null)return;
                    view.setSubmitEnabled(true);
                    view.setLoading(false);
                    view.showText(getErrorMessage(errorMsg,t));
                }
            });
        }
    }
}
