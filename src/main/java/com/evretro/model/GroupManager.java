/*
 * Keeps the signed-in user's groups, members, join requests, group types, tags, per-group
 * blacklist and silence-mode whitelist in local greenDAO tables, and keeps them in step with the
 * server's group endpoints through Volley requests. Most remote calls write what they receive into
 * those tables while parsing the response, and the parsed value is then handed to the caller's
 * callback. Local reads run as BackgroundTasks whose onResult either answers from the cache or
 * starts a remote sync. Freshness is judged from SharedPreferences timestamps for group lists,
 * types, tags and the whitelist, and from per-group LinkRecord rows for members. Concurrent loads
 * share one in-flight request through pendingMemberRequests, interestCallbacks, activityCallbacks
 * and the two SyncListener fields, all of which onPrepare resets.
 */
package com.evretro.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.support.OkVolleyRequest;
import com.android.volley.support.ResponseListenerAdapter;
import com.evretro.R;
import com.evretro.db.DaoSession;
import com.evretro.db.group.GroupBlacklistDao;
import com.evretro.db.group.GroupDao;
import com.evretro.db.group.GroupMemberDao;
import com.evretro.db.group.GroupMemberDataSyncRecordDao;
import com.evretro.db.group.GroupTagDao;
import com.evretro.db.group.GroupTypeDao;
import com.evretro.db.group.UserDisableSilenceModeGroupDao;
import com.evretro.db.model.group.GroupedFlagRecord;
import com.evretro.db.model.group.HistoryRecord;
import com.evretro.db.model.group.LinkRecord;
import com.evretro.db.model.group.NamedCountRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.RangeRecord;
import com.evretro.db.model.group.TagRecord;
import com.evretro.db.model.group.TimedRecord;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.user.UserDao;
import com.evretro.entity.GroupForm;
import com.evretro.entity.OssUploadResult;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.BaseQueryJson;
import com.evretro.entity.json.BaseQueryPageJson;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.content.TagsJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.evretro.entity.json.group.GroupsSquareJson;
import com.evretro.entity.json.group.GroupsTypeJson;
import com.evretro.entity.json.group.GroupsVerificationJson;
import com.evretro.entity.json.group.SearchGroupsSyncDataJson;
import com.evretro.entity.json.group.SilenceModeChangeResultJson;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ListResponseListener;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.QueryPageResponseListener;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.ResultResponseListener;
import com.evretro.network.EntityParser;
import com.evretro.network.EntityParserRequest;
import com.evretro.network.ParsedJsonRequest;
import com.evretro.network.TransferListener;
import com.evretro.util.PreferenceUtils;
import com.almenix.lib.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

/**
 * Most public methods either read or write the local tables through dbHelper, often inside an
 * enqueued BackgroundTask, or add a request to requestQueue whose parser stores the reply; a few
 * do both.
 */
public class GroupManager extends BaseManager {

    private final static String GROUPS_URL = "https://" + serverHost + "/groups";
    private final static String USER_GROUPS_URL = "https://" + serverHost + "/user/groups";
    private final static String GROUPS_VERIFICATION_URL = "https://" + serverHost + "/groups/verification";
    private final static String GROUP_MEMBERS_URL = "https://" + serverHost + "/groups/%s/user";
    /**
     * Holds at most one dispatcher per group id while a full member fetch is in flight, so that
     * callers arriving meanwhile join it. The same map object is also the tag on member requests,
     * which lets onPrepare cancel them.
     */
    private final Map<Long, BatchMemberDispatcher> pendingMemberRequests = new ConcurrentHashMap<>();
    /**
     * Joined-group (interest) list callbacks waiting for a remote sync. The same list instance is
     * the tag on those requests. Duplicates are judged by FilteredListener.equals, which compares
     * only the wrapped callback.
     */
    private final List<FilteredListener> interestCallbacks = new ArrayList<>();
    /**
     * Same as interestCallbacks, but for the groups whose createdByActivities flag is true.
     */
    private final List<FilteredListener> activityCallbacks = new ArrayList<>();
    /**
     * The SyncListener of the sync running for each list kind, created lazily in loadLocalGroups
     * and set back to null by saveSyncState once that sync ends.
     */
    SyncListener interestSync, activitySync;

    protected GroupManager(Context context) {
        super(context);
    }

    /**
     * Looks up one group by server id; greenDAO's unique() gives null when no row matches.
     */
    private PhotoRecord loadGroupById(final long gid) {
        return dbHelper.getDaoSession().getGroupDao().queryBuilder()
                .where(GroupDao.Properties.groupId.eq(gid)).build().unique();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The in-memory registries are emptied and the requests tagged with these same objects are
        // cancelled, so no callback from an earlier session is served afterwards.
        interestCallbacks.clear();
        activityCallbacks.clear();
        pendingMemberRequests.clear();
        requestQueue.cancelAll(pendingMemberRequests);
        requestQueue.cancelAll(activityCallbacks);
        requestQueue.cancelAll(interestCallbacks);
        // Wipes member sync records, members, whitelist rows, groups and join requests off the
        // caller's thread. Blacklist, group type, tag and user rows are left in place.
        enqueue(new BackgroundTask<Void>() {
            @Override
            public Void produce() {
                DaoSession daoSession = dbHelper.getDaoSession();
                daoSession.getGroupMemberDataSyncRecordDao().deleteAll();
                daoSession.getGroupMemberDao().deleteAll();
                daoSession.getUserDisableSilenceModeGroupDao().deleteAll();
                daoSession.getGroupDao().deleteAll();
                daoSession.getGroupVerificationDao().deleteAll();
                return null;
            }

            @Override
            public void onResult(Void result) {

            }
        });
    }

    /**
     * Does nothing unless gid is positive and session is non-null, and inside the task it acts
     * only if the group row exists. With removeAllMembers false only the session user's own
     * membership row goes; with true every member row and the group's sync record go as well.
     */
    public void removeGroupLocally(final long gid, final NoteRecord session,
                                   final boolean removeAllMembers) {
        if (gid > 0 && session != null) {
            enqueue(new BackgroundTask<Void>() {
                @Override
                public Void produce() {
                    PhotoRecord group = loadGroupById(gid);
                    if (group != null) {
                        dbHelper.getDaoSession().getGroupDao().deleteInTx(new PhotoRecord[]{group});
                        // deleteGroupMembers commits its own transaction, separate from the group
                        // delete above.
                        if (!removeAllMembers)
                            deleteGroupMembers(gid, Collections.singletonList(session.getUid()));
                        else {
                            SQLiteStatement memberStatement =
                                    dbHelper.deleteAllGroupMembers(gid);
                            SQLiteStatement groupStatement =
                                    dbHelper.deleteGroupMemberSyncRecordByGroupId(gid);
                            // Both statements share one transaction, so the member rows and their
                            // sync record vanish together. The next loadGroupMembersFull for this
                            // group then finds no record and fetches the members again.
                            dbHelper.executeInTransaction(memberStatement, groupStatement);
                        }
                    }
                    return null;
                }

                @Override
                public void onResult(Void result) {

                }
            });
        }
    }

    /**
     * Runs on the caller's thread. Removing any earlier row first leaves exactly one row per group
     * and user however often this is called. The row carries both the chat group id, read by
     * isBlacklisted, and the group id, read by removeFromBlacklist.
     */
    public void addToBlacklist(PhotoRecord group, Long userId) {
        if (group != null && userId != null) {
            removeFromBlacklist(group, userId);
            GroupBlacklistDao blacklistDao = dbHelper.getDaoSession().getGroupBlacklistDao();
            TimedRecord blacklist = new TimedRecord();
            blacklist.setUid(userId.longValue());
            blacklist.setChatGroupId(group.getChatGroupId());
            blacklist.setGroupId(group.getGroupId().longValue());
            blacklistDao.insertInTx(new TimedRecord[]{blacklist});
        }
    }

    /**
     * Sends a GET for /groups/{gid}/activities with the given page and size through requestPage.
     * Nothing is cached here.
     */
    public void fetchGroupActivities(final NoteRecord session, final long gid, final int page, final int size, final PageCallback<ActivitiesJson> callback) {
        final String url = GROUPS_URL + "/" + gid + "/activities";
        final Request<BaseQueryPageJson<ActivitiesJson>> r =
                requestPage(ActivitiesJson.class, url, session, page, size, callback).getMethod().build();
        requestQueue.add(r);
    }

    /**
     * The local member row is deleted right after the DELETE is queued, not in the response
     * handler, so the cached member list drops memberId at once whatever the server answers.
     */
    public void deleteGroupMember(final NoteRecord session, final long gid,
                                  long memberId, final ResultCallback<BaseJson> callback) {
        // memberId is appended before formatting, so gid 7 and memberId 42 give
        // .../groups/7/user/42.
        final String url = GROUP_MEMBERS_URL + "/" + memberId;
        final Request<BaseJson> req =
                ParsedJsonRequest.JsonBuilder.of(BaseJson.class, String.format(url, gid))
                        .delMethod().listener(new ResponseListenerAdapter<BaseJson>() {
                            @Override
                            public void onResponse(BaseJson result) {
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (callback != null) {
                                    callback.onFailure(null, error);
                                }
                            }
                        })
                        .addAuthorization(session.getToken())
                        .build();
        requestQueue.add(req);
        deleteGroupMembers(gid, Collections.singletonList(memberId));
    }

