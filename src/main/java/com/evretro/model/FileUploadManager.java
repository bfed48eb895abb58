/*
 * Uploads media files to the server per user and target, keeping the live requests and their
 * listeners under one shared key, and records uploads in the database. Callers start work with
 * uploadMedia (files given directly, with lifeRecord files first written to a queue table) or
 * upload (files read back from that queue). Both end in startUploads, which builds one
 * CachedUploadRequest per item, stores it in pendingRequests and adds it to the request queue.
 * Each request reports through an UploadCallbackDispatcher: progress goes straight to the key's
 * listeners, errors drop the item and notify, and successes first run a QueueCleanupRequest that
 * deletes the item's queue rows before listeners hear of it. A key's listeners are removed once it
 * has no pending request; replaceUploads cancels requests and prunes queue rows not in a new list,
 * and countQueuedUploads reports how many rows remain.
 */
package com.evretro.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.support.SimpleLocalRequest;
import com.evretro.db.file.entity.FileUploadedRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.activity.ActivityInfo;
import com.evretro.db.file.FileUploadedRecordDao;
import com.evretro.db.user.file.UserFileUploadQueueDao;
import com.evretro.entity.OssUploadResult;
import com.evretro.model.callback.ResultCallback;
import com.evretro.network.FileUploadRequest;
import com.evretro.network.TransferListener;
import com.evretro.util.CryptoUtils;
import com.almenix.album.model.MediaItem;

