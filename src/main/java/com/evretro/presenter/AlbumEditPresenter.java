/*
 * Renames an album and loads one album by entity id for display. updateAlbum sends only the new
 * name, passing null for the other two values. A successful rename posts an AlbumDeleteEvent with
 * the returned album before checking the view. Failures of a rename show a toast, and failures of
 * a load go to the view's message.
 */
package com.evretro.presenter;

import com.evretro.entity.json.album.AlbumJson;
import com.evretro.event.album.AlbumDeleteEvent;
import com.evretro.model.AlbumManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.AlbumView;
import com.almenix.lib.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AlbumEditPresenter extends BasePresenter<AlbumView> {

    AlbumManager albumManager;

    public AlbumEditPresenter(AlbumView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        albumManager = dataManager.getAlbumManager();
    }

    public void updateAlbum(AlbumJson albumInDb, String name) {
        view.setLoading(true);
        albumManager.updateAlbum(getCurrentProfile(), albumInDb.entityId, name, null, null, new ResultCallback<AlbumJson>() {
            @Override
            public void onSuccess(AlbumJson albumJson) {
                // Posted before the view check so that other subscribers receive the updated album
                // even after this view detaches.
                EventBus.getDefault().post(new AlbumDeleteEvent(albumJson));
                if (view == null) return;
                view.setLoading(false);
            }

            @Override
            public void onFailure(String errorType, Throwable error) {
                if (view == null) return;
                view.setLoading(false);
                ToastUtil.showText(context, getErrorMessage(errorType, error));
            }
        });
    }

    /**
     * Unlike updateAlbum, this request does not touch the loading flag.
     */
    public void loadAlbum(String entityId) {
        albumManager.getAlbum(getCurrentProfile(), entityId, new ResultCallback<AlbumJson>() {
            @Override
            public void onSuccess(AlbumJson albumJson) {
                if (view == null) return;
                view.showAlbum(albumJson);
            }

            @Override
            public void onFailure(String errorType, Throwable error) {
                if (view == null) return;
                // On failure the error text is shown as a message.
                view.showMessage(getErrorMessage(errorType,error));
            }
        });
    }
}