    /**
     * Sends a PUT with pass and rejectMsg. The parser maps the returned request to a HistoryRecord
     * and also stores the applicant's user row and the group that came with it.
     */
    public void verifyGroupMember(final NoteRecord session,
                                  long gid, long memberId, boolean pass, String msg,
                                  final ResultCallback<BaseSingleResultJson<HistoryRecord>> callback) {
        final String url = GROUPS_VERIFICATION_URL + "/" + gid + "/" + memberId;
        final Request<BaseSingleResultJson<HistoryRecord>> r =
                EntityParserRequest.EntityBuilder.
                        of(new EntityParser<BaseSingleResultJson<HistoryRecord>,
                                        BaseSingleResultJson<GroupsVerificationJson>>() {
                                    @Override
                                    public BaseSingleResultJson<HistoryRecord> parse(
                                            BaseSingleResultJson<GroupsVerificationJson> json) {
                                        BaseSingleResultJson<HistoryRecord> d =
                                                new BaseSingleResultJson<>();
                                        // code and msg are copied even when result is null, so the
                                        // callback still sees the server's status.
                                        d.code = json.code;
                                        d.msg = json.msg;
                                        if (json.result != null) {
                                            d.result = ModelConverter.toGroupVerificationEntity(json.result);
                                            ImageRecord u0 = ModelConverter.toUserEntity(json.result.user);
                                            if (u0 != null) {
                                                dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(new ImageRecord[]{u0});
                                            }
                                            saveGroupJson(json.result.groups);
                                        }
                                        return d;
                                    }
                                },
                                singleTypeOf(GroupsVerificationJson.class), url)
                        .putMethod()
                        .addAuthorization(session.getToken())
                        .addParam("pass", pass)
                        .addParam("rejectMsg", msg)
                        .listener(new ResultResponseListener<>(callback))
                        .build();
        requestQueue.add(r);
    }

    public void deleteGroup(final NoteRecord session, long gid,
                            final ResultCallback<BaseJson> callback) {
        final String url = GROUPS_URL;
        final Request<BaseJson> req =
                ParsedJsonRequest.JsonBuilder.of(BaseJson.class, url + "/" + gid)
                        .addAuthorization(session.getToken())
                        .listener(new ResultResponseListener<>(callback))
                        .delMethod()
                        .build();
        requestQueue.add(req);
        // The local group and all its members are removed without waiting for the DELETE to
        // succeed.
        removeGroupLocally(gid, session, true);
    }

    public void sendGroupMessage(final NoteRecord session, long gid, String msg,
                                 final ResultCallback<BaseJson> callback) {
        // The trailing slash stays after formatting, so gid 7 posts msg to .../groups/7/user/.
        final String url = GROUP_MEMBERS_URL + "/";
        final Request<BaseJson> req =
                ParsedJsonRequest.JsonBuilder.of(BaseJson.class, String.format(url, gid))
                        .addAuthorization(session.getToken())
                        .addParam("msg", msg)
                        .postMethod()
                        .listener(new ResultResponseListener<>(callback))
                        .build();
        requestQueue.add(req);
    }

    /**
     * A null form.category means create (POST to /groups/), otherwise update (PUT to
     * /groups/{id}). When an image file exists it is uploaded first and the group is submitted
     * from the upload callback with the returned key. Without an image only an update goes ahead,
     * sending a null image; a create fails at once through the callback.
     */
    public void saveGroupWithImage(final NoteRecord session, final GroupForm form,
                                   final ResultCallback<PhotoRecord> callback) {
        final String base = GROUPS_URL;
        final String url;
        final boolean create;
        if (form.category == null) {
            url = base + "/";
            create = true;
        } else {
            url = base + "/" + form.category.getGroupId();
            create = false;
        }
        File image = form.image;
        final String targetUrl = url;
        if (image != null && image.exists()) {
            // The upload and the later submit run as two steps, so a failed upload never reaches
            // submitGroup.
            requestQueue.upload(session.getToken(), "https://" + serverHost + "/file/upload/groups",
                    image.getAbsolutePath(),
                    new TransferListener() {
                        @Override
                        public void onProgress(String path, long transferredLength, long totalLength) {
                        }

                        @Override
                        public void onSuccess(String targetPath, OssUploadResult uploadResult) {
                            String uploadPathUrl = uploadResult.key;
                            // The uploaded object's key becomes the "image" parameter; a null key
                            // is reported to the callback as a localized upload failure with no
                            // throwable.
                            if (uploadPathUrl != null) {
                                submitGroup(create, targetUrl, session, form, uploadPathUrl, callback);
                            } else if (callback != null) {
                                callback.onFailure(appContext.getString(
                                        R.string.error_msg_upload_file_failed), null);
                            }
                        }

                        @Override
                        public void onError(String targetPath, Throwable error) {
                            if (callback != null) {
                                callback.onFailure(null, error);
                            }
                        }
                    });
        } else {
            if (!create) {
                submitGroup(false, targetUrl, session, form, null, callback);
            } else {
                callback.onFailure("image file can't be null", null);
            }
        }
    }

    /**
     * GET /groups/search/sync, passing a null token when there is no session. The response goes to
     * the callback without being stored.
     */
    public void fetchSearchGroupsSync(NoteRecord session, ResultCallback<SearchGroupsSyncDataJson> callback) {
        final String url = GROUPS_URL;
        final Request<SearchGroupsSyncDataJson> r =
                ParsedJsonRequest.JsonBuilder.of(SearchGroupsSyncDataJson.class, url + "/search/sync")
                        .addAuthorization(session == null ? null : session.getToken())
                        .listener(new ResultResponseListener<>(callback))
                        .getMethod()
                        .build();

        requestQueue.add(r);
    }

    /**
     * Returns early for a null gid or session. The current user's whitelist row is written
     * synchronously, then the group's and members' silence flags are rewritten in the background.
     * Example: whites [3, 5] with uid 5 inserts or replaces the row (gid, 5); whites [3] deletes
     * it.
     */
    public void updateUserGroupFlags(NoteRecord session, final Boolean deleted, final Long gid,
                                     final List<Long> whites) {
        if (gid == null || session == null)
            return;
        // An empty or null list counts as "not whitelisted", so the user's row for this group is
        // deleted.
        if (CollectionUtils.isEmpty(whites) || !whites.contains(session.getUid())) {
            dbHelper.executeInTransaction(dbHelper.deleteUserDisableSilenceModeGroup(gid,
                    session.getUid()));
        } else {
            UserDisableSilenceModeGroupDao whiteDao =
                    dbHelper.getDaoSession().getUserDisableSilenceModeGroupDao();
            RangeRecord white = new RangeRecord();
            white.setGroupId(gid.longValue());
            white.setUserId(session.getUid().longValue());
            whiteDao.insertOrReplaceInTx(new RangeRecord[]{white});
        }
        enqueue(new BackgroundTask<Void>() {
            @Override
            public Void produce() {
                updateGroupState(deleted, gid, whites);
                return null;
            }

            @Override
            public void onResult(Void result) {

            }
        });
    }

    /**
     * Pages through join requests, either for one group or for all of them. The parser stores
     * every request and its applicant user, then returns the page unchanged to the callback.
     */
    public void fetchGroupVerifications(NoteRecord session,
                                        Long gid,
                                        int page,
                                        int size,
                                        final PageCallback<GroupsVerificationJson> callback) {
        final String base = GROUPS_VERIFICATION_URL;
        // gid 7 gives .../groups/verification/7, while a null, zero or negative gid asks for
        // .../groups/verification/.
        final String url = (gid != null && gid > 0) ? base + "/" + gid : base + "/";
        final Request<BaseQueryPageJson<GroupsVerificationJson>> r =
                EntityParserRequest.EntityBuilder.
                        of(new EntityParser<BaseQueryPageJson<GroupsVerificationJson>,
                                        BaseQueryPageJson<GroupsVerificationJson>>() {
                                    @Override
                                    public BaseQueryPageJson<GroupsVerificationJson> parse(
                                            BaseQueryPageJson<GroupsVerificationJson> json) {
                                        // An empty page writes nothing and leaves earlier stored
                                        // requests untouched.
                                        if (json.results != null && json.results.size() > 0) {
                                            List<HistoryRecord> verifications = new ArrayList<>();
                                            List<ImageRecord> users = new ArrayList<>();
                                            ImageRecord u;
                                            for (GroupsVerificationJson item : json.results) {
                                                HistoryRecord v =
                                                        ModelConverter.toGroupVerificationEntity(item);
                                                if (v != null)
                                                    verifications.add(v);
                                                u = ModelConverter.toUserEntity(item.user);
                                                if (u != null)
                                                    users.add(u);
                                            }
                                            if (users.size() > 0)
                                                dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(users);
                                            if (verifications.size() > 0)
                                                dbHelper.getDaoSession().getGroupVerificationDao().insertOrReplaceInTx(verifications);
                                        }
                                        return json;
                                    }
                                },
                                pageTypeOf(GroupsVerificationJson.class),
                                url)
                        .getMethod()
                        .addParam("pageNo", page)
                        .addParam("pageSize", size)
                        .addAuthorization(session.getToken())
                        .listener(new QueryPageResponseListener<>(callback))
                        .build();
        requestQueue.add(r);
    }

    /**
     * Pages through the target user's groups, with interest forwarded as given. This method stores
     * nothing.
     */
    public void fetchUserGroups(NoteRecord session, Long target, int page, int size,
                                Boolean joined,
                                final PageCallback<GroupsJson> callback) {
        final String url = USER_GROUPS_URL + "/" + String.valueOf(target);
        final Request<BaseQueryPageJson<GroupsJson>> r =
                requestPage(GroupsJson.class, url, session, page, size, callback)
                        .addParam("interest", joined).build();
        requestQueue.add(r);
    }

    /**
     * GET .../groups/{gid}/user/disableSilenceMode. The member list returned is saved only when
     * the group exists locally, because saveMembers needs the group row.
     */
    public void disableSilenceMode(NoteRecord session, final Long gid,
                                   ListCallback<GroupsMemberJson> callback) {
        final String url = GROUP_MEMBERS_URL + "/disableSilenceMode";
        final Request<List<GroupsMemberJson>> r = buildGroupMembersRequest(gid,
                session, callback, String.format(url, gid)).build();
        requestQueue.add(r);
    }