import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FileUploadManager extends BaseManager {
    /**
     * Base address for uploads; startUploads appends "/" and the per-item target, e.g.
     * "/lifeRecordMedia" for a non-image item under lifeRecord.
     */
    private static final String uploadUrl = "https://" + serverHost + "/file/upload";

    /**
     * Live requests per buildKey key, each mapping a media item to its request. Entries are added
     * in startUploads, removed as items finish or fail, and cancelled in cancelStaleUploads. Both
     * levels are ConcurrentHashMaps, so entries can be removed while other code iterates them, as
     * cancelStaleUploads does.
     */
    private Map<String, Map<MediaItem, Request<?>>> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Listeners per buildKey key; addListener fills them, and they are dropped once the key has no
     * pending request or when cancelStaleUploads empties its requests.
     */
    private Map<String, Set<UploadListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Joins user id, target and, when present, target id with underscores: user 5, target
     * "lifeRecord", target id 9 gives "5_lifeRecord_9", and a null target id gives "5_lifeRecord".
     * The same key addresses both pendingRequests and listeners.
     */
    private static String buildKey(final Long userId,
                                   final Long targetId,
                                   final String target) {
        return userId + "_" + target + (null == targetId ? "" : ("_" + targetId));
    }

    /**
     * Identifies a file by its path plus its current length and last-modified time, hashed with
     * MD5 to hex, so the same path hashes differently once the file's size or modification time
     * changes. This is the file key stored in queue rows and looked up in uploaded records.
     */
    private static String fileHash(String file) {
        File pathFile = new File(file);
        String text = file + pathFile.length() + pathFile.lastModified();
        return CryptoUtils.md5Hex(text);
    }

    protected FileUploadManager(Context context) {
        super(context);
    }

    /**
     * Callbacks fired for every file uploaded under a key, each carrying the user id, target id
     * and file path.
     */
    public interface UploadListener {
        /**
         * 上传进度回调
         */
        void onProgress(Long userId, Long targetId, String path, long transferredLength, long totalLength);

        /**
         * 上传成功回调
         */
        void onSuccess(Long userId, Long targetId, String path, OssUploadResult result);

        /**
         * 上传错误回调
         */
        void onError(Long userId, Long targetId, String path, Throwable error);
    }

    /**
     * TransferListener shared by every request built in one startUploads call; it rebuilds the key
     * from its three fields and fans each event out to that key's listeners.
     */
    private class UploadCallbackDispatcher implements TransferListener {

        private final Long userId;
        private final Long targetId;
        private final String target;

        public UploadCallbackDispatcher(Long userId, Long targetId, String target) {
            this.userId = userId;
            this.targetId = targetId;
            this.target = target;
        }

        /**
         * Drops the finished item from the key's pending map. A fresh item holding only the path
         * serves as the lookup key, so the entry is found only if MediaItem equality matches it on
         * the path.
         */
        private void removeMedia(String path) {
            String key = buildKey(userId, targetId, target);

            Map<MediaItem, Request<?>> cache = pendingRequests.get(key);
            if (cache != null) {
                MediaItem item = new MediaItem();
                item.path = path;
                cache.remove(item);
            }
        }

        /**
         * Progress never changes pending state or listeners; it only forwards the byte counts.
         */
        private void dispatchProgress(String path, long transferredLength, long totalLength) {
            String key = buildKey(userId, targetId, target);

            Set<UploadListener> listeners = FileUploadManager.this.listeners.get(key);

            if (listeners != null) {
                for (UploadListener l : listeners) {
                    if (l != null) {
                        l.onProgress(userId, targetId, path, transferredLength, totalLength);
                    }
                }
            }
        }

        /**
         * Called after removeMedia has taken the item out, so the release check sees the item
         * already gone and, for the last item of a batch, drops the listeners only after they have
         * been told.
         */
        private void dispatchResult(String path, OssUploadResult result) {
            String key = buildKey(userId, targetId, target);

            Set<UploadListener> listeners = FileUploadManager.this.listeners.get(key);

            if (listeners != null) {
                for (UploadListener l : listeners) {
                    if (l != null) {
                        l.onSuccess(userId, targetId, path, result);
                    }
                }
            }
            releaseListenersIfDone(key);
        }

        /**
         * Once none of the key's requests is pending, its listeners are let go, as a cancel does;
         * the next upload for the key registers its own.
         */
        private void releaseListenersIfDone(String key) {
            // A missing map also counts as done, e.g. after cancelStaleUploads removed the key's
            // entry.
            Map<MediaItem, Request<?>> cache = pendingRequests.get(key);
            if (cache == null || cache.isEmpty()) {
                FileUploadManager.this.listeners.remove(key);
            }
        }

        /**
         * Same fan-out as dispatchResult but with onError, followed by the same release check.
         */
        private void dispatchError(String path, final Throwable error) {
            String key = buildKey(userId, targetId, target);

            Set<UploadListener> listeners = FileUploadManager.this.listeners.get(key);

            if (listeners != null) {
                for (UploadListener l : listeners) {
                    if (l != null) {
                        l.onError(userId, targetId, path, error);
                    }
                }
            }
            releaseListenersIfDone(key);
        }

        @Override
        public void onProgress(String path, long transferredLength, long totalLength) {
            dispatchProgress(path, transferredLength, totalLength);
        }

        /**
         * Success is not reported straight away: the matching queue rows are deleted first on the
         * request queue, and listeners get onSuccess only when that cleanup request delivers. The
         * upload stays pending until then, so the batch is not done before its last success.
         */
        @Override
        public void onSuccess(String path, OssUploadResult result) {
            // The cleanup request gets its own listener: its success removes the item and then
            // notifies, so the pending count falls only after the queue rows are gone. The
            // upload's result object is carried along and handed back unchanged.
            QueueCleanupRequest request = new QueueCleanupRequest(
                    dbHelper.getDaoSession().getUserFileUploadQueueDao(), userId, targetId, target, path, new TransferListener() {
                @Override
                public void onProgress(String path, long transferredLength, long totalLength) {
                    dispatchProgress(path, transferredLength, totalLength);
                }

                @Override
                public void onSuccess(String path, OssUploadResult result) {
                    removeMedia(path);
                    dispatchResult(path, result);
                }

                @Override
                public void onError(String path, final Throwable error) {
                    dispatchError(path, error);
                }
            }, result);

            requestQueue.add(request);
        }

        /**
         * A failed upload leaves its queue row in place, so a later upload call reads it back and
         * tries again; only the pending entry is removed before listeners hear.
         */
        @Override
        public void onError(String path, final Throwable error) {
            removeMedia(path);

            dispatchError(path, error);
        }
    }

    /**
     * Upload request that can skip the network when the same file was already uploaded, and can
     * store a record of each successful upload keyed by file hash.
     */
    private static class CachedUploadRequest extends FileUploadRequest {
        private final FileUploadedRecordDao uploadedRecordDao;
        private final boolean persistRecord;
        private final boolean useCachedRecord;

        CachedUploadRequest(final String url,
                            final String filePath,
                            final TransferListener transferListener,
                            final Map<String, String> headers,
                            final FileUploadedRecordDao uploadedRecordDao,
                            final boolean persistRecord,
                            final boolean useCachedRecord) {
            super(url, filePath, transferListener, headers);
            this.uploadedRecordDao = uploadedRecordDao;
            this.persistRecord = persistRecord;
            this.useCachedRecord = useCachedRecord;
        }

        /**
         * Volley checks isCanceled before running a request, so this check doubles as a cache
         * lookup. With useCachedRecord set, a stored record for the same file hash yields a
         * finished result carrying the stored remote URL, which goes to handleResult, and the
         * request reports itself cancelled so no bytes are sent.
         */
        @Override
        public boolean isCanceled() {
            boolean cancel = super.isCanceled();

            if (!cancel && useCachedRecord) {
                String hash = fileHash(filePath);

                List<FileUploadedRecord> records = uploadedRecordDao
                        .queryBuilder()
                        .where(FileUploadedRecordDao.Properties.fileKey.eq((Object) hash))
                        .build()
                        .list();

                if (records != null && records.size() > 0) {
                    OssUploadResult result = new OssUploadResult(records.get(0).getRemoteUrl(), (Map) null);
                    result.isDone = true;

                    handleResult(result);
                    cancel = true;
                }

            }

            return cancel;
        }

        /**
         * Runs after the server replies; only a successful parse that has a result, with
         * persistRecord set, writes a record pairing the file hash with result.result.key through
         * insertOrReplaceInTx.
         */
        @Override
        protected Response<OssUploadResult> parseNetworkResponse(NetworkResponse response) {
            Response<OssUploadResult> result = super.parseNetworkResponse(response);

            if (result.isSuccess() && result.result != null && persistRecord) {
                File pathFile = new File(filePath);
                String text = filePath + pathFile.length() + pathFile.lastModified();
                String hash = CryptoUtils.md5Hex(text);

                FileUploadedRecord uploadedRecord = new FileUploadedRecord();

                uploadedRecord.setFileHash(hash);
                uploadedRecord.setRemoteUrl(result.result.key);

                uploadedRecordDao.insertOrReplaceInTx(new FileUploadedRecord[]{uploadedRecord});
            }

            return result;
        }

        /**
         * Builder that adds the record's token as authorization and carries the DAO and both flags
         * through to the request.
         */
        public static class CachedUploadRequestBuilder extends FileUploadRequest.FileUploadBuilder {

            private final FileUploadedRecordDao uploadedRecordDao;
            private final boolean persistRecord;
            private final boolean useCachedRecord;

            /**
             * @param url      文件上传地址
             * @param filePath 待上传文件路径
             */
            public CachedUploadRequestBuilder(String url, String filePath,
                                              NoteRecord record,
                                              FileUploadedRecordDao uploadedRecordDao,
                                              final boolean persistRecord,
                                              final boolean useCachedRecord) {
                super(url, filePath);
                // The authorization header is taken from the record's token, so the record must
                // not be null.
                addAuthorization(record.getToken());
                this.uploadedRecordDao = uploadedRecordDao;
                this.persistRecord = persistRecord;
                this.useCachedRecord = useCachedRecord;
            }

            @Override
            public Request<OssUploadResult> build() {
                // Builds the subclass from the builder's url, path, listener and headers, then
                // passes it to applyTo before returning it.
                CachedUploadRequest request = new CachedUploadRequest(url, filePath, listener, headers,
                        uploadedRecordDao, persistRecord, useCachedRecord);
                applyTo(request);
                return request;
            }
        }

    }

    /**
     * Request run on the queue that deletes an uploaded file's rows from the upload queue and then
     * delivers the upload result it was given; it is queued from
     * UploadCallbackDispatcher.onSuccess.
     */
    private static class QueueCleanupRequest extends SimpleLocalRequest {

        private final String filePath2;
        private final TransferListener listener2;
        private final OssUploadResult response;

        private final Long userId;
        private final Long targetId;
        private final String target;

        private final UserFileUploadQueueDao queueDao;

        public QueueCleanupRequest(final UserFileUploadQueueDao queueDao,
                                   final Long userId,
                                   final Long targetId,
                                   final String target,
                                   final String path,
                                   final TransferListener listener,
                                   final OssUploadResult response) {
            super(null);
            this.userId = userId;
            this.targetId = targetId;
            this.target = target;
            this.filePath2 = path;
            this.listener2 = listener;
            this.response = response;

            this.queueDao = queueDao;
        }

        /**
         * Reports to the dispatcher's inner listener, using the path given at construction.
         */
        protected void notifyListener(final OssUploadResult result) {
            if (listener2 != null) {
                listener2.onSuccess(filePath2, result);
            }
        }

        /**
         * Receives what parseNetworkResponse returned, which is the stored upload result.
         */
        @Override
        protected void deliverResponse(Object response) {
            notifyListener((OssUploadResult) response);
        }

        /**
         * The delete happens here, before delivery. Matching rows are found by user id, the file
         * hash of the path, the target and, when given, the target id.
         */
        @Override
        protected Response<OssUploadResult> parseNetworkResponse(NetworkResponse response) {

            // Two extra conditions, or three with a target id; a null target id leaves child id
            // unfiltered.
            WhereCondition[] conditions = new WhereCondition[targetId == null ? 2 : 3];

            conditions[0] = UserFileUploadQueueDao.Properties.fileKey.eq((Object) fileHash(filePath2));
            conditions[1] = UserFileUploadQueueDao.Properties.uploadType.eq((Object) target);

            if (targetId != null) {
                conditions[2] = UserFileUploadQueueDao.Properties.childId.eq(targetId);
            }

            // The query is run through forCurrentThread so it is valid on the thread that runs
            // this method.
            List<ActivityInfo> infoList = queueDao
                    .queryBuilder()
                    .where(UserFileUploadQueueDao.Properties.uid.eq(userId), conditions)
                    .build()
                    .forCurrentThread()
                    .list();

            // There may be nothing to delete, e.g. when replaceUploads already pruned the rows or
            // the target never queued any; success is delivered either way.
            if (infoList != null && infoList.size() > 0) {
                queueDao.deleteInTx(infoList);
            }

            // Returns the upload result passed in, not anything from the response argument, with
            // no cache entry.
            return Response.success(this.response, null);
        }
    }

    /**
     * Receives the map from media item to request, e.g. so a caller can cancel or pause single
     * uploads.
     */
    public interface UploadRequestsCallback {
        void onRequestsCreated(Map<MediaItem, Request<?>> requests);
    }

    /**
     * 查询上传队列
     */
    private List<ActivityInfo> queryUploadQueue(final NoteRecord noteRecord,
                                                final String target,
                                                final Long targetId) {
        // Filters by user id and target, and by child id only when a target id is given, so a null
        // target id returns rows for every child id of that target.
        WhereCondition[] conditions = new WhereCondition[targetId == null ? 1 : 2];

        conditions[0] = UserFileUploadQueueDao.Properties.uploadType.eq((Object) target);

        if (targetId != null) {
            conditions[1] = UserFileUploadQueueDao.Properties.childId.eq(targetId);
        }

        return dbHelper.getDaoSession()
                .getUserFileUploadQueueDao()
                .queryBuilder()
                .where(UserFileUploadQueueDao.Properties.uid.eq(noteRecord.getUid()), conditions)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * 将上传队列实体转换为{@link MediaItem}
     */
    private List<MediaItem> toMediaItems(final List<ActivityInfo> source) {
        // Returns null for null input. Rows sharing a file path become one item, filled from the
        // first such row; a null image flag becomes false and a null duration becomes 0.
        List<MediaItem> result = null;

        if (source != null) {
            result = new ArrayList<>(source.size());

            for (ActivityInfo data : source) {
                MediaItem item = new MediaItem();

                item.path = data.getFilePath();

                if (!result.contains(item)) {
                    item.size = data.getSize();
                    item.latitude = data.getLat();
                    item.longitude = data.getLng();
                    item.dateTaken = data.getTakenTime();
                    item.dateModified = data.getLastModifiedTime();

                    item.isImage = Boolean.TRUE.equals(data.isImage());
                    item.duration = data.getDuration() == null ? 0 : data.getDuration();
                    item.mimeType = data.getMimeType();

                    result.add(item);
                }

            }
        }

        return result;
    }

    /**
     * 取消不必要的上传
     */
    private void cancelStaleUploads(final NoteRecord noteRecord,
                                    final Long targetId,
                                    final String target,
                                    final List<MediaItem> toUpload,
                                    final boolean removeInvalidFromQueue) {

        // Prefix matching widens the scope: key "5_lifeRecord" from a null target id also covers
        // "5_lifeRecord_9", while key "5_lifeRecord_9" covers only itself.
        String key = buildKey(noteRecord.getUid(), targetId, target);

        // 取消之前的上传请求：仍在待上传列表中的保留，其余全部取消
        Iterator<Map.Entry<String, Map<MediaItem, Request<?>>>> requestIterator =
                pendingRequests.entrySet().iterator();

        while (requestIterator.hasNext()) {
            Map.Entry<String, Map<MediaItem, Request<?>>> entry = requestIterator.next();
            Map<MediaItem, Request<?>> cachedRequest = entry.getValue();

            if (cachedRequest != null && cachedRequest.size() != 0) {
                String requestKey = entry.getKey();

                if (requestKey.equals(key) || requestKey.startsWith(key + "_")) {
                    Set<Map.Entry<MediaItem, Request<?>>> entrySet = cachedRequest.entrySet();

                    // Removing from cachedRequest inside this loop is allowed because every value
                    // map is a ConcurrentHashMap created in startUploads.
                    for (Map.Entry<MediaItem, Request<?>> requestEntry : entrySet) {
                        MediaItem data = requestEntry.getKey();

                        // Items still wanted keep running; every other request of the key is
                        // cancelled and forgotten.
                        if ((toUpload != null && toUpload.contains(data))) {
                            continue;
                        } else {
                            requestEntry.getValue().cancel();
                            cachedRequest.remove(data);
                        }
                    }
                    // 取消成功后清除缓存
                    if (cachedRequest.isEmpty()) {
                        // An emptied key loses its entry and its listeners, the same state that
                        // releaseListenersIfDone leaves behind.
                        requestIterator.remove();
                        listeners.remove(requestKey);
                    }
                }
            }
        }

        // 检查上传队列
        if (removeInvalidFromQueue) {
            // Keeps only queue rows whose file hash matches an item in toUpload. With toUpload
            // null or empty the set stays empty, and every queued row for the user and target is
            // deleted.
            Set<String> validHash = new HashSet<>();

            if (toUpload != null && toUpload.size() > 0) {
                for (MediaItem item : toUpload) {
                    validHash.add(fileHash(item.path));
                }
            }

            List<ActivityInfo> queue = queryUploadQueue(noteRecord, target, targetId);

            if (queue != null && queue.size() > 0) {
                List<ActivityInfo> toDelete = new ArrayList<>();

                for (ActivityInfo info : queue) {
                    if (!validHash.contains(fileHash(info.getFilePath()))) {
                        toDelete.add(info);
                    }
                }

                dbHelper.getDaoSession().getUserFileUploadQueueDao().deleteInTx(toDelete);
            }
        }
    }

    /**
     * Runs cancelStaleUploads in a background task, pruning the queue as well; nothing is reported
     * back.
     */
    public void replaceUploads(final NoteRecord noteRecord,
                               final Long targetId,
                               final String target,
                               final List<MediaItem> toUpload) {
        enqueue(new BackgroundTask<Void>() {

            @Override
            public Void produce() {
                cancelStaleUploads(noteRecord, targetId, target, toUpload, true);
                return null;
            }

            @Override
            public void onResult(Void result) {
                // no-op
            }
        });
    }

    private void addListener(final NoteRecord noteRecord,
                             final String target,
                             final Long targetId,
                             final UploadListener listener) {
        // A null listener is ignored, so an upload can run with no listener registered.
        if (listener == null) {
            return;
        }

        String key = buildKey(noteRecord.getUid(), targetId, target);

        Set<UploadListener> listenerSet = listeners.get(key);

        if (listenerSet == null) {
            // The set is created on first use for a key and is shared by every later upload under
            // that key until released.
            listenerSet = new HashSet<>();
            listeners.put(key, listenerSet);
        }

        listenerSet.add(listener);
    }

    /**
     * Queue rows are written through ActivityInfo fields: uid holds the user id, child id the
     * target id, upload type the target and file key the file hash that later queries match on.
     */
    private void saveToQueue(final String target, final Long userId,
                             final Long targetId,
                             final List<MediaItem> files) {

        // Each file becomes one row, and all rows are inserted in a single transaction.
        List<ActivityInfo> activityInfoList = new ArrayList<>();

        for (MediaItem item : files) {
            ActivityInfo activityInfo = new ActivityInfo();

            activityInfo.setUid(userId);
            activityInfo.setChildId(targetId);
            activityInfo.setFilePath(item.path);
            activityInfo.setLng(item.longitude);
            activityInfo.setLat(item.latitude);
            activityInfo.setLastModifiedTime(item.dateModified);
            activityInfo.setTakenTime(item.dateTaken);
            activityInfo.setDuration(item.duration);
            activityInfo.setImage(item.isImage);
            activityInfo.setMimeType(item.mimeType);
            activityInfo.setSize(item.size);
            activityInfo.setUploadType(target);
            activityInfo.setFileKey(fileHash(item.path));

            activityInfoList.add(activityInfo);
        }

        dbHelper.getDaoSession().getUserFileUploadQueueDao().insertInTx(activityInfoList);
    }

    private void startUploads(final boolean persistRecord,
                              final boolean useCachedRecord,
                              final NoteRecord noteRecord,
                              final Long targetId,
                              final String target,
                              final List<MediaItem> files,
                              final UploadListener listener,
                              final UploadRequestsCallback callback) {
        // The listener is registered before any request exists, so it sees every event of this
        // batch.
        addListener(noteRecord, target, targetId, listener);

        String key = buildKey(noteRecord.getUid(), targetId, target);

        Map<MediaItem, Request<?>> requests = new HashMap<>();

        // One dispatcher serves all requests of this call.
        UploadCallbackDispatcher dispatcher = new UploadCallbackDispatcher(
                noteRecord.getUid(), targetId, target);

        for (MediaItem item : files) {
            String actualTarget;

            // Non-image items under lifeRecord or worksCollection go to a "Media" variant: a video
            // under lifeRecord posts to uploadUrl + "/lifeRecordMedia", while an image posts to
            // "/lifeRecord".
            if (!item.isImage && ("lifeRecord".equals(target) || "worksCollection".equals(target))) {
                actualTarget = target + "Media";
            } else {
                actualTarget = target;
            }

            String request_url = uploadUrl + "/" + actualTarget;

            CachedUploadRequest.CachedUploadRequestBuilder builder =
                    new CachedUploadRequest.CachedUploadRequestBuilder(request_url, item.path,
                            noteRecord,
                            dbHelper.getDaoSession().getFileUploadedRecordDao(), persistRecord, useCachedRecord);

            Request<OssUploadResult> request =
                    builder.setLatitude(item.latitude)
                            .setLongitude(item.longitude)
                            .setQuota(targetId)
                            .setLastModified(item.dateModified)
                            .setTimestamp(item.dateTaken)
                            .setCallbackUrl(item.mimeType)
                            .setListener(dispatcher)
                            .build();

            requests.put(item, request);
        }

        // New requests are merged into any existing map for the key, so requests from an earlier
        // call stay pending alongside them; an item already present is replaced by its new
        // request.
        Map<MediaItem, Request<?>> cacheRequests = pendingRequests.get(key);

        if (cacheRequests == null) {
            cacheRequests = new ConcurrentHashMap<>();
            pendingRequests.put(key, cacheRequests);
        }

        cacheRequests.putAll(requests);

        // The callback sees only this call's requests, before any of them is queued.
        if (callback != null) {
            callback.onRequestsCreated(requests);
        }

        // Requests join the queue last, after they are findable in pendingRequests, so their
        // callbacks can remove them.
        for (Map.Entry<MediaItem, Request<?>> entry : requests.entrySet()) {
            requestQueue.add(entry.getValue());
        }
    }

    /**
     * 获取{@link MediaItem}对应的上传请求，可以用来暂停上传
     *
     * @param listener   上传回调
     */
    public void upload(final NoteRecord noteRecord,
                       final Long targetId,
                       final String target,
                       final UploadRequestsCallback callback,
                       final UploadListener listener) {
        // When the key already has pending requests, the listener joins them, and with a callback
        // the existing requests are handed over and no new ones are built. With a null callback it
        // does not return here and goes on to rebuild requests from the queue.
        String key = buildKey(noteRecord.getUid(), targetId, target);

        Map<MediaItem, Request<?>> cacheRequests = pendingRequests.get(key);

        if (cacheRequests != null && cacheRequests.size() > 0) {
            addListener(noteRecord, target, targetId, listener);

            if (callback != null) {
                callback.onRequestsCreated(cacheRequests);
                return;
            }
        }

        // Otherwise the queue rows for the user and target are read in the background and uploaded
        // with records both stored and reused.
        enqueue(new BackgroundTask<List<MediaItem>>() {

            @Override
            public List<MediaItem> produce() {
                List<ActivityInfo> boundList = queryUploadQueue(noteRecord,
                        target, targetId);

                return toMediaItems(boundList);
            }

            @Override
            public void onResult(List<MediaItem> files) {
                startUploads(true, true, noteRecord, targetId, target,
                        files, listener, callback);
            }
        });
    }

    public void uploadMedia(final NoteRecord noteRecord,
                            final Long targetId,
                            final String target,
                            final List<MediaItem> files,
                            final UploadRequestsCallback callback,
                            final UploadListener listener) {
        final boolean lifeRecord = "lifeRecord".equals(target);

        final boolean persistRecord;
        // Uploads under familyMembers, user or groups are not recorded as uploaded, while every
        // other target stores a record of each success; all targets still reuse existing records.
        if ("familyMembers".equals(target)
                || "user".equals(target)
                || "groups".equals(target)) {
            persistRecord = false;
        } else {
            persistRecord = true;
        }

        // Only lifeRecord files are written to the upload queue here, and their uploads start once
        // the rows are saved, so the cleanup after each success finds them.
        if (lifeRecord) {
            enqueue(new BackgroundTask<Boolean>() {

                @Override
                public Boolean produce() {
                    saveToQueue(target, noteRecord.getUid(), targetId, files);
                    return true;
                }

                @Override
                public void onResult(Boolean result) {
                    startUploads(persistRecord, true,
                            noteRecord, targetId, target,
                            files, listener, callback);
                }

            });
        } else {
            // Other targets start at once with no queue rows written, so the cleanup after each
            // success finds nothing of this call to delete.
            startUploads(persistRecord, true,
                    noteRecord, targetId, target,
                    files, listener, callback);
        }
    }

    public void countQueuedUploads(final NoteRecord noteRecord,
                                   final String target,
                                   final Long targetId,
                                   final ResultCallback<Long> callback) {
        enqueue(new BackgroundTask<Long>() {

            @Override
            public Long produce() {
                // Same filter as queryUploadQueue, counted rather than listed; a null target id
                // counts rows across all child ids.
                WhereCondition[] conditions = new WhereCondition[targetId == null ? 1 : 2];

                conditions[0] = UserFileUploadQueueDao.Properties.uploadType.eq((Object) target);

                if (targetId != null) {
                    conditions[1] = UserFileUploadQueueDao.Properties.childId.eq(targetId);
                }

                return dbHelper.getDaoSession()
                        .getUserFileUploadQueueDao()
                        .queryBuilder()
                        .where(UserFileUploadQueueDao.Properties.uid.eq(noteRecord.getUid()), conditions)
                        .count();
            }

            @Override
            public void onResult(Long result) {
                // A null callback just discards the count.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

}
