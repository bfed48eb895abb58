/*
 * Uploads a chosen cover image and saves an album's title, description and cover key, and also
 * loads templates for a type id. Uploads are keyed by local path in two concurrent maps:
 * uploadRequests for uploads in flight and uploadedFiles for finished ones. UploadListener moves a
 * path from the first map to the second. createAlbum sends a cover key only if that path's upload
 * has already finished. On a successful save it posts an event and finishes the host.
 */
package com.evretro.presenter;

import com.android.volley.Request;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.OssUploadResult;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.album.tpl.AlbumTplJson;
import com.evretro.event.album.AlbumDeleteEvent;
import com.evretro.model.AlbumManager;
import com.evretro.model.BaseManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.network.ApiClient;
import com.evretro.network.TransferListener;
import com.evretro.view.AlbumTplView;
import com.logging.core.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class AlbumCreatePresenter extends BasePresenter<AlbumTplView> {

    /**
     * Assigned in onInit, so the public methods depend on initialization having run.
     */
    private AlbumManager albumManager;
    /**
     * Created on the first upload and shared by every later upload.
     */
    private TransferListener uploadListener;

    /**
     * A path is present here while its upload is in flight, which keeps uploadImage from starting
     * a second upload of the same file.
     */
    Map<String, Request<?>> uploadRequests = new ConcurrentHashMap<>();
    /**
     * Entries are never removed, so choosing the same path again reuses its key without another
     * upload.
     */
    Map<String, OssUploadResult> uploadedFiles = new ConcurrentHashMap<>();

    public AlbumCreatePresenter(AlbumTplView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        albumManager = dataManager.getAlbumManager();
    }

    /**
     * Saves through updateAlbum using the template's entityId and title. If the cover is still
     * uploading, coverKey stays null and the album is saved without a cover key.
     */
    public void createAlbum(AlbumJson template, String cover, String desc) {
        String coverKey = null;
        if (cover != null) {
            OssUploadResult result = uploadedFiles.get(cover);
            //如果cover的上传已经完成，我们就传对应的key给服务器
            coverKey = result == null ? null : result.key;
        }
        view.setSaving(true);
        NoteRecord userForRequest = getCurrentProfile();
        AlbumManager albumManager = this.albumManager;
        albumManager.updateAlbum(userForRequest, template.entityId, template.title, desc, coverKey, new ResultCallback<AlbumJson>() {
            @Override
            public void onSuccess(AlbumJson albumJson) {
                // The event carries the returned album and is posted even when the view is gone.
                // The host is finished only while the view is attached.
                EventBus.getDefault().post(new AlbumDeleteEvent(albumJson));
                if (view == null) return;
                finishHost();
            }

            @Override
            public void onFailure(String errorType, Throwable error) {
                if (view == null) return;
                view.setSaving(false);
                view.showError(getErrorMessage(errorType, error));
            }
        });
    }

    /**
     * The loading flag is set before the request and cleared in both callbacks. Success passes the
     * templates on and failure shows a toast.
     */
    public void loadTpls(String typeId) {
        view.setLoading(true);
        albumManager.getAlbumTpls(getCurrentProfile(), typeId, new ListCallback<AlbumTplJson>() {
            @Override
            public void onFailure(String errorType, Throwable error) {
                if (view == null) return;
                view.setLoading(false);
                view.showToast(getErrorMessage(errorType, error));
            }

            @Override
            public void onListSuccess(List<AlbumTplJson> templates) {
                if (view == null) return;
                view.setLoading(false);
                view.showTemplates(templates);
            }
        });
    }

    /**
     * Handles three cases. A finished path shows its cover at once with no network call. A path
     * already in flight does nothing. Any other path starts an upload to the album upload endpoint
     * using the current profile's token.
     */
    public void uploadImage(String path) {
        OssUploadResult result = uploadedFiles.get(path);
        if (result != null) {//已经上传成功过了，直接显示一下
            view.showUploadedCover(path,result.key);
        } else {
            Request<?> imgUploadRequest = uploadRequests.get(path);
            if (imgUploadRequest == null) {//之前还没有对这个文件构建新的上传任务才会加进去
                NoteRecord userForRequest = getCurrentProfile();
                view.setUploading(true);
                if (uploadListener == null) {
                    uploadListener = new UploadListener();
                }
                imgUploadRequest = ApiClient.getInstance(context).upload(userForRequest.getToken(), "https://" + BaseManager.serverHost + "/file/upload/album", path, uploadListener);
                uploadRequests.put(path, imgUploadRequest);
            }
        }
    }

    private class UploadListener implements TransferListener {

        @Override
        public void onProgress(String path, long transferredBytes, long totalBytes) {
            Logger.debug("filePath:" + path + ",currentUploadBytes:" + transferredBytes + ",contentLength:" + totalBytes);
        }

        @Override
        public void onSuccess(String path, OssUploadResult result) {
            // A result is recorded only while the path is still pending, so a callback for a path
            // no longer in uploadRequests changes nothing.
            if (uploadRequests.remove(path) != null) {
                uploadedFiles.put(path, result);
                if (view != null) {
                    view.setUploading(false);
                    view.showUploadedCover(path,result.key);
                }
            }
        }

        @Override
        public void onError(String path, Throwable error) {
            uploadRequests.remove(path);
            if (view != null) {
                view.setUploading(false);
                // On failure the view reports it, and the path can be uploaded again, because it
                // was removed from the pending map.
                view.showCoverUploadFailed(path);
            }
            // The error is logged even when the view has already detached.
            Logger.error("upload error:" + path, error);
        }
    }

}
