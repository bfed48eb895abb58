/*
 * Loads the album template types every time the presenter starts, and creates an album from a
 * chosen template id and title. A created album is posted as an AlbumSelectEvent and then shown by
 * the view. Request failures clear the view's busy flag and show a toast.
 */
package com.evretro.presenter;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.album.tpl.AlbumTplTypeJson;
import com.evretro.event.album.AlbumSelectEvent;
import com.evretro.model.AlbumManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.StringUtils;
import com.evretro.view.AlbumTemplateView;
import com.almenix.lib.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumTplPresenter extends BasePresenter<AlbumTemplateView> {

    AlbumManager albumManager;
    /**
     * Set to true when a template-type request starts. While it is true, loadAlbumTpls does
     * nothing, which prevents overlapping requests.
     */
    boolean isLoading;

    public AlbumTplPresenter(AlbumTemplateView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        albumManager = dataManager.getAlbumManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadAlbumTpls();
    }

    private void loadAlbumTpls() {
        if (!isLoading && view != null) {
            NoteRecord userForRequest = getCurrentProfile();
            isLoading = true;
            view.setLoading(true);
            albumManager.getTplTypes(userForRequest, new ListCallback<AlbumTplTypeJson>() {
                @Override
                public void onFailure(String errorType, Throwable error) {
                    if (view == null) return;
                    view.setLoading(false);
                    ToastUtil.showText(context, getErrorMessage(errorType, error));
                }

                @Override
                public void onListSuccess(List<AlbumTplTypeJson> albumTplTypeJsons) {
                    if (view == null) return;
                    view.setLoading(false);
                    view.showTemplateTypes(albumTplTypeJsons);
                }
            });
        }
    }

    public void createAlbum(String tplId, String title) {
        // An empty template id returns before the view is touched. The title is not checked.
        if (StringUtils.isEmpty(tplId)) return;
        view.setSubmitting(true);
        albumManager.createAlbum(getCurrentProfile(), title, tplId, new ResultCallback<AlbumJson>() {
            @Override
            public void onSuccess(AlbumJson albumJson) {
                // Posted before the view check, so subscribers still receive the new album after
                // this view detaches.
                EventBus.getDefault().post(new AlbumSelectEvent(albumJson));
                if (view == null) return;
                view.setSubmitting(false);
                view.showAlbum(albumJson);
            }

            @Override
            public void onFailure(String errorType, Throwable error) {
                if (view == null) return;
                view.setSubmitting(false);
                ToastUtil.showText(context, getErrorMessage(errorType, error));
            }
        });
    }
}
