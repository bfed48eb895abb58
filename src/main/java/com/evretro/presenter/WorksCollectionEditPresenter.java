/*
 * Edits a works collection by uploading the chosen media and then submitting the form with
 * uploaded paths swapped for the keys the uploads return. uploadItems starts an upload per new
 * path and cancels paths that are no longer chosen. submit waits for uploads in flight through
 * pendingSubmit, and the upload listener calls submit again when the last one succeeds. onStart
 * loads family members when the view is empty, and onDestroy cancels all uploads.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.android.volley.Request;
import com.evretro.R;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.OssUploadResult;
import com.evretro.entity.WorksForm;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.works.collection.WorksCollectionHolder2;
import com.evretro.model.BaseManager;
import com.evretro.model.WorksCollectionManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.network.ApiClient;
import com.evretro.network.TransferListener;
import com.evretro.view.WorksMemberView;
import com.logging.core.Logger;
import com.almenix.album.model.MediaItem;
import com.almenix.lib.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WorksCollectionEditPresenter extends BasePresenter<WorksMemberView> {

    WorksCollectionManager worksCollectionManager;
    /**
     * Uploads in flight, keyed by file path. An entry leaves the map on success, error or cancel.
     */
    Map<String ,Request<?>> uploadRequests=new ConcurrentHashMap<>();
    /**
     * Finished uploads keyed by file path. A path in this map is not uploaded again.
     */
    Map<String ,OssUploadResult> uploadedFiles=new ConcurrentHashMap<>();
    private boolean pendingSubmit=false;
    private TransferListener uploadListener;
    List<FamilyMembersJson> members;
    boolean loading;

    public WorksCollectionEditPresenter(WorksMemberView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        worksCollectionManager=dataManager.getWorksCollectionManager();
    }

    private class UploadListener implements TransferListener{

        @Override
        public void onProgress(String filePath, long currentUploadBytes, long contentLength) {
            Logger.debug("filePath:"+filePath+",currentUploadBytes:"+currentUploadBytes+",contentLength:"+contentLength);
            // Progress for a path that is no longer in flight is dropped. For example, 512 of 2048
            // bytes shows as 25.
            if(view!=null&&uploadRequests.get(filePath)!=null)
                view.showUploadProgress(filePath,(int)(currentUploadBytes*100/contentLength));
        }

        @Override
        public void onSuccess(String filePath, OssUploadResult result) {
            // A path that was cancelled in the meantime is no longer in the map, so its late
            // result is ignored.
            if(uploadRequests.remove(filePath)!=null) {
                uploadedFiles.put(filePath, result);
                if(view!=null)
                    view.showUploadProgress(filePath,100);
                // Submits only when this was the last pending upload. A failed upload also leaves
                // the map but does not trigger the pending submit. The flag is cleared first, as
                // submit sets it again when it has to restart a failed upload.
                if(uploadRequests.size()==0&&pendingSubmit) {
                    pendingSubmit=false;
                    submit();
                }
            }

        }

        @Override
        public void onError(String filePath, Throwable e) {
            // A failed path is in neither map, so the next uploadItems or submit starts it again.
            uploadRequests.remove(filePath);
            Logger.error("upload error:"+filePath,e);
        }
    }

    public void uploadItems(List<MediaItem> items){
        if(items==null||items.size()==0) {
            // An empty or null selection cancels every upload in flight.
            cancelStaleUploads((List<MediaItem>) null);
            return;
        }
        cancelStaleUploads(items);
        NoteRecord user=getCurrentProfile();
        for(MediaItem item:items){
            // Paths already in flight or finished are skipped, so repeated calls do not start
            // duplicates.
            if(uploadRequests.get(item.path)!=null||
                    uploadedFiles.get(item.path)!=null)
                continue;
            if(uploadListener==null)
                uploadListener=new UploadListener();
            // Images and other media go to different upload paths on the same host.
            String uploadUrl="https://"+BaseManager.serverHost+(item.isImage?"/file/upload/worksCollection":"/file/upload/worksCollectionMedia");
            Request<?> uploadRequest= ApiClient.getInstance(context).upload(user.getToken(),uploadUrl,item.path,uploadListener);
            uploadRequests.put(item.path,uploadRequest);
            view.showUploadProgress(item.path,0);
        }
    }

    /**
     * Cancels and removes each in-flight upload whose path is not in items. Passing null items
     * cancels all of them.
     */
    private void cancelStaleUploads(List<MediaItem> items){
        for(Iterator<Map.Entry<String,Request<?>>> iter=uploadRequests.entrySet().iterator();iter.hasNext();) {
            Map.Entry<String, Request<?>> request = iter.next();
            boolean shouldCancel = true;
            if(items!=null)
                for (MediaItem item : items) {
                    if (request.getKey().equals(item.path)) {
                        shouldCancel = false;
                        break;
                    }
                }
            if(shouldCancel) {
                request.getValue().cancel();
                iter.remove();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A view that already has members is redrawn without a new request.
        if(!view.isEmpty()){
            view.showMembers(null, null);
        }else {
            loadMembers();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if(!hasUser())
            finishHost();
    }

    public void submit(){
        if(view==null) return;
        NoteRecord user=getCurrentProfile();
        WorksForm form=view.getForm();
        if(form==null) return;
        // First brings the uploads in line with the form, restarting failed paths and cancelling
        // dropped ones.
        uploadItems(form.items);
        // While any upload is running, the submit is deferred to the upload listener.
        if(uploadRequests.size()>0){
            ToastUtil.showResId(context,R.string.alert_msg_works_collection_medias_uploading);
            pendingSubmit=true;
            return;
        }
        // Each tag that names an uploaded path is replaced by that upload's key, so a tag holding
        // a local image path becomes the image's key. Other tags stay as they are.
        for(int i=0;i<form.tags.size();i++){
            OssUploadResult result=uploadedFiles.get(form.tags.get(i));
            if(result!=null)
                form.tags.set(i,result.key);
        }
        if(view!=null) {
            view.setLoading(true);
            view.setSubmitEnabled(false);
        }
        worksCollectionManager.submitWorksCollection(user, form, new ResultCallback<WorksCollectionWithEntityJson>() {
            @Override
            public void onSuccess(WorksCollectionWithEntityJson json) {
                // A new collection, where the form holds no existing one, is announced on the bus
                // before the view check.
                if(form.collection==null)
                    EventBus.getDefault().post(new WorksCollectionHolder2(json,form.getRelateCourseId(),form.getRelateCourseType()));
                if(view==null) return;
                view.setLoading(false);
                ToastUtil.showResId(context,form.collection==null?
                        R.string.alert_msg_add_works_collection_success:R.string.alert_msg_edit_works_collection_success);
                view.finishWithCollection(json);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if(view==null) return;
                view.setLoading(false);
                ToastUtil.showText(context,msg);
                view.setSubmitEnabled(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets loading so that a later loadMembers is not blocked.
        loading=false;
        cancelStaleUploads((List<MediaItem>) null);
    }

    private void loadMembers(){
        if(loading) return;//防止重复发出请求
        loading = true;
        // loading was just set, so this clears the members shown in the view.
        refreshIfLoading();
        userManager.requestFamilyMembers(userManager.getCurrentAccount().getUid(), true, true, new ListCallback<FamilyMembersJson>() {
            @Override
            public void onListSuccess(List<FamilyMembersJson> resultList) {
                loading = false;
                members = resultList;
                showLoadedMembers();
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                loading = false;
                // On failure, members keeps its previous value, which is null before any success,
                // and that value is shown.
                showLoadedMembers();
            }
        });
    }

    private void refreshIfLoading(){
        if(view == null) return;
        if(loading){
            view.clearMembers();
        }
    }

    private void showLoadedMembers() {
        if (view == null) return;
        if (!loading) {
            view.showMembers(null, members);
        }
    }

}