    /**
     * PUT to /groups/{gid}/silenceModeChange with the silence flag and the user ids to add to and
     * remove from the whitelist. The reply's whitelisted members and group are written locally
     * only if the group row already exists.
     */
    public void changeSilenceMode(NoteRecord session, final Long gid,
                                  Boolean silence, List<Long> addWhites, List<Long> delWhites,
                                  ResultCallback<SilenceModeChangeResultJson> callback) {
        final String url = GROUPS_URL + "/" + gid + "/silenceModeChange";
        // An empty or null list becomes null rather than a zero-length array.
        final Long[] aw = CollectionUtils.isEmpty(addWhites) ? null : new Long[addWhites.size()];
        if (aw != null)
            addWhites.toArray(aw);
        final Long[] dw = CollectionUtils.isEmpty(delWhites) ? null : new Long[delWhites.size()];
        if (dw != null)
            delWhites.toArray(dw);

        final Request<SilenceModeChangeResultJson>
                r = EntityParserRequest.EntityBuilder.of(new EntityParser<SilenceModeChangeResultJson, SilenceModeChangeResultJson>() {
            @Override
            public SilenceModeChangeResultJson parse(SilenceModeChangeResultJson json) {
                // The group is reloaded inside the parser so that the save uses the current row,
                // not one read before the request.
                PhotoRecord group = loadGroupById(gid);
                saveMembers(group, json.whiteGroupsMembers);
                if (group != null)
                    saveGroupJson(json.groups);
                return json;
            }
        }, SilenceModeChangeResultJson.class, url)
                .addParam("silence", silence)
                .addParam("addWhiteUserIds", aw)
                .addParam("delWhiteUserIds", dw)
                .listener(new ResultResponseListener<>(callback))
                .putMethod()
                .addAuthorization(session.getToken()).build();
        requestQueue.add(r);
    }

    /**
     * GET .../groups/{gid}/user/userIds with the ids as a parameter. It reuses
     * buildGroupMembersRequest, so returned members are stored like the silence-mode list.
     */
    public void fetchMembersByUserIds(NoteRecord session,
                                      Long gid,
                                      Long[] userIds,
                                      ListCallback<GroupsMemberJson> callback) {
        Request<List<GroupsMemberJson>> r = buildGroupMembersRequest(gid, session, callback,
                String.format(GROUP_MEMBERS_URL + "/userIds", gid))
                .addParam("userIds", userIds)
                .build();
        requestQueue.add(r);
    }

    /**
     * Does nothing, callback included, when session or callback is null. The keyword is wrapped as
     * %keyword% for SQL LIKE, so any % or _ it contains also act as wildcards.
     */
    public void searchLocalGroups(final NoteRecord session, final String keyword,
                                  final ListCallback<PhotoRecord> callback) {
        if (session != null && callback != null) {
            enqueue(new BackgroundTask<List<PhotoRecord>>() {
                @Override
                public List<PhotoRecord> produce() {
                    // The query is built and run on the background thread, and forCurrentThread
                    // ties the greenDAO query to that thread.
                    return dbHelper.getDaoSession().getGroupDao()
                            .queryBuilder()
                            .where(GroupDao.Properties.name.like("%" + keyword + "%"))
                            .build()
                            .forCurrentThread()
                            .list();
                }

                @Override
                public void onResult(List<PhotoRecord> result) {
                    callback.onListSuccess(result);
                }
            });
        }
    }

    /**
     * Remote search with query text, type id and interest flag, paged through requestPage. Nothing
     * is read from the local tables.
     */
    public void searchGroups(NoteRecord session, String keyword, Long type, Boolean joined,
                             int page, int size, PageCallback<GroupsJson> callback) {
        final String url = GROUPS_URL + "/search";
        final Request<BaseQueryPageJson<GroupsJson>> r =
                requestPage(GroupsJson.class, url, session, page, size, callback)
                        .addParam("query", keyword)
                        .addParam("typeId", type)
                        .addParam("interest", joined)
                        .build();
        requestQueue.add(r);
    }

