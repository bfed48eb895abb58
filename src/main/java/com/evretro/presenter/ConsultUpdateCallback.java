/*
 * Forwards a consult request's result to the detail presenter's view: the returned consult goes to
 * updateConsult, and an error goes to a toast. Once the view is gone, nothing is done.
 */
package com.evretro.presenter;

import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.model.callback.ResultCallback;

class ConsultUpdateCallback implements ResultCallback<ActivitiesConsultJson> {

    ActivitiesDetailPresenter presenter;

    @Override
    public void onSuccess(ActivitiesConsultJson data) {
        if(presenter.view==null)return;
        presenter.view.updateConsult(data);
    }

    @Override
    public void onFailure(String errorMsg, Throwable t) {
        if(presenter.view==null)return;
        presenter.view.showToast(presenter.getErrorMessage(errorMsg, t));
    }
}
