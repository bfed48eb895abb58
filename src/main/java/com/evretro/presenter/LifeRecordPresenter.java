/*
 * Drives a screen that shows family members together with life-record tags, and uploads album
 * photos into the life-record area. The family and tag loads run side by side, each with an
 * in-flight flag, and they render together only through loadFamilyMembersIfCurrent. That method
 * checks a shared request token, so each refresh reaches the view once. Photo uploads are tracked
 * in three maps keyed by item path; the upload listener moves items from pending to completed or
 * failed, reports progress and queues finished image keys with the record manager. EventBus
 * handlers on the main thread add or remove cached members, or reset upload tracking for an
 * account.
 */
package com.evretro.presenter;

import com.android.volley.Request;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.entity.TagRecord;
import com.evretro.entity.OssUploadResult;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyListEvent;
import com.evretro.event.common.FamilyUpdateEvent;
import com.evretro.model.FileUploadManager;
import com.evretro.model.UserLifeRecordManager;
import com.evretro.model.UserManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.FamilyMembersView;
import com.logging.core.Logger;
import com.almenix.album.model.MediaItem;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LifeRecordPresenter extends BasePresenter<FamilyMembersView> {

    private boolean loadingFamily, loadingRecords;
    private List<FamilyMembersJson> familyMembers;
    private List<TagRecord> lifeRecords;
    private UserManager familyUserManager;
    private UserLifeRecordManager lifeRecordManager;
    private FileUploadManager fileUploadManager;
    /**
     * Uid seen by the previous refresh; a different uid forces a family reload and a check for
     * queued uploads.
     */
    private Long lastUserId;
    /**
     * Token shared by one refresh: the refresh reads it, and the first render or error that passes
     * isLatestRequest increments it. For example, a refresh reads 3 and its render raises it to 4,
     * so a later callback still carrying 3 shows nothing.
     */
    private AtomicInteger requestSequence = new AtomicInteger();

    public LifeRecordPresenter(FamilyMembersView view) {
        super(view);
    }

    /**
     * A batch ends once every pending item is either completed or failed, for example 3 completed
     * + 2 failed against 5 pending. Then all three maps are cleared, so progress counting starts
     * fresh for the next batch.
     */
    private void checkUploadsFinished() {
        if (completedUploads.size() + failedUploads.size() == pendingUploads.size()) {
            completedUploads.clear();
            failedUploads.clear();
            pendingUploads.clear();
            if (failedUploads.size() > 0) {
                resumeUploads();
            }
        }
    }

    /**
     * Both loads end here, but only a call that is still the latest request, with neither load in
     * flight, hands both cached lists to the view.
     */
    private void loadFamilyMembersIfCurrent(int requestId) {
        if (view == null) {
            return;
        }
        if (isLatestRequest(requestId)) {
            // Incrementing consumes this request's token, so any later callback carrying it is
            // ignored.
            requestSequence.incrementAndGet();
            view.showMembersWithRelations(familyMembers, lifeRecords);
        }
    }

    /**
     * Errors go through the same token check as renders, so a refresh reports at most one outcome;
     * the second argument tells the view whether there is no current profile.
     */
    private void showError(CharSequence message, int requestId) {
        if (view == null) {
            return;
        }
        if (isLatestRequest(requestId)) {
            requestSequence.incrementAndGet();
            view.showLoadError(message,getCurrentProfile()==null);
        }
    }

    private FileUploadManager.UploadListener uploadListener = new FileUploadManager.UploadListener() {

        @Override
        public void onProgress(Long userId, Long folderId, String itemPath, long uploaded, long total) {

        }

        @Override
        public void onSuccess(Long userId, Long folderId, String itemPath, OssUploadResult result) {
            Logger.debug("onUploadComplete");
            // Paths not in pending are ignored, for example after a profile reset has cleared the
            // maps.
            MediaItem item = pendingUploads.get(itemPath);
            if (item == null) {
                return;
            }
            completedUploads.put(itemPath, item);
            // Only a result marked done has its key queued with the record manager under the
            // target folder.
            if (result.isDone) {
                lifeRecordManager.queueImageUris(getCurrentProfile(),folderId, new String[]{result.key}, null);
            }
            if (view != null) {
                view.setUploadProgress(pendingUploads.size(), completedUploads.size());
            }
            checkUploadsFinished();
        }

        @Override
        public void onError(Long userId, Long folderId, String itemPath, Throwable error) {
            MediaItem item = pendingUploads.get(itemPath);
            if (item == null) {
                return;
            }
            failedUploads.put(itemPath, item);
            checkUploadsFinished();
        }

    };

    /**
     * Items are keyed by path, so a path added twice keeps one entry and the pending total does
     * not grow. The view is called without a null check, so this expects an attached view.
     */
    private void addPendingUploads(Collection<MediaItem> items) {
        for (MediaItem m : items) {
            pendingUploads.put(m.path, m);
        }
        view.setUploadProgress(pendingUploads.size(), completedUploads.size());
    }

    /**
     * Returns true only when a new request was started; without force, a non-empty cached list is
     * kept instead of being fetched again.
     */
    private boolean loadFamilyMembers(NoteRecord profile, boolean force, final int requestId) {
        if (loadingFamily) {
            return false;
        }
        if (!force && familyMembers != null && familyMembers.size() > 0) {
            // Render from here only when the records load will not need a fetch of its own.
            if (lifeRecords != null && lifeRecords.size() > 0) {
                loadFamilyMembersIfCurrent(requestId);
            }
            return false;
        }
        loadingFamily = true;
        familyUserManager.requestFamilyMembers(profile.getUid(), true, true, new ListCallback<FamilyMembersJson>() {
            @Override
            public void onFailure(String msg, Throwable t) {
                loadingFamily = false;
                showError(getErrorMessage(msg,t),requestId);
            }

            @Override
            public void onListSuccess(List<FamilyMembersJson> result) {
                loadingFamily = false;
                familyMembers = result;
                loadFamilyMembersIfCurrent(requestId);
            }
        });
        return true;
    }

    /**
     * Both flags must be clear, so the render happens once, after whichever of the two loads
     * finishes last.
     */
    private boolean isLatestRequest(int requestId) {
        return requestId == requestSequence.get() && !loadingFamily && !loadingRecords;
    }

    /**
     * Mirrors the family load. With cached non-empty tags and no force, it tries to render at
     * once, which succeeds only if no family load is in flight.
     */
    private boolean loadLifeRecords(NoteRecord profile, boolean force,final int requestId) {
        if (loadingRecords) {
            return false;
        }
        if (!force && lifeRecords != null && lifeRecords.size() > 0) {
            loadFamilyMembersIfCurrent(requestId);
            return false;
        }
        loadingRecords = true;
        lifeRecordManager.loadTags(profile, false, new ListCallback<TagRecord>() {
            @Override
            public void onFailure(String msg, Throwable t) {
                loadingRecords = false;
                showError(getErrorMessage(msg,t),requestId);
            }

            @Override
            public void onListSuccess(List<TagRecord> result) {
                loadingRecords = false;
                lifeRecords = result;
                loadFamilyMembersIfCurrent(requestId);
            }
        });
        return true;
    }

    /**
     * Puts the view into its loading state while either load is still running.
     */
    private void cancelLoading() {
        if (view == null) {
            return;
        }
        if (loadingFamily || loadingRecords) {
            view.showLoading();
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        familyUserManager = dataManager.getUserManager();
        lifeRecordManager = dataManager.getUserLifeRecordManager();
        fileUploadManager = dataManager.getFileUploadManager();
    }


    /**
     * A null profile leaves everything untouched. Otherwise local tracking is cleared and progress
     * is set to 0 of 0, so callbacks for earlier items no longer find them in pending.
     */
    private void resetForProfile(NoteRecord profile) {
        if (profile==null) {
            return;
        }
        failedUploads.clear();
        pendingUploads.clear();
        completedUploads.clear();
        fileUploadManager.replaceUploads(profile,null,"lifeRecord",null);
        view.setUploadProgress(0l, 0l);
    }

    /**
     * Empty input or no current profile does nothing. Items are registered as pending before the
     * upload starts, so the listener can match callbacks by path.
     */
    public void uploadAlbumPhotos(Long folderId, List<MediaItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        NoteRecord profile = getCurrentProfile();
        if (profile == null) {
            return;
        }
        addPendingUploads(items);
        fileUploadManager.uploadMedia(profile,folderId, "lifeRecord", items, null,uploadListener);
    }

    /**
     * A changed uid, including the first call when lastUserId is null, forces the family reload,
     * while the records reuse a non-empty cache. Both loads share one token that is read before
     * either starts.
     */
    public void refreshFamilyAndRecords() {
        NoteRecord profile = getCurrentProfile();
        if (profile == null) {
            // true marks this error as caused by a missing profile, matching the flag showError
            // passes.
            view.showLoadError(null, true);
            return;
        }
        boolean userChanged = !profile.getUid().equals(lastUserId);
        lastUserId = profile.getUid();
        final int requestId = requestSequence.get();
        loadFamilyMembers(profile, userChanged, requestId);
        loadLifeRecords(profile,false,requestId);
        if (loadingRecords || loadingFamily) {
            cancelLoading();
        }
        // On a user change, queued images are uploaded and queued file uploads for the lifeRecord
        // area are counted; a positive count asks the view to offer them in a dialog.
        if (userChanged) {
            lifeRecordManager.uploadQueuedImages(profile);
            fileUploadManager.countQueuedUploads(profile, "lifeRecord", null, new ResultCallback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    if (result != null && result > 0 && view != null) {
                        view.showPendingUploadsDialog(result);
                    }
                }

                @Override
                public void onFailure(String msg, Throwable t) {

                }
            });
        }
    }

    public void resumeUploads() {
        // The manager reports the requests it creates, and their items are added to pending so the
        // shared listener can match its callbacks.
        fileUploadManager.upload(getCurrentProfile(),null, "lifeRecord", new FileUploadManager.UploadRequestsCallback() {
            @Override
            public void onRequestsCreated(Map<MediaItem, Request<?>> entryRequestMap) {
                addPendingUploads(entryRequestMap.keySet());
            }
        }, uploadListener);
    }


    /**
     * Together these three maps form one upload batch: an item enters pending when queued and
     * later lands in completed or failed when the listener reports back.
     */
    private final Map<String, MediaItem> pendingUploads = new ConcurrentHashMap<>();
    private final Map<String, MediaItem> completedUploads = new ConcurrentHashMap<>();
    private final Map<String, MediaItem> failedUploads = new ConcurrentHashMap<>();

    public void reloadPendingUploads() {
        resetForProfile(getCurrentProfile());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyListEvent event) {

        // Only child members are appended, and only when a list is cached and no family load is
        // running, since a running load would replace the list.
        if (familyMembers != null && event.member.isChild && !loadingFamily) {
            familyMembers.add(event.member);
            if (view != null) {
                view.showMembers(familyMembers);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyUpdateEvent event) {

        if (familyMembers != null && !loadingFamily) {
            // Removal uses the member's equals, and the view refreshes only if something was
            // actually removed.
            boolean remove = familyMembers.remove(event.member);
            if (remove && view != null) {
                view.showMembers(familyMembers);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        // Resets upload tracking for the event's account; resetForProfile ignores a null account.
        resetForProfile(event.account);
    }
}
