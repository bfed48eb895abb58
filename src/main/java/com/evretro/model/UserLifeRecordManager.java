/*
 * Keeps a child's life-record images in step with the server. Tags are fetched from the server at
 * most every two hours unless a refresh is forced, and each fetch replaces the local tag table;
 * between fetches they are read from the database. Submitting image URIs takes two phases: a
 * background task first writes one row per URI to the submit-queue table, then a POST sends them.
 * The rows are deleted only when the reply code is 0, so unsent rows stay for uploadQueuedImages
 * to resend later. Timeline listing and image deletion are single requests.
 */
package com.evretro.model;

import de.greenrobot.dao.Property;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.text.format.DateUtils;

import com.android.volley.Request;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.entity.TagRecord;
import com.evretro.db.entity.TimedRecord;
import com.evretro.db.user.UserLifeRecordSubmitQueueDao;
import com.evretro.db.user.UserLifeRecordTagDao;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.BaseQueryJson;
import com.evretro.entity.json.user.file.UserLifeRecordImageGroupJson;
import com.evretro.entity.json.user.file.UserLifeRecordImageTagJson;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultResponseListener;
import com.evretro.model.callback.ResultCallback;
import com.evretro.network.EntityParser;
import com.evretro.network.EntityParserRequest;
import com.evretro.network.ParsedJsonRequest.JsonBuilder;
import com.evretro.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class UserLifeRecordManager extends BaseManager {

    /**
     * Built when each manager is constructed, from serverHost as it stands at that moment.
     */
    private final String lifeRecordUrl = "https://" + serverHost + "/user/lifeRecord";
    private final String imageUrl = lifeRecordUrl + "/image";

    protected UserLifeRecordManager(Context appContext) {
        super(appContext);
    }

    /**
     * GETs the tag list and stores it inside the parser, before the callback is reached.
     */
    private void fetchTags(NoteRecord record, ListCallback<TagRecord> callback) {
        Request request =
                this.<TagRecord, UserLifeRecordImageTagJson>requestList(new EntityParser<List<TagRecord>, BaseQueryJson<UserLifeRecordImageTagJson>>() {
                    @Override
                    public List<TagRecord> parse(BaseQueryJson<UserLifeRecordImageTagJson> json) {
                        List<TagRecord> ret = null;
                        // A reply with a nonzero code or no results leaves the stored tags
                        // untouched and returns null to the listener.
                        if (json.code == 0 && json.results != null) {
                            ret = new ArrayList<>(json.results.size());
                            for (UserLifeRecordImageTagJson tagjson : json.results) {
                                TagRecord record = ModelConverter.toUserLifeRecordImageTagEntity(tagjson);
                                // Conversions that return null are skipped, so the stored list can
                                // be shorter than results.
                                if (record != null) ret.add(record);
                            }
                            // Every stored tag is deleted before the new list is inserted, so the
                            // table ends up holding exactly this reply.
                            dbHelper.getDaoSession().getUserLifeRecordTagDao().deleteAll();
                            dbHelper.getDaoSession().getUserLifeRecordTagDao().insertInTx(ret);
                        }
                        // The load time is stamped whether or not the reply held tags, which
                        // restarts loadTags's two-hour window in both cases.
                        PreferenceUtils.putLong(appContext, "user_life_record_tag_load_time", System.currentTimeMillis());
                        return ret;
                    }

                }, UserLifeRecordImageTagJson.class, imageUrl + "/tags", record, callback)
                        .getMethod()
                        .build();
        requestQueue.add(request);
    }

    /**
     * record must not be null, since its token is read directly.
     */
    private void postImageUris(NoteRecord record, Long childId, String[] uris, ResultCallback<BaseJson> callback, final List<TimedRecord> queuedRecords) {
        Request request = EntityParserRequest.EntityBuilder.of(
                new EntityParser<BaseJson, BaseJson>() {
                    @Override
                    public BaseJson parse(BaseJson json) {
                        // Queued rows are removed only on code 0. Any other reply leaves them in
                        // the submit queue for uploadQueuedImages, and the reply is passed on
                        // unchanged either way.
                        if (json.code == 0) {
                            dbHelper.getDaoSession().getUserLifeRecordSubmitQueueDao().deleteInTx(queuedRecords);
                        }
                        return json;
                    }
                }, BaseJson.class, imageUrl
        )
                .postMethod()
                .addAuthorization(record.getToken())
                .addParam("childId", childId)
                .addParam("uris", uris)
                .listener(new ResultResponseListener<>(callback))
                .build();
        requestQueue.add(request);
    }

    /**
     * Lists the image groups for one child, with childId sent as a parameter to the timeline
     * endpoint.
     */
    public void fetchTimeline(NoteRecord record, Long childId, ListCallback<UserLifeRecordImageGroupJson> callback) {
        requestQueue.add(BaseManager.requestQuery(UserLifeRecordImageGroupJson.class, imageUrl + "/timeline", record, callback)
                .addParam("childId", childId).build()
        );
    }

    /**
     * Three URIs produce three queue rows written in one transaction, then one POST carrying all
     * three. The rows are in the database before any network call, so a request that fails or is
     * lost can be sent again from the queue.
     */
    public void queueImageUris(final NoteRecord record, final Long childId, final String[] uris, final ResultCallback<BaseJson> callback) {
        //首先将它们加入提交队列，待成功后再清除
        BackgroundTask<List<TimedRecord>> queueCallback = new BackgroundTask<List<TimedRecord>>() {
            @Override
            public List<TimedRecord> produce() {
                List<TimedRecord> queuedRecords = new ArrayList<>(uris.length);
                for (String uri : uris) {
                    TimedRecord queuedRecord = new TimedRecord();
                    queuedRecord.setUserId(record.getUid());
                    queuedRecord.setChildId(childId);
                    queuedRecord.setUri(uri);
                    queuedRecords.add(queuedRecord);
                }
                dbHelper.getDaoSession().getUserLifeRecordSubmitQueueDao().insertInTx(queuedRecords);
                // The same objects that were inserted are handed to onResult, so the later delete
                // acts on exactly these rows.
                return queuedRecords;
            }

            @Override
            public void onResult(List<TimedRecord> queuedRecords) {
                postImageUris(record, childId, uris, callback, queuedRecords);
            }
        };
        enqueue(queueCallback);
    }

    /**
     * isGroup picks the target: true sends DELETE to imageUrl/group, and false sends it to
     * imageUrl itself. Both carry the ids and childId as parameters.
     */
    public void deleteImages(NoteRecord record, Long childId, String[] imageIds, boolean isGroup, ResultCallback<BaseJson> callback) {
        JsonBuilder<BaseJson> builder = JsonBuilder
                .of(BaseJson.class, imageUrl + (isGroup ? "/group" : ""))
                .delMethod()
                .addAuthorization(record.getToken())
                .addParam("childId", childId)
                .addParam("ids", imageIds)
                .listener(new ResultResponseListener<>(callback));
        requestQueue.add(builder.build());
    }

    public void loadTags(final NoteRecord record, boolean refresh, final ListCallback<TagRecord> callback) {
        //上次加载时间，每2小时刷新一次
        final long lastLoadTime = PreferenceUtils.getLong(appContext, "user_life_record_tag_load_time", -1L);
        // Tags come from the network when a refresh is forced, when no load time is stored (the -1
        // default), or when at least 7,200,000 ms have passed. Example: a load 90 minutes ago
        // gives 5,400,000 ms, so tags come from the database. A clock set back gives a negative
        // gap, which also stays local.
        if (refresh || lastLoadTime == -1 || (System.currentTimeMillis() - lastLoadTime >= DateUtils.HOUR_IN_MILLIS * 2)) {
            fetchTags(record, callback);
        } else {
            BackgroundTask<List<TagRecord>> queryCallback = new BackgroundTask<List<TagRecord>>() {
                @Override
                public List<TagRecord> produce() {
                    List<TagRecord> ret = dbHelper
                            .getDaoSession()
                            .getUserLifeRecordTagDao()
                            .queryBuilder()
                            .orderAsc(new Property[]{UserLifeRecordTagDao.Properties.id})
                            .build()
                            .forCurrentThread()
                            .list();
                    return ret;
                }

                @Override
                public void onResult(List<TagRecord> result) {
                    // A missing or empty local list falls back to fetchTags instead of reporting
                    // nothing. callback must not be null on this path.
                    if (result != null && result.size() > 0) {
                        callback.onListSuccess(result);
                    } else {
                        fetchTags(record, callback);
                    }
                }
            };
            enqueue(queryCallback);
        }
    }

    /**
     * Sends every queued image of this owner again, with one request per child id group. A null
     * callback means the results are not reported; only the queue cleanup takes effect.
     */
    public void uploadQueuedImages(final NoteRecord record) {
        BackgroundTask<LongSparseArray<List<TimedRecord>>> callback = new BackgroundTask<LongSparseArray<List<TimedRecord>>>() {
            @Override
            public LongSparseArray<List<TimedRecord>> produce() {
                List<TimedRecord> records = dbHelper.getDaoSession().getUserLifeRecordSubmitQueueDao().queryBuilder()
                        .where(UserLifeRecordSubmitQueueDao.Properties.uid.eq(record.getUid()))
                        .build()
                        .forCurrentThread()
                        .list();
                // With no queued rows this returns null, and onResult then sends nothing.
                if (records == null || records.isEmpty()) return null;
                LongSparseArray<List<TimedRecord>> cf = new LongSparseArray<>();
                // Records are grouped by getChildId(), and that key is later passed to
                // postImageUris as the childId.
                for (TimedRecord r : records) {
                    List<TimedRecord> clist = cf.get(r.getChildId());
                    if (clist == null) {
                        clist = new ArrayList<>();
                        cf.put(r.getChildId(), clist);
                    }
                    clist.add(r);
                }
                return cf;
            }

            @Override
            public void onResult(LongSparseArray<List<TimedRecord>> groupedRecords) {
                if (groupedRecords == null) return;
                // Example: rows (child 5, a), (child 5, b) and (child 7, c) give two POSTs, child
                // 5 with [a, b] and child 7 with [c]. LongSparseArray keeps its keys sorted, so
                // the groups go out in ascending child id order.
                for (int i = 0; i < groupedRecords.size(); i++) {
                    List<TimedRecord> group = groupedRecords.valueAt(i);
                    String[] uris = new String[group.size()];
                    for (int j = 0; j < group.size(); j++) {
                        // getUri() is the uri that queueImageUris stored.
                        uris[j] = group.get(j).getUri();
                    }
                    // Each group is passed as the queued list, so a code 0 reply removes just that
                    // child's rows, and a failure leaves them for the next call.
                    postImageUris(record, groupedRecords.keyAt(i), uris, null, group);
                }
            }
        };
        enqueue(callback);
    }
}