    /**
     * Answers from the local whitelist rows when the last remote sync for this user is at most
     * 180000 ms (three minutes) old and forceRemote is false; otherwise it fetches. With a null
     * session nothing happens and the callback is never called.
     */
    public void loadSilenceModeGroupIds(final NoteRecord session, boolean forceRemote,
                                        final ResultCallback<List<Long>> callback) {
        if (session != null) {
            // Per-user preference file; uid 12 gives "user_12_data_pref". The sync time defaults
            // to 0, so a user never synced always goes remote.
            String userPref = String.format("user_%1$s_data_pref", session.getUid());
            long localTime = PreferenceUtils.getLong(appContext, userPref, "user_disable_silence_mode_group_sync_time", 0L);
            long localSilenceTagSyncMaxTime = 180000;

            // Example: a sync 100 s ago is served locally and one 200 s ago goes remote. Exactly
            // 180000 ms still counts as fresh because of <=.
            if (!forceRemote && (System.currentTimeMillis() - localTime <= localSilenceTagSyncMaxTime)) {
                final Long uid = session.getUid();
                enqueue(new BackgroundTask<List<Long>>() {
                    @Override
                    public List<Long> produce() {
                        List<RangeRecord> cachedWhite =
                                dbHelper.getDaoSession().getUserDisableSilenceModeGroupDao().queryBuilder()
                                        .where(UserDisableSilenceModeGroupDao.Properties.userId.eq(uid))
                                        .build().forCurrentThread().list();
                        // The result holds only group ids, in the DAO's query order, for rows
                        // whose userId matches the session user.
                        List<Long> whites = new ArrayList<>(cachedWhite.size());
                        for (RangeRecord w : cachedWhite) {
                            whites.add(w.getGroupId());
                        }
                        return whites;
                    }

                    @Override
                    public void onResult(List<Long> result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            } else {
                fetchSilenceWhitelist(session, callback);
            }
        }
    }

    /**
     * Every whitelist row, for all users, is deleted synchronously before the request is sent. The
     * parser then inserts one row per returned group id for this user.
     */
    private void fetchSilenceWhitelist(final NoteRecord session, final ResultCallback<List<Long>> callback) {
        final String url = USER_GROUPS_URL + "/whiteGroupsIds";
        final Long uid = session.getUid();
        dbHelper.getDaoSession().getUserDisableSilenceModeGroupDao().deleteAll();
        final Request<List<Long>> r =
                EntityParserRequest.EntityBuilder.of(new EntityParser<List<Long>, BaseQueryJson<Long>>() {
                    @Override
                    public List<Long> parse(BaseQueryJson<Long> json) {
                        if (json.results != null && json.results.size() > 0) {
                            List<RangeRecord> whites = new ArrayList<>();
                            // Each entry stores the group id as the start time and the user id as
                            // the end time, the layout read back in loadSilenceModeGroupIds.
                            for (Long gid : json.results) {
                                RangeRecord w = new RangeRecord();
                                w.setGroupId(gid.longValue());
                                w.setUserId(uid.longValue());
                                whites.add(w);
                            }
                            dbHelper.getDaoSession().getUserDisableSilenceModeGroupDao().insertOrReplaceInTx(whites);
                        }
                        // The sync time is stamped only for code 0, so a failed reply leaves the
                        // old time and the next load goes remote again.
                        if (json.code == 0) {
                            String userPref = String.format("user_%1$s_data_pref", uid);
                            PreferenceUtils.putLong(appContext, userPref, "user_disable_silence_mode_group_sync_time", System.currentTimeMillis());
                        }
                        // json.results may be null, and that is what the callback then receives.
                        return json.results;
                    }
                }, queryTypeOf(Long.class), url)
                        .listener(new ResultResponseListener<>(callback))
                        .addAuthorization(session.getToken())
                        .getMethod()
                        .build();
        requestQueue.add(r);
    }

    /**
     * Sets the group's silenceMode from the deleted argument when both the row and the flag exist.
     * Then, in one transaction, it clears every member's silence flag for gid and sets it again
     * only for whiteList members, so someone dropped from the list loses the flag.
     */
    private void updateGroupState(Boolean deleted, Long gid, List<Long> whiteList) {
        GroupDao gd = dbHelper.getDaoSession().getGroupDao();
        PhotoRecord group = gd.queryBuilder().where(GroupDao.Properties.groupId.eq(gid)).build().unique();
        if (group != null && deleted != null) {
            group.setSilenceMode(deleted);
            gd.updateInTx(new PhotoRecord[]{group});
        }
        // The raw statements run on the member DAO's database so they share this transaction with
        // greenDAO's writes.
        SQLiteDatabase db = dbHelper.getDaoSession().getGroupMemberDao().getDatabase();
        try {
            // Holding this manager's monitor keeps two updates from interleaving their reset and
            // set steps.
            synchronized (this) {
                db.beginTransaction();
                SQLiteStatement clear = dbHelper.resetMemberSilenceMode(gid);
                clear.executeUpdateDelete();
                // An empty or null whiteList leaves every member of the group reset.
                if (!CollectionUtils.isEmpty(whiteList)) {
                    SQLiteStatement update = dbHelper.updateMemberSilenceMode(true, gid, whiteList);
                    update.executeUpdateDelete();
                }
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Synchronous lookup on the caller's thread; it gives null when no group has this chat id. The
     * cast selects the eq(Object) overload.
     */
    public PhotoRecord findGroupByChatId(String chatId) {
        return dbHelper.getDaoSession().getGroupDao()
                .queryBuilder()
                .where(GroupDao.Properties.chatGroupId.eq((Object) chatId))
                .unique();
    }

    /**
     * A null or negative type id returns null without touching the database; 0 is a valid id.
     */
    public TagRecord findGroupType(Long typeId) {
        if (typeId != null && typeId >= 0) {
            return dbHelper.getDaoSession().getGroupTypeDao()
                    .queryBuilder()
                    .where(GroupTypeDao.Properties.TypeId.eq(typeId))
                    .build()
                    .unique();
        } else {
            return null;
        }
    }

    /**
     * Reads the local list of joined groups (createdByActivities null or false) or activity groups
     * (true), optionally only those created by the session user. onResult then chooses: wait on a
     * running sync, return the cached list, or start a remote sync whose results reach every
     * waiting callback.
     */
    public void loadLocalGroups(final NoteRecord session, final boolean joined,
                                final boolean forceRemote,
                                final boolean ownerOnly, final PageCallback<PhotoRecord> callback) {
        enqueue(new BackgroundTask<List<PhotoRecord>>() {
            @Override
            public List<PhotoRecord> produce() {
                QueryBuilder<PhotoRecord> query = dbHelper.getDaoSession().getGroupDao().queryBuilder();
                // A null createdByActivities counts as joined, so rows saved without the flag
                // appear in the joined list.
                if (joined)
                    query.whereOr(GroupDao.Properties.createdByActivities.isNull(),
                            GroupDao.Properties.createdByActivities.eq(false));
                else
                    query.where(GroupDao.Properties.createdByActivities.eq(true));
                if (ownerOnly)
                    query.where(GroupDao.Properties.creatorId.eq(session.getUid()), new WhereCondition[0]);
                return query.build().forCurrentThread().list();
            }

            @Override
            public void onResult(List<PhotoRecord> result) {
                final String dataKey = joined ? "user_interest_groups_syncing" :
                        "user_activities_groups_syncing";
                final String userPref = userPrefName(session);
                boolean syncRequired;
                // 同步进行中时只登记回调，等待同步结果
                boolean syncing = !forceRemote && PreferenceUtils.getBoolean(appContext, userPref, dataKey, false);
                if (!syncing) {
                    final String key =
                            joined ? "user_interest_groups_synced_time" :
                                    "user_activities_groups_synced_time";
                    final long localTime = PreferenceUtils.getLong(appContext, userPref, key, 0L);
                    final long localSyncMaxTime = 60 * 60 * 1000; //1 hour
                    // A sync counts as fresh for one hour. Example: synced 10 minutes ago with 4
                    // local rows answers from cache; synced 10 minutes ago with 0 rows still
                    // syncs.
                    if (!forceRemote && System.currentTimeMillis() - localTime <= localSyncMaxTime) {
                        syncRequired = result.size() == 0;
                        if (callback != null && !syncRequired) {
                            // The cached list is sent as one page: page 1, page size 1, 1 page,
                            // total = row count.
                            callback.onPageSuccess(result, 1, 1, 1, result.size());
                        }
                    } else {
                        syncRequired = true;
                    }
                } else {
                    // The local result is dropped here; the callback only hears from the running
                    // sync.
                    registerListener();
                    syncRequired = false;
                }
                if (syncRequired) {
                    registerListener();
                    SyncListener syncListener;
                    // The SyncListener of this kind is reused while a sync is running, yet a new
                    // request is still sent, and its response reaches the same listener and
                    // pending list.
                    if (joined) {
                        if (interestSync == null) {
                            interestSync = new SyncListener(true, session);
                        }
                        syncListener = interestSync;
                    } else {
                        if (activitySync == null) {
                            activitySync = new SyncListener(false, session);
                        }
                        syncListener = activitySync;
                    }
                    // Passes null page number and size with isLikedGroups false; the converter
                    // uses that flag only when it clears local rows for an empty reply.
                    requestUserGroups(USER_GROUPS_URL + "/",
                            false, session, null, null, joined, syncListener);
                }
            }

            // Wraps the callback with the ownerOnly filter and adds it once per list. A callback
            // already waiting is not added twice, even with a different filter.
            private void registerListener() {
                if (callback != null) {
                    synchronized (this) {
                        final FilteredListener listener = new FilteredListener(callback, ownerOnly, session);
                        if (joined) {
                            if (!interestCallbacks.contains(listener))
                                interestCallbacks.add(listener);
                        } else {
                            if (!activityCallbacks.contains(listener))
                                activityCallbacks.add(listener);
                        }
                    }
                }
            }
        });
    }

    /**
     * If the group is stored locally the callback gets it at once on the caller's thread;
     * otherwise GET /groups/{gid} is sent.
     */
    public void fetchGroup(Long gid, final ResultCallback<PhotoRecord> callback) {
        final PhotoRecord local =
                dbHelper.getDaoSession().getGroupDao().queryBuilder()
                        .where(GroupDao.Properties.groupId.eq(gid)).unique();
        final String url = GROUPS_URL + "/" + gid;
        fetchGroupIfMissing(url, callback, local);
    }

    /**
     * Synchronous and transactional. A null gid or an empty uid list writes nothing.
     */
    public void deleteGroupMembers(Long gid, List<Long> uids) {
        if (gid != null && !CollectionUtils.isEmpty(uids)) {
            dbHelper.executeInTransaction(dbHelper.deleteGroupMembers(gid, uids));
        }
    }

    /**
     * Same as fetchGroup, but looks up and fetches by chat group id via
     * /groups/chatGroupId/{chatId}.
     */
    public void fetchGroupByChatId(String chatId, ResultCallback<PhotoRecord> callback) {
        final PhotoRecord local = findGroupByChatId(chatId);
        final String url = GROUPS_URL + "/chatGroupId/" + chatId;
        fetchGroupIfMissing(url, callback, local);
    }

    /**
     * Passes true for owner first, managers first and allowPending, so the full list with owner
     * and managers at the head is asked for.
     */
    public void loadGroupMembers(boolean forceRemote, final NoteRecord session,
                                 final Long gid, final Long start, final int size,
                                 final PageCallback<GroupsMemberJson> callback) {
        loadGroupMembersFull(forceRemote, session, gid, start, size, true, true, true, callback);
    }

    /**
     * When the group is stored locally and a session exists, members come from the local tables
     * while the sync record is under an hour old and clean. Otherwise the whole list is fetched
     * once and each waiting caller gets its own slice through BatchMemberDispatcher. Without a
     * local group or session, a plain paged request goes straight to the callback, and members are
     * stored only if the group row exists by the time it is parsed.
     */
    public void loadGroupMembersFull(boolean forceRemote, final NoteRecord session,
                                     final Long gid, final Long start, final int size, final boolean ownerFirst, final boolean managersFirst, final boolean allowPending,
                                     final PageCallback<GroupsMemberJson> callback) {
        PhotoRecord group = loadGroupById(gid);
        boolean shouldFetch;
        Long requestStart = null;
        int requestSize;
        ResponseListenerAdapter<BaseQueryPageJson<GroupsMemberJson>> listener;
        if (group != null && session != null) {
            //本地同步记录未过期时使用本地数据，否则从服务器拉取全部成员
            final LinkRecord localSyncRecord = loadSyncRecord(gid);
            // -1 is sent as pageSize with no startId. The dispatcher then cuts each caller's page
            // from whatever list comes back.
            requestSize = -1;
            shouldFetch = false;
            if (localSyncRecord != null) {
                // The flag is set true after a failed member sync and false after a successful
                // one. Only when it is not true is the cache age checked; after a failure the
                // members are fetched again.
                if (!Boolean.TRUE.equals(localSyncRecord.getStoppedByError())) {
                    Long localMemberTime = localSyncRecord.getLastSyncFinishedTime();
                    if (localMemberTime == null)
                        localMemberTime = 0L;
                    long localSyncMaxTime = 60 * 60 * 1000;
                    // Strictly under one hour: a record exactly 3600000 ms old is refetched.
                    if (!forceRemote && (System.currentTimeMillis() - localMemberTime) < localSyncMaxTime) {
                        // Served from the local tables; listener stays null and shouldFetch false,
                        // so no request is sent.
                        queryMembersPage(session, group, start, size, ownerFirst, managersFirst, allowPending, callback);
                    } else {
                        shouldFetch = true;
                    }
                } else {
                    shouldFetch = true;
                }
            } else {
                // The record is created before fetching, because recordMemberSyncResult only
                // updates an existing record and could not mark the outcome otherwise.
                LinkRecord syncRecord = new LinkRecord();
                syncRecord.setGroupId(gid);
                syncRecord.setSyncing(Boolean.valueOf(true));
                dbHelper.getDaoSession().getGroupMemberDataSyncRecordDao().insertOrReplaceInTx(new LinkRecord[]{syncRecord});
                shouldFetch = true;
            }
            if (shouldFetch) {
                // A caller arriving while a dispatcher exists joins its listener list. shouldFetch
                // is still true, so another request is sent with the same dispatcher as its
                // listener.
                BatchMemberDispatcher pending = pendingMemberRequests.get(gid);
                if (pending == null) {
                    pending = new BatchMemberDispatcher(group, session);
                    pendingMemberRequests.put(gid, pending);
                }
                listener = pending;
                // With a null callback the request still goes out, so the cache is refreshed
                // without anyone being told.
                if (callback != null) {
                    final MemberListener ml = new MemberListener(callback, start, size, ownerFirst, managersFirst, allowPending);
                    pending.addListener(ml);
                }
            } else {
                listener = null;
            }
        } else {
            // Fallback path: the caller's start and size are sent as given, and the page reaches
            // the callback unsliced.
            listener = new QueryPageResponseListener<>(callback);
            requestStart = start;
            requestSize = size;
            shouldFetch = true;
        }

        if (shouldFetch) {
            requestMembers(session, gid, requestStart, requestSize, listener);
        }

    }

    /**
     * Builds a member page from the local tables: non-manager rows after start (by Sid), limited
     * to size and ordered by Sid; the managers in front on the first or an unlimited page; and a
     * synthetic owner row on the first page. User profiles are joined in from the user table.
     */
    private void queryMembersPage(final NoteRecord session, final PhotoRecord group,
                                  final Long start, final int size, final boolean needOwner, final boolean needManagers, final boolean needPending, final PageCallback<GroupsMemberJson> listener) {
        enqueue(new BackgroundTask<BaseQueryPageJson<GroupsMemberJson>>() {
            @Override
            public BaseQueryPageJson<GroupsMemberJson> produce() {
                GroupMemberDao groupMemberDao = dbHelper.getDaoSession().getGroupMemberDao();
                QueryBuilder<GroupedFlagRecord> query = groupMemberDao.queryBuilder();
                query.where(GroupMemberDao.Properties.GroupId.eq(group.getGroupId()), new WhereCondition[0]);
                // start null or not above 0 means the first page, with no Sid lower bound.
                if (start != null && start > 0) {
                    query.where(GroupMemberDao.Properties.Sid.gt(start));
                }
                // With needPending false, the current user's own row is left out of both queries.
                if (!needPending && session != null) {
                    query.where(GroupMemberDao.Properties.Uid.notEq(session.getUid()), new WhereCondition[0]);
                }
                // The main query takes only non-manager rows, with a null manager flag counted as
                // non-manager. Managers come from the separate query below.
                query.whereOr(GroupMemberDao.Properties.Manager.eq(false),
                        GroupMemberDao.Properties.Manager.isNull());
                // A negative size leaves the query without a LIMIT.
                if (size >= 0) {
                    query.limit(size);
                }
                query.orderAsc(GroupMemberDao.Properties.Sid);
                List<GroupedFlagRecord> managers = null;
                int managersLength = 0;
                // Managers are read only for the first page or an unlimited one, so later pages do
                // not repeat them.
                if (needManagers && (start == null || start <= 0 || size < 0)) {
                    QueryBuilder<GroupedFlagRecord> managerQuery = groupMemberDao.queryBuilder()
                            .where(GroupMemberDao.Properties.GroupId.eq(group.getGroupId()),
                                    new WhereCondition[]{GroupMemberDao.Properties.Manager.eq(Boolean.valueOf(true))});
                    if (!needPending && session != null) {
                        managerQuery.where(GroupMemberDao.Properties.Uid.notEq(session.getUid()), new WhereCondition[0]);
                    }
                    managers = managerQuery.orderAsc(GroupMemberDao.Properties.Sid).build().forCurrentThread().list();
                    managersLength = managers.size();
                }
                //获取普通成员
                List<GroupedFlagRecord> members = query.build().forCurrentThread().list();
                //加入管理员
                if (managers != null && managers.size() > 0) {
                    // Managers go in front of the regular members, both in Sid order.
                    members.addAll(0, managers);
                }
                //先收集用户id，再分批查询用户信息
                Set<Long> uids = new HashSet<>(members.size());
                // The owner is added only on the first page. Its id joins the lookup set because
                // the owner has no member row of its own.
                boolean includeOwner = needOwner && (start == null || start <= 0);
                LongSparseArray<ImageRecord> cached = null;
                if (includeOwner) {
                    uids.add(group.getCreatorId());
                }
                for (GroupedFlagRecord m : members) {
                    uids.add(m.getOwnerId());
                }
                // Ids are looked up in batches of at most 500, taken out of the set as they go.
                // Example: 1203 distinct ids run three queries of 500, 500 and 203. The HashSet
                // also folds duplicates, such as a creator with a member row.
                if (uids.size() > 0) {
                    UserDao userDao =
                            dbHelper.getDaoSession().getUserDao();
                    List<ImageRecord> uc = new ArrayList<>(uids.size());
                    do {
                        int max = Math.min(500, uids.size());
                        List<Long> ids = new ArrayList<>(max);
                        for (Iterator<Long> iterator = uids.iterator(); iterator.hasNext() && ids.size() < max; ) {
                            ids.add(iterator.next());
                            iterator.remove();
                        }
                        uc.addAll(userDao.queryBuilder().where(UserDao.Properties.uid.in(ids)).build().list());
                    } while (uids.size() > 0);
                    cached = new LongSparseArray<>(uc.size());
                    for (ImageRecord u : uc) {
                        cached.put(u.getUid().longValue(), u);
                    }
                }
                int ownerAdded = 0;
                List<GroupsMemberJson> results = new ArrayList<>(members.size());
                // cached stays null only when there were no ids at all, and then results is empty.
                if (cached != null) {
                    if (includeOwner) {
                        // When the current user is excluded and is the creator, no owner row is
                        // made, since that row would be the user's own.
                        boolean selfOwned = !needPending && session != null && session.getUid().equals(group.getCreatorId());
                        if (!selfOwned) {
                            // The owner row is assembled from group fields with owner, manager and
                            // disableSilenceMode set, since saveMembers stores no member row for
                            // owners.
                            GroupsMemberJson owner = new GroupsMemberJson();
                            owner.owner = true;
                            owner.manager = true;
                            owner.groupsId = group.getGroupId();
                            owner.createTime = group.getCreateTime();
                            owner.disableSilenceMode = true;
                            owner.member = ModelConverter.toUserJson(cached.get(group.getCreatorId().longValue()));
                            results.add(owner);
                            ownerAdded = 1;
                        }
                    }
                    for (GroupedFlagRecord m : members) {
                        GroupsMemberJson mj = ModelConverter.toGroupMemberJson(m);
                        mj.member = ModelConverter.toUserJson(cached.get(m.getOwnerId()));
                        results.add(mj);
                    }
                }
                BaseQueryPageJson<GroupsMemberJson> pageResult = new BaseQueryPageJson<>();
                pageResult.results = results;
                pageResult.pageNo = 1;
                pageResult.pageSize = size;
                // Counts the matching regular rows plus managers plus the synthetic owner.
                // Example: 30 regular rows, 2 managers and an owner give 33.
                pageResult.totalCount = query.buildCount().count() + managersLength + ownerAdded;
                // Example: totalCount 33 and size 20 give ceil(1.65) = 2 pages.
                pageResult.totalPages = (int) Math.ceil(pageResult.totalCount / (double) size);
                return pageResult;
            }

            @Override
            public void onResult(BaseQueryPageJson<GroupsMemberJson> d) {
                if (listener != null) {
                    listener.onPageSuccess(d.results, d.pageNo, d.pageSize, d.totalPages, d.totalCount);
                }
            }
        });
    }

    /**
     * Does nothing without a group or with an empty list. Rows whose user converts to null are
     * skipped whole. Owner rows only update the group's creator id; all others become member rows.
     * Users and members are each written in one batch.
     */
    private void saveMembers(final PhotoRecord group,
                             final List<GroupsMemberJson> members) {
        if (group != null && !CollectionUtils.isEmpty(members)) {
            List<GroupedFlagRecord> membersToSave =
                    new ArrayList<>(members.size());
            List<ImageRecord> users = new ArrayList<>(members.size());
            for (GroupsMemberJson row : members) {
                ImageRecord user = ModelConverter.toUserEntity(row.member);
                if (user != null) {
                    users.add(user);
                    if (Boolean.TRUE.equals(row.owner)) {
                        // An owner row is not stored as a member. Instead it updates the group's
                        // creator id, and the group is written only when that id changes.
                        if (!row.member.id.equals(group.getCreatorId())) {
                            // The group row is rewritten only when the creator actually changes,
                            // which saves a write when the owner reappears in each list.
                            group.setCreatorId(row.member.id);
                            dbHelper.getDaoSession().getGroupDao().insertOrReplaceInTx(new PhotoRecord[]{group});
                        }
                    } else {
                        GroupedFlagRecord member = ModelConverter.toGroupMemberEntity(row);
                        if (member != null) {
                            membersToSave.add(member);
                        }
                    }
                }
            }
            if (users.size() > 0)
                dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(users);
            if (membersToSave.size() > 0)
                saveMemberEntries(membersToSave);
        }
    }

    /**
     * GET .../groups/{gid}/user/ with startId and pageSize. The parser reloads the group, stores
     * the members and then records success or failure on the group's sync record. A null session
     * sends a null token.
     */
    private void requestMembers(final NoteRecord session, final Long gid, final Long start,
                                final int size,
                                final ResponseListenerAdapter<BaseQueryPageJson<GroupsMemberJson>> callback) {
        final String url = String.format(GROUP_MEMBERS_URL + "/", gid);
        final Request<BaseQueryPageJson<GroupsMemberJson>> r =
                EntityParserRequest.EntityBuilder.of(new EntityParser<BaseQueryPageJson<GroupsMemberJson>,
                                BaseQueryPageJson<GroupsMemberJson>>() {
                            @Override
                            public BaseQueryPageJson<GroupsMemberJson> parse(BaseQueryPageJson<GroupsMemberJson> json) {
                                PhotoRecord group = loadGroupById(gid);
                                saveMembers(group, json.results);
                                recordMemberSyncResult(group, json);
                                return json;
                            }
                        }, pageTypeOf(GroupsMemberJson.class),
                        url)
                        .addParam("startId", start)
                        .addAuthorization(session == null ? null : session.getToken())
                        .addParam("pageSize", size)
                        .listener(callback)
                        .getMethod()
                        .build();
        // The tag lets onPrepare's cancelAll(pendingMemberRequests) cancel every member fetch.
        r.setTag(pendingMemberRequests);
        requestQueue.add(r);
    }

    /**
     * Only an existing record is updated. Code 0 clears the error flag and stamps the finish time;
     * any other code sets the error flag and keeps the old time. Either way syncing becomes false.
     */
    private void recordMemberSyncResult(PhotoRecord group,
                                        BaseQueryPageJson<GroupsMemberJson> json) {
        if (group == null)
            return;
        LinkRecord r = loadSyncRecord(group.getGroupId());
        if (r != null) {
            if (json.code == 0) {
                r.setStoppedByError(Boolean.valueOf(false));
                r.setLastSyncFinishedTime(Long.valueOf(System.currentTimeMillis()));
            } else {
                r.setStoppedByError(Boolean.valueOf(true));
            }
            r.setSyncing(Boolean.valueOf(false));
            dbHelper.getDaoSession().getGroupMemberDataSyncRecordDao().insertOrReplaceInTx(new LinkRecord[]{r});
        }
    }

    /**
     * Stores the group and, when present, its creator user and group type. A null json writes
     * nothing and returns null.
     */
    private PhotoRecord saveGroupJson(GroupsJson json) {
        PhotoRecord group = null;
        if (json != null) {
            group = ModelConverter.toGroupEntity(json);
            dbHelper.getDaoSession().getGroupDao().insertOrReplaceInTx(new PhotoRecord[]{group});
            ImageRecord user = ModelConverter.toUserEntity(json.creator);
            if (user != null) {
                dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(new ImageRecord[]{user});
            }
            TagRecord type = ModelConverter.toGroupTypeEntity(json.type);
            if (type != null) {
                dbHelper.getDaoSession().getGroupTypeDao().insertOrReplaceInTx(new TagRecord[]{type});
            }
        }
        return group;
    }

    /**
     * Returns the builder unbuilt, so callers such as fetchMembersByUserIds can add parameters
     * before build(). The parser stores the members when the group exists locally and passes
     * json.results to the callback.
     */
    private EntityParserRequest.EntityBuilder<List<GroupsMemberJson>, BaseQueryJson<GroupsMemberJson>> buildGroupMembersRequest(final Long groupId, final NoteRecord session, final ListCallback<GroupsMemberJson> callback, final String symbolUrl) {
        return EntityParserRequest.EntityBuilder.
                of(new EntityParser<List<GroupsMemberJson>, BaseQueryJson<GroupsMemberJson>>() {
                    @Override
                    public List<GroupsMemberJson> parse(BaseQueryJson<GroupsMemberJson> json) {
                        PhotoRecord group = loadGroupById(groupId);
                        saveMembers(group, json.results);
                        return json.results;
                    }
                }, queryTypeOf(GroupsMemberJson.class), symbolUrl)
                .addAuthorization(session == null ? null : session.getToken())
                .getMethod()
                .listener(new ListResponseListener<>(callback));
    }

    private void saveMemberEntries(List<GroupedFlagRecord> ms) {
        GroupMemberDao memberDao = dbHelper.getDaoSession().getGroupMemberDao();
        if (ms != null && ms.size() > 0) {
            memberDao.insertOrReplaceInTx(ms);
        }
    }


    /**
     * Sends form.params plus the image key, as POST for a create or PUT for an update. The parser
     * stores the returned group and returns it, or returns null when the reply has no result.
     */
    private void submitGroup(boolean create, String url, NoteRecord session, GroupForm form, String image,
                             ResultCallback<PhotoRecord> callback) {
        OkVolleyRequest.Builder builder =
                EntityParserRequest.EntityBuilder.of(new EntityParser<PhotoRecord, BaseSingleResultJson<GroupsJson>>() {
                    @Override
                    public PhotoRecord parse(BaseSingleResultJson<GroupsJson> json) {
                        PhotoRecord group = null;
                        if (json.result != null) {
                            group = saveGroupJson(json.result);
                        }
                        return group;
                    }
                }, singleTypeOf(GroupsJson.class), url)
                        .addParams(form.params)
                        .addAuthorization(session.getToken())
                        .addParam("image", image)
                        .listener(new ResultResponseListener<>(callback))
                ;
        if (create) {
            builder.postMethod();
        } else {
            builder.putMethod();
        }
        requestQueue.add(builder.build());
    }

    /**
     * Returns the group's member sync record, or null when it has none.
     */
    private LinkRecord loadSyncRecord(Long gid) {
        return dbHelper.getDaoSession().getGroupMemberDataSyncRecordDao().queryBuilder()
                .where(GroupMemberDataSyncRecordDao.Properties.GroupId.eq(gid)).unique();
    }

    /**
     * The load time defaults to -1, meaning never loaded. Any stored time serves the cache, with
     * no expiry; an empty cache still goes remote. Cached types are ordered by Sort, then TypeId,
     * both descending.
     */
    public synchronized void loadGroupTypes(boolean forceRemote, final ListCallback<TagRecord> callback) {
        final long localUpdate = PreferenceUtils.getLong(appContext, "group_type_load_time", -1L);
        if (!forceRemote && localUpdate != -1) {
            enqueue(new BackgroundTask<List<TagRecord>>() {
                @Override
                public List<TagRecord> produce() {
                    return dbHelper.getDaoSession().getGroupTypeDao().queryBuilder().orderDesc
                            (GroupTypeDao.Properties.Sort, GroupTypeDao.Properties.TypeId).build().forCurrentThread().list();
                }

                @Override
                public void onResult(List<TagRecord> result) {
                    if (result == null || result.size() <= 0) {
                        fetchGroupTypes(callback);
                    } else {
                        callback.onListSuccess(result);
                    }
                }
            });
        } else {
            fetchGroupTypes(callback);
        }
    }

    /**
     * On code 0 with results, the whole type table is replaced, so types the server dropped
     * disappear locally. The load time is written even after a failed reply; the next load then
     * reads an empty cache, which sends it back to fetchGroupTypes.
     */
    private void fetchGroupTypes(final ListCallback<TagRecord> callback) {
        final Request<List<TagRecord>> req =
                EntityParserRequest.EntityBuilder.
                        of(new EntityParser<List<TagRecord>, BaseQueryJson<GroupsTypeJson>>() {
                            @Override
                            public List<TagRecord> parse(BaseQueryJson<GroupsTypeJson> json) {
                                List<TagRecord> types;
                                if (json.code == 0 && json.results != null) {
                                    List<GroupsTypeJson> results = json.results;
                                    types = new ArrayList<>(json.results.size());

                                    for (GroupsTypeJson interestTagJson : results) {
                                        types.add(ModelConverter.toGroupTypeEntity(interestTagJson));
                                    }
                                    dbHelper.getDaoSession().getGroupTypeDao().deleteAll();
                                    dbHelper.getDaoSession().getGroupTypeDao().insertOrReplaceInTx(types);
                                } else {
                                    types = null;
                                }
                                PreferenceUtils.putLong(appContext, "group_type_load_time",
                                        System.currentTimeMillis());
                                return types;
                            }
                        }, queryTypeOf(GroupsTypeJson.class), GROUPS_URL + "/types").getMethod().
                        listener(new ListResponseListener<>(callback)).build();
        requestQueue.add(req);
    }

    /**
     * Same cache rule as loadGroupTypes, but only tag names are returned, ordered by Sort
     * descending. A null callback is tolerated on the cached path.
     */
    public void loadGroupTags(boolean forceRemote, final ListCallback<String> callback) {
        final long localUpdate = PreferenceUtils.getLong(appContext, "group_tag_load_time", -1L);
        if (!forceRemote && localUpdate != -1) {
            enqueue(new BackgroundTask<List<NamedCountRecord>>() {
                @Override
                public List<NamedCountRecord> produce() {
                    return dbHelper.getDaoSession().getGroupTagDao().queryBuilder().orderDesc
                            (GroupTagDao.Properties.Sort).build().forCurrentThread().list();
                }

                @Override
                public void onResult(List<NamedCountRecord> result) {
                    if (result == null || result.size() <= 0) {
                        fetchGroupTags(callback);
                    } else {
                        List<String> tags = new ArrayList<>(result.size());
                        for (NamedCountRecord r : result) {
                            tags.add(r.getName());
                        }
                        if (callback != null) {
                            callback.onListSuccess(tags);
                        }
                    }
                }
            });
        } else {
            fetchGroupTags(callback);
        }
    }

    /**
     * Tags are inserted or replaced without clearing the table first, so tags missing from a newer
     * reply stay cached. The load time is written whatever the reply code.
     */
    private void fetchGroupTags(final ListCallback<String> callback) {
        final Request<List<String>> req =
                EntityParserRequest.EntityBuilder.
                        of(new EntityParser<List<String>, BaseQueryJson<TagsJson>>() {
                            @Override
                            public List<String> parse(BaseQueryJson<TagsJson> json) {
                                List<String> tags;
                                if (json.code == 0 && json.results != null) {
                                    List<NamedCountRecord> prev =
                                            new ArrayList<>(json.results.size());
                                    tags = new ArrayList<>(json.results.size());
                                    for (TagsJson interestTagJson : json.results) {
                                        NamedCountRecord r = new NamedCountRecord();
                                        r.setName(interestTagJson.name);
                                        r.setSort(interestTagJson.sort);
                                        prev.add(r);
                                        tags.add(interestTagJson.name);
                                    }
                                    dbHelper.getDaoSession().getGroupTagDao().insertOrReplaceInTx(prev);
                                } else {
                                    tags = null;
                                }
                                PreferenceUtils.putLong(appContext, "group_tag_load_time",
                                        System.currentTimeMillis());
                                return tags;
                            }
                        }, queryTypeOf(TagsJson.class), GROUPS_URL + "/tags").getMethod().
                        listener(new ListResponseListener<>(callback)).build();
        requestQueue.add(req);
    }

    /**
     * An empty room or null user gives false without a query. The match is by chat group id and
     * uid.
     */
    public boolean isBlacklisted(String room, Long user) {
        if (TextUtils.isEmpty(room) || user == null) {
            return false;
        }
        return dbHelper.getDaoSession().getGroupBlacklistDao().queryBuilder()
                .where(GroupBlacklistDao.Properties.chatGroupId.eq((Object) room),
                        GroupBlacklistDao.Properties.uid.eq(user))
                .count() > 0L;
    }

    /**
     * Deletes every row matching the group id and user id. Nothing is written when none matches or
     * an argument is null.
     */
    public void removeFromBlacklist(PhotoRecord group, Long userId) {
        if (group != null && userId != null) {
            GroupBlacklistDao blacklistDao =
                    dbHelper.getDaoSession().getGroupBlacklistDao();
            List<TimedRecord> previous = blacklistDao.queryBuilder()
                    .where(GroupBlacklistDao.Properties.groupId.eq(group.getGroupId()),
                            new WhereCondition[]{GroupBlacklistDao.Properties.uid.eq(userId)})
                    .list();
            if (previous != null && previous.size() > 0) {
                blacklistDao.deleteInTx(previous);
            }
        }
    }

    /**
     * DELETE .../groups/{gid}/user/. Like deleteGroup, it removes the group and all its local
     * members right after queuing, without waiting for the reply.
     */
    public void deleteGroupMembership(NoteRecord session, final long gid,
                                      final ResultCallback<BaseJson> callback) {
        final String url = GROUP_MEMBERS_URL + "/";
        final Request<BaseJson> req =
                ParsedJsonRequest.JsonBuilder.of(BaseJson.class, String.format(url, gid))
                        .delMethod().listener(new ResponseListenerAdapter<BaseJson>() {
                    @Override
                    public void onResponse(BaseJson result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onFailure(null, error);
                        }
                    }
                })
                        .addAuthorization(session.getToken())
                        .build();
        requestQueue.add(req);
        removeGroupLocally(gid, session, true);
    }

    /**
     * GET /groups/square; the response goes to the callback as parsed, without being stored here.
     */
    public void fetchGroupSquare(NoteRecord session, ResultCallback<GroupsSquareJson> callback) {
        final String url = GROUPS_URL;
        final Request<GroupsSquareJson> r = requestSingleRaw(GroupsSquareJson.class, url + "/square", session)
                .listener(new ResultResponseListener<>(callback))
                .build();
        requestQueue.add(r);
    }

    /**
     * Like fetchUserGroups, but on /user/groups/{target}/create.
     */
    public void fetchCreatedGroups(NoteRecord session, Long target, int page, int size, Boolean joined,
                                   final PageCallback<GroupsJson> callback) {
        final String url = USER_GROUPS_URL + "/" + String.valueOf(target) + "/create";
        final Request<BaseQueryPageJson<GroupsJson>> r =
                requestPage(GroupsJson.class, url, session, page, size, callback)
                        .addParam("interest", joined).build();
        requestQueue.add(r);
    }

    /**
     * When the current user already has a local member row for gid, the answer is true at once on
     * the caller's thread. Otherwise GET .../groups/{gid}/user/exits answers true exactly when the
     * reply code is 0; a network error goes to onFailure.
     */
    public void checkMemberExists(NoteRecord session, final long gid,
                                  final ResultCallback<Boolean> callback) {
        boolean register = dbHelper.getDaoSession().getGroupMemberDao()
                .queryBuilder()
                .where(GroupMemberDao.Properties.GroupId.eq(Long.valueOf(gid)),
                        new WhereCondition[]{GroupMemberDao.Properties.Uid.eq(session.getUid())})
                .buildCount()
                .count() > 0L;
        if (register) {
            callback.onSuccess(true);
        } else {
            final String url = GROUP_MEMBERS_URL;
            final Request<BaseJson> req =
                    ParsedJsonRequest.JsonBuilder.of(BaseJson.class, String.format(url + "/exits", gid))
                            .getMethod().listener(new ResponseListenerAdapter<BaseJson>() {
                        @Override
                        public void onResponse(BaseJson result) {
                            if (callback != null) {
                                callback.onSuccess(result.code == 0);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (callback != null) {
                                callback.onFailure(null, error);
                            }
                        }
                    })
                            .addAuthorization(session.getToken())
                            .build();
            requestQueue.add(req);
        }
    }

    /**
     * A local row is returned at once. A remote result is converted and passed on but not stored
     * here, so a later fetchGroup for the same id goes remote again.
     */
    private void fetchGroupIfMissing(String url, ResultCallback<PhotoRecord> callback, PhotoRecord local) {
        if (local == null) {
            final Request<PhotoRecord> r =
                    EntityParserRequest.EntityBuilder
                            .of(new EntityParser<PhotoRecord, BaseSingleResultJson<GroupsJson>>() {
                                        @Override
                                        public PhotoRecord parse(BaseSingleResultJson<GroupsJson> json) {
                                            return ModelConverter.toGroupEntity(json.result);
                                        }
                                    },
                                    singleTypeOf(GroupsJson.class), url)
                            .listener(new ResultResponseListener<>(callback))
                            .getMethod()
                            .build();
            requestQueue.add(r);
        } else if (callback != null) {
            callback.onSuccess(local);
        }
    }

    /**
     * Groups in the reply are stored by GroupsPageConverter before the listener runs.
     */
    private void requestUserGroups(String url, boolean isLikedGroups, NoteRecord session,
                                   Integer pageNo, Integer pageSize, Boolean joined,
                                   ResponseListenerAdapter<BaseQueryPageJson<PhotoRecord>> callback) {
        final Request<BaseQueryPageJson<PhotoRecord>> r =
                EntityParserRequest.EntityBuilder.of(new GroupsPageConverter(session, isLikedGroups,
                        joined), pageTypeOf(GroupsJson.class), url)
                        .addAuthorization(session.getToken())
                        .addParam("pageNo", pageNo)
                        .addParam("pageSize", pageSize)
                        .addParam("interest", joined)
                        .getMethod()
                        .listener(callback)
                        .build();
        // Tagged with the waiting list of its kind, so onPrepare's cancelAll on that list cancels
        // it.
        r.setTag(joined ? interestCallbacks : activityCallbacks);
        requestQueue.add(r);
    }

    /**
     * Wraps a page callback waiting for a group list sync. Equality and hash use only the wrapped
     * callback, which lets registerListener skip a callback already waiting.
     */
    private static class FilteredListener implements PageCallback<PhotoRecord> {

        private PageCallback<PhotoRecord> listener;
        private boolean filterByUser;
        private NoteRecord session;

        public FilteredListener(PageCallback<PhotoRecord> listener, boolean filterByUser, NoteRecord session) {
            this.listener = listener;
            this.filterByUser = filterByUser;
            this.session = session;
        }

        @Override
        public void onFailure(String message, Throwable e) {
            if (listener != null) {
                listener.onFailure(message, e);
            }
        }

        @Override
        public void onPageSuccess(List<PhotoRecord> data, int currentPage, int pageSize, int totalPages, long totalCount) {
            if (listener != null) {
                // With the filter on, only groups created by the session user are kept, and the
                // result becomes a single page. Example: 5 groups of which 2 are the user's give
                // onPageSuccess(those 2, page, size, 1, 2).
                if (filterByUser && data != null) {
                    List<PhotoRecord> filtered = new ArrayList<>(data.size());
                    for (PhotoRecord group : data) {
                        if (group.getCreatorId().equals(session.getUid())) {
                            filtered.add(group);
                        }
                    }
                    listener.onPageSuccess(filtered, currentPage, pageSize, 1, filtered.size());
                } else {
                    listener.onPageSuccess(data, currentPage, pageSize, totalPages, totalCount);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FilteredListener that = (FilteredListener) o;

            return listener != null ? listener.equals(that.listener) : that.listener == null;

        }

        @Override
        public int hashCode() {
            return listener != null ? listener.hashCode() : 0;
        }
    }

    /**
     * An inner class, so it can reach the manager's waiting lists and clear the interestSync or
     * activitySync field when done. A successful page goes to every waiting callback, which are
     * then dropped.
     */
    private class SyncListener extends ResponseListenerAdapter<BaseQueryPageJson<PhotoRecord>> {

        private boolean interest;
        private NoteRecord session;

        public SyncListener(boolean interest, NoteRecord session) {
            this.interest = interest;
            this.session = session;
        }

        private List<FilteredListener> pendingListeners() {
            return interest ? interestCallbacks : activityCallbacks;
        }

        /**
         * Always clears the syncing flag. Only a success stamps the sync time, so a failed sync
         * leaves the list stale and the next load retries. Clearing the field makes the next
         * loadLocalGroups create a fresh listener.
         */
        private void saveSyncState(boolean success) {
            SharedPreferences prefs = appContext.
                    getSharedPreferences(userPrefName(session),
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (interest) {
                editor.putBoolean("user_interest_groups_syncing", false);
                if (success)
                    editor.putLong("user_interest_groups_synced_time", System.currentTimeMillis());
                interestSync = null;
            } else {
                editor.putBoolean("user_activities_groups_syncing", false);
                if (success)
                    editor.putLong("user_activities_groups_synced_time", System.currentTimeMillis());
                activitySync = null;
            }
            // apply() writes the preferences asynchronously; this in-memory editor is what the
            // next read sees.
            editor.apply();
        }

        @Override
        public void onResponse(BaseQueryPageJson<PhotoRecord> result) {
            List<FilteredListener> pending = pendingListeners();
            // Code 0 counts as success even for an empty list; listeners then get whatever results
            // holds, possibly null.
            if (result.code == 0) {
                if (pending != null && pending.size() > 0) {
                    for (FilteredListener listener : pending) {
                        if (listener != null) {
                            // Page arguments are fixed to 1, 1, 1, with the server's totalCount.
                            listener.onPageSuccess(result.results, 1, 1, 1, result.totalCount);
                        }
                    }
                    pending.clear();
                }
                saveSyncState(true);
            } else {
                handleSyncError(result.msg, null);
            }
        }

        /**
         * Used for a non-zero reply code, with the server's msg, and for a network failure, with
         * the throwable. Each waiting callback is told once, then the list is cleared.
         */
        public void handleSyncError(String message, Throwable error) {
            List<FilteredListener> pending = pendingListeners();
            if (pending != null && pending.size() > 0) {
                for (FilteredListener listener : pending) {
                    listener.onFailure(message, error);
                }
                pending.clear();
            }
            saveSyncState(false);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            handleSyncError(null, error);
        }


    }

    /**
     * Holds one caller's callback and slicing options: start id, page size, owner first, trimHead
     * (fed from managersFirst) and allowPending. There is no equals override, so addListener's
     * duplicate check compares identity, and each new MemberListener is always added.
     */
    private class MemberListener implements PageCallback<GroupsMemberJson> {
        final PageCallback<GroupsMemberJson> listener;
        final Long startId;
        final int pageSize;
        final boolean ownerFirst;
        final boolean trimHead;
        final boolean allowPending;

        public MemberListener(PageCallback<GroupsMemberJson> listener, Long startId, int pageSize, boolean ownerFirst, boolean trimHead, boolean allowPending) {
            this.listener = listener;
            this.startId = startId;
            this.pageSize = pageSize;
            this.ownerFirst = ownerFirst;
            this.trimHead = trimHead;
            this.allowPending = allowPending;
        }

        @Override
        public void onFailure(String message, Throwable error) {
            if (listener != null)
                listener.onFailure(message, error);
        }

        @Override
        public void onPageSuccess(List<GroupsMemberJson> data, int currentPage, int pageSize,
                                  int totalPages, long totalCount) {
            if (listener != null) {
                listener.onPageSuccess(data, currentPage, pageSize, totalPages, totalCount);
            }
        }
    }

    /**
     * Receives one full member list for a group and serves every waiting MemberListener its own
     * slice, then removes itself from pendingMemberRequests, on success or on error.
     */
    private class BatchMemberDispatcher extends ResponseListenerAdapter<BaseQueryPageJson<GroupsMemberJson>> {

        private final List<MemberListener> listeners = new ArrayList<>();
        private final PhotoRecord group;
        private final NoteRecord session;

        public BatchMemberDispatcher(PhotoRecord group, NoteRecord session) {
            this.group = group;
            this.session = session;
        }

        private void clearPending() {
            listeners.clear();
            pendingMemberRequests.remove(group.getGroupId());
        }

        private void onMembersLoaded(BaseQueryPageJson<GroupsMemberJson> response) {
            List<GroupsMemberJson> data = response.results;
            for (MemberListener ml : listeners) {
                // The fast path needs every default: no start id, unlimited size, owner and
                // managers first, and pending allowed.
                if ((ml.startId == null || ml.startId <= 0) && ml.pageSize < 0 && ml.allowPending && ml.trimHead && ml.ownerFirst) {
                    //没有分页和过滤需求，直接返回全部结果
                    ml.onPageSuccess(data, response.pageNo, response.pageSize, response.totalPages, response.totalCount);
                    continue;
                }
                int idx = 0;
                int owner = -1;
                int flagStart = -1, flagEnd = -1;
                boolean found = false;
                // Scans for the owner's index, the first manager (flagStart) and the first regular
                // member (flagEnd). With a start id it stops at the first regular member whose id
                // is at least startId. Example: [owner, mgr, mgr, m10, m20, m30] with startId 20
                // stops at index 4; without a start id it stops at index 3.
                while (idx < data.size()) {
                    GroupsMemberJson m = data.get(idx);
                    if (Boolean.TRUE.equals(m.owner)) {
                        //记录圈主位置
                        owner = idx;
                        idx++;
                        continue;
                    } else if (Boolean.TRUE.equals(m.manager)) {
                        if (flagStart == -1) {
                            flagStart = idx;
                        }
                        idx++;
                        continue;
                    } else if (flagEnd == -1) {
                        flagEnd = idx;
                    }
                    if (ml.startId == null || ml.startId <= 0) {
                        break;
                    }
                    if (m.id >= ml.startId) {
                        found = true;
                        break;
                    }
                    idx++;
                }
                // If the start id was not reached, or there was none, the slice begins at index 0.
                if (!found) {
                    idx = 0;
                }
                // Each listener cuts its own copy, so removals below leave data as the next
                // listener reads it. The indexes found above are moved into the copy; a row before
                // it gets a negative index.
                List<GroupsMemberJson> df = new ArrayList<>(data.subList(idx, data.size()));
                owner -= idx;
                flagStart -= idx;
                flagEnd -= idx;
                boolean includeOwner = ml.ownerFirst;
                boolean allowPending = ml.allowPending;
                // When the current user is the creator, dropping the owner row already removes the
                // user's own entry. allowPending is set so the self-removal scan below is skipped.
                if (!allowPending && session.getUid().equals(group.getCreatorId())) {
                    includeOwner = false;
                    allowPending = true;
                }
                //不包含圈主时，移除圈主
                if (!includeOwner && owner >= 0) {
                    // Removing the owner shifts later rows up by one. Example: flagStart 1 and
                    // flagEnd 3 become 0 and 2.
                    df.remove(owner);
                    flagStart--;
                    flagEnd--;
                }
                //不需要置顶管理员时，移除列表顶部的管理员
                if (!ml.trimHead && flagStart >= 0 && flagStart < flagEnd) {
                    // Removes flagEnd - flagStart rows, always at flagStart. Example: flagStart 0
                    // and flagEnd 2 remove the two managers. The guard needs both managers and a
                    // later regular member, so a list with no regular member keeps its managers.
                    for (int n = flagStart; n < flagEnd; n++) {
                        df.remove(flagStart);
                    }
                }
                //不包含当前用户时，移除列表内的当前用户
                if (!allowPending) {
                    // Only the first row matching the current user is removed.
                    for (int n = 0; n < df.size(); n++) {
                        if (df.get(n).member.id.equals(session.getUid())) {
                            df.remove(n);
                            break;
                        }
                    }
                }
                // The page number is always 1, and the page count and total come from the server
                // reply, not from the size of the slice.
                ml.onPageSuccess(df, 1, ml.pageSize, response.totalPages, response.totalCount);
            }
            // Runs after all listeners are served. It drops this group's map entry, so the next
            // load creates a new dispatcher.
            clearPending();
        }

        @Override
        public void onResponse(BaseQueryPageJson<GroupsMemberJson> response) {
            onMembersLoaded(response);
        }

        public synchronized void addListener(MemberListener listener) {
            if (listener != null && !listeners.contains(listener))
                listeners.add(listener);
        }

        /**
         * Marks the sync record as errored and not syncing, so the next loadGroupMembersFull
         * refetches instead of trusting the cache. Then every waiting listener is told of the
         * failure.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            LinkRecord localSync = loadSyncRecord(group.getGroupId());
            if (localSync != null) {
                localSync.setSyncing(Boolean.valueOf(false));
                localSync.setStoppedByError(Boolean.valueOf(true));
                dbHelper.getDaoSession().getGroupMemberDataSyncRecordDao().insertOrReplaceInTx(new LinkRecord[]{localSync});
            }
            for (MemberListener ml : listeners) {
                ml.onFailure(null, error);
            }
            clearPending();
        }
    }

    /**
     * Stores each group in a page, with its creator user and type. When the server reports
     * success, a total of 0 and no results, it deletes the matching local groups for the session
     * user, so a list emptied on the server empties here too.
     */
    private class GroupsPageConverter implements EntityParser<BaseQueryPageJson<PhotoRecord>, BaseQueryPageJson<GroupsJson>> {
        NoteRecord session;
        boolean isLikedGroups;
        Boolean isInterestArea;

        public GroupsPageConverter(NoteRecord session, boolean isLikedGroups, Boolean isInterestArea) {
            this.session = session;
            this.isLikedGroups = isLikedGroups;
            this.isInterestArea = isInterestArea;
        }

        @Override
        public BaseQueryPageJson<PhotoRecord> parse(BaseQueryPageJson<GroupsJson> json) {
            List<PhotoRecord> groupsList = null;
            // A reply with results writes groups, users and types in three separate batches.
            // Entries that convert to null are skipped.
            if (json.results != null && json.results.size() > 0) {
                PhotoRecord group;
                groupsList = new ArrayList<>();
                List<ImageRecord> users = new ArrayList<>();
                List<TagRecord> types = new ArrayList<>();
                for (GroupsJson groupsJson : json.results) {
                    group = ModelConverter.toGroupEntity(groupsJson);
                    if (group != null) {
                        groupsList.add(group);
                    }
                    ImageRecord u = ModelConverter.toUserEntity(groupsJson.creator);
                    if (u != null) {
                        users.add(u);
                    }
                    TagRecord gt = ModelConverter.toGroupTypeEntity(groupsJson.type);
                    if (gt != null) {
                        types.add(gt);
                    }
                }

                if (users.size() > 0) {
                    dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(users);
                }
                if (groupsList.size() > 0) {
                    dbHelper.getDaoSession().getGroupDao().insertOrReplaceInTx(groupsList);
                }
                if (types.size() > 0) {
                    dbHelper.getDaoSession().getGroupTypeDao().insertOrReplaceInTx(types);
                }

            } else if (json.code == 0 && json.totalCount == 0) {
                // Reached only with no results, code 0 and a total of 0. The delete is narrowed by
                // uid, isLikedGroups and the interest flag.
                SQLiteStatement syncDataStatement =
                        dbHelper.deleteUserCreatedGroups(session.getUid(), isLikedGroups, isInterestArea);
                dbHelper.executeInTransaction(syncDataStatement);
            }
            // The returned page copies the reply's paging fields with the converted list, which is
            // null when the reply had no results.
            return ModelConverter.copyPageWithResults(json, groupsList);
        }
    }
}
