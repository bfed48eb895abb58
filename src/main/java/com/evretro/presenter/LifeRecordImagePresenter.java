/*
 * Deletes one image from a life record for the current profile and shows a loading state on the
 * view while the request runs. On success it posts a LifeRecordImageEvent so list screens such as
 * LifeRecordImagesPresenter remove the image. A FamilyCacheEvent closes the host.
 */
package com.evretro.presenter;

import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.user.file.UserLifeRecordImageJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.LifeRecordImageEvent;
import com.evretro.model.UserLifeRecordManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.LoadingView;
import com.almenix.lib.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LifeRecordImagePresenter extends BasePresenter<LoadingView> {
    public LifeRecordImagePresenter(LoadingView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Obtained from dataManager in onInit, before deleteImage can use it.
        lifeRecordManager = dataManager.getUserLifeRecordManager();
    }

    private UserLifeRecordManager lifeRecordManager;

    public void deleteImage(final Long recordId, final UserLifeRecordImageJson image) {
        // A null image, or a null or non-positive record id, is ignored without showing loading.
        if (image == null || recordId == null || recordId <= 0) {
            return;
        }
        view.setLoading(true);
        // Sends the image's id as a one-element array with the flag false.
        lifeRecordManager.deleteImages(getCurrentProfile(), recordId, new String[]{image.imageId},
                false, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
                if (result.code == 0) {
                    // Posted before the view check, so other screens drop the image even when this
                    // view has detached.
                    EventBus.getDefault().post(new LifeRecordImageEvent(recordId, image));
                }
                if (view == null) {
                    return;
                }
                if (result.code == 0) {
                    view.setLoading(false);
                } else {
                    // A non-zero code reuses onFailure, which shows the server message as a toast
                    // and ends loading.
                    onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String errMsg, Throwable t) {
                if (view == null) {
                    return;
                }
                // Errors appear as a toast through the presenter's context, not through the view.
                ToastUtil.showText(context, getErrorMessage(errMsg, t));
                view.setLoading(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }
}
