/*
 * Uploads the local media files of the album held by the view, then submits the whole item list
 * with each local path replaced by its uploaded key. uploadNewItems keeps uploads in step with the
 * current items. It cancels uploads for paths that are no longer listed and starts uploads for new
 * local paths. When uploads are still pending, submitAlbumItems sets pendingSubmit and waits. The
 * last successful upload then calls it again, and any upload error drops the waiting submit.
 */
package com.evretro.presenter;

import com.android.volley.Request;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.Album;
import com.evretro.entity.MediaItem;
import com.evretro.entity.OssUploadResult;
import com.evretro.entity.json.album.AlbumItemJson;
import com.evretro.model.AlbumManager;
import com.evretro.model.BaseManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.network.ApiClient;
import com.evretro.network.TransferListener;
import com.evretro.view.ActionView;
import com.logging.core.Logger;
import com.almenix.lib.util.ToastUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlbumItemsSubmitPresenter extends BasePresenter<ActionView> {

    AlbumManager albumManager;

    Map<String, Request<?>> uploadRequests = new ConcurrentHashMap<>();
    Map<String, OssUploadResult> uploadedFiles = new ConcurrentHashMap<>();
    private TransferListener uploadListener;
    /**
     * True from a deferred submit until either the last pending upload succeeds or one fails.
     */
    private boolean pendingSubmit=false;

    public AlbumItemsSubmitPresenter(ActionView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        albumManager = dataManager.getAlbumManager();
    }

    /**
     * A null list cancels every pending upload. Finished uploads in uploadedFiles are kept.
     * Example: with pending a and b and items [b, c], a is cancelled and removed, b is kept, and c
     * is started later by uploadNewItems.
     */
    private void cancelStaleUploads(List<MediaItem> items) {
        for (Iterator<Map.Entry<String, Request<?>>> iterator = uploadRequests.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Request<?>> entry = iterator.next();
            boolean cancel = true;
            if (items != null) {
                for (MediaItem item : items) {
                    if (entry.getKey().equals(item.getUri())) {
                        cancel = false;
                        break;
                    }
                }
            }
            if (cancel) {
                entry.getValue().cancel();
                iterator.remove();
            }
        }
    }

    public void submitAlbumItems() {
        if(view==null)return;
        NoteRecord userForRequest = getCurrentProfile();
        Album album=view.getAlbum();
        if(album==null)return;
        // Runs first so that items added since the last call start uploading before the pending
        // count is checked.
        uploadNewItems();
        //还有未完成的上传时，等上传全部完成后再提交
        if(uploadRequests.size()>0){
            view.setLoading(true);
            pendingSubmit=true;
            return;
        }
        view.setLoading(true);
        List<MediaItem> items = album.getItems();
        Album newAlbum = new Album(album.getAlbumId());
        // Copies each item so the view's album is left untouched. URIs beginning with "http" pass
        // through unchanged. Every other URI is replaced by the key recorded for the original
        // local path.
        for (MediaItem item : items) {
            MediaItem newItem = new MediaItem(item);
            newAlbum.addItem(newItem);
            //只有uri是本地路径的才需要替换
            if (!newItem.getUri().startsWith("http")) {
                String key = uploadedFiles.get(item.getUri()).key;
                newItem.setUri(key);
            }
        }
        // Sends the rebuilt album. On success the view is told that items were added and the host
        // is finished. On failure loading stops and a toast is shown.
        albumManager.queryAlbumItems(userForRequest, newAlbum, new ListCallback<AlbumItemJson>() {
            @Override
            public void onFailure(String errorType, Throwable error) {
                if (view == null) return;
                view.setLoading(false);
                ToastUtil.showText(context, getErrorMessage(errorType, error));
            }

            @Override
            public void onListSuccess(List<AlbumItemJson> items) {
                if (view == null) return;
                view.showItemsAdded();
                finishHost();
            }
        });
    }

    public void uploadNewItems(){
        if(view==null)return;
        Album album=view.getAlbum();
        if(album==null){
            //取消之前进行的上传任务
            cancelStaleUploads((List<MediaItem>) null);
            return;
        }
        List<MediaItem> items = album.getItems();
        if (items == null || items.size() == 0) {
            cancelStaleUploads((List<MediaItem>) null);
        } else {
            cancelStaleUploads(items);
            NoteRecord userForRequest = getCurrentProfile();
            //上传新的需要上传的item
            for (MediaItem item : items) {
                String itemUri = item.getUri();
                Request<?> imgUploadRequest = uploadRequests.get(itemUri);
                OssUploadResult result = uploadedFiles.get(itemUri);
                //判断是否需要对这个文件构建新的上传任务
                //网络路径不用上传
                if (itemUri.startsWith("http") || imgUploadRequest != null || result != null) continue;
                if (uploadListener == null) {
                    uploadListener = new UploadListener();
                }
                imgUploadRequest = ApiClient.getInstance(context).upload(userForRequest.getToken(), "https://" + BaseManager.serverHost + "/file/upload/albumItem", itemUri, uploadListener);
                uploadRequests.put(itemUri, imgUploadRequest);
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
            //在取消的情况下会出现，removeRequest为null的情况，我们不需要再去处理
            if (uploadRequests.remove(path) != null) {
                uploadedFiles.put(path, result);
                // Example: with two uploads pending, the first success leaves a size of 1 and
                // nothing happens. The second leaves a size of 0, clears pendingSubmit and runs
                // submitAlbumItems again.
                if(uploadRequests.size()==0&&pendingSubmit){
                    pendingSubmit=false;
                    submitAlbumItems();
                }
            }
        }

        @Override
        public void onError(String path, Throwable error) {
            // A failed upload is removed, and a waiting submit is abandoned with a message.
            boolean removed = uploadRequests.remove(path) != null;
            Logger.error("upload error:" + path, error);
            // pendingSubmit is cleared so that later successes do not submit. The message is built
            // with a null error type.
            if (removed && pendingSubmit) {
                pendingSubmit = false;
                if (view == null) return;
                view.setLoading(false);
                ToastUtil.showText(context, getErrorMessage(null, error));
            }
        }
    }

}
