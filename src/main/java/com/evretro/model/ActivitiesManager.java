/*
 * Sends the app's activity-related requests to the server and hands each parsed result to a
 * caller-supplied callback. This covers listing and searching activities, detail, create and edit,
 * follow, attend and its management, consults, comments, orders and payments. Most public methods
 * follow one pattern: build a request with a BaseManager helper (requestPage, requestSingle or
 * requestSingleRaw), add parameters and an HTTP method, then add it to requestQueue. Activity tags
 * and types are also stored in the local database, with a load timestamp kept in preferences, so
 * later loads can read them without the network. When images are involved, they are uploaded
 * first, and the request that uses their keys is sent from the upload callback.
 */
package com.evretro.model;

import android.content.Context;
import android.webkit.URLUtil;

import com.android.volley.Request;
import com.evretro.db.activities.ActivitiesTagDao;
import com.evretro.db.activities.ActivitiesTypeDao;
import com.evretro.db.activities.entity.ActivitiesTag;
import com.evretro.db.activities.entity.ActivitiesType;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.OssUploadResult;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.BaseQueryJson;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.BaseQueryPageJson;
import com.evretro.entity.json.activities.ActivitiesAttendCalendarQueryJson;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendResultJson;
import com.evretro.entity.json.activities.ActivitiesAttendSyncJson;
import com.evretro.entity.json.activities.ActivitiesAttentionInfoJson;
import com.evretro.entity.json.activities.ActivitiesAttentionJson;
import com.evretro.entity.json.activities.ActivitiesCommentJson;
import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.entity.json.activities.ActivitiesConsultReplyJson;
import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesIndexJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesTypeJson;
import com.evretro.entity.json.activities.SearchActivitiesSyncDataJson;
import com.evretro.entity.json.content.TagsJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.evretro.entity.json.shop.ActivitiesOrderSyncJson;
import com.evretro.entity.json.shop.AliPayReqJson;
import com.evretro.entity.json.shop.WXPayReqJson;
import com.evretro.entity.json.user.ActivitiesOrderCounts;
import com.evretro.entity.json.user.UserJson;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ListResponseListener;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.ResultResponseListener;
import com.evretro.model.callback.SingleJsonListener;
import com.evretro.network.EntityParser;
import com.evretro.network.EntityParserRequest;
import com.evretro.network.FileUploader;
import com.evretro.network.ParsedJsonRequest;
import com.evretro.network.TransferListener;
import com.evretro.util.JsonUtils;
import com.evretro.util.PreferenceUtils;
import com.almenix.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses requestQueue, dbHelper, appContext and serverHost without declaring them, so they come
 * through BaseManager. Every request made here is queued asynchronously, and each public method
 * returns before its callback runs.
 */
public class ActivitiesManager extends BaseManager {

    /**
     * All endpoint strings are built once, when the class loads, from serverHost. The ones
     * containing %s are templates that callers fill with String.format.
     */
    private final static String activitiesUrl = "https://" + serverHost + "/activities";
    /**
     * Filled with an activity id, e.g. String.format(attendUrl + "/", 42L) gives activitiesUrl +
     * "/42/attend/". A null Long formats as the text "null".
     */
    private final static String attendUrl = activitiesUrl + "/%s/attend";
    private final static String userActivitiesUrl = "https://" + serverHost + "/user/activities";
    private final static String consultUrl = activitiesUrl + "/%s/consult";
    /**
     * The %s here takes a consult id, not an activity id, unlike consultUrl above.
     */
    private final static String consultReplyUrl = activitiesUrl + "/consult/%s/reply";
    /**
     * Used for the organiser's actions on a single attendance record, such as pass or fail,
     * check-in, absent and reject, so its %s is the attendance id.
     */
    private final static String attendManageUrl = activitiesUrl + "/attend/manage/%s";
    private final static String paymentUrl = "https://" + serverHost+ "/payment/activities";
    /**
     * commentUrl and orderUrl have package visibility rather than private, so other classes in
     * com.evretro.model can read them.
     */
    final static String commentUrl = activitiesUrl + "/comment";
    final static String orderUrl = "https://" + serverHost + "/user/activities/order";

    /**
     * Protected, so only the package or a subclass can create an instance.
     */
    protected ActivitiesManager(Context context) {
        super(context);
    }

    /**
     * Returns the builder without setting an HTTP method, so each caller picks one and may add
     * more parameters before build().
     */
    private static ParsedJsonRequest.JsonBuilder<BaseQueryPageJson<ActivitiesJson>> queryActivitiesPage(
            NoteRecord user, String url, int page, int pageSize, PageCallback<ActivitiesJson> callback) {
        return requestPage(
                ActivitiesJson.class, url, user, page, pageSize, callback
        );
    }

    private static ParsedJsonRequest.JsonBuilder<BaseQueryPageJson<ActivitiesJson>> queryActivitiesPageOnline(
            String url, int page, int pageSize, PageCallback<ActivitiesJson> callback) {
        // Passes a null user, so the builder gets no user from here; queryFollowingActivities adds
        // the token itself afterwards.
        return queryActivitiesPage(null, url, page, pageSize, callback);
    }

    //私有方法区
    private void submitComment(final NoteRecord user,
                               final Long id,
                               final boolean isOrder,
                               final String content,
                               List<String> imagePaths,
                               final Float rating,
                               final ResultCallback<ActivitiesCommentJson> callback,
                               final TransferListener progressListener) {
        // A null or empty image list skips the upload and sends the comment at once with null
        // imageUris.
        if (CollectionUtils.isEmpty(imagePaths)) submitCommentRequest(user, id, isOrder, content, null, rating, callback);
        else {
            // The upload needs the user's token as its credential, so user must not be null
            // whenever images are given.
            requestQueue.upload(user.getToken(), "https://" + serverHost + "/file/upload/comment", imagePaths,
                    progressListener,
                    new FileUploader.UploadCallback() {
                        @Override
                        public void onUploaded(List<OssUploadResult> result, Map<String, OssUploadResult> pathMapping) {
                            // The uploaded keys keep the order of the upload result list. The
                            // path-to-result mapping is not used for comments.
                            String[] imagePathArray = new String[result.size()];
                            for (int i = 0; i < result.size(); i++) imagePathArray[i] = result.get(i).key;
                            submitCommentRequest(user, id, isOrder, content, imagePathArray, rating, callback);
                        }
                    });
        }

    }
    private void submitCommentRequest(NoteRecord user,
                               Long id,
                               boolean isOrder,
                               String content,
                               String[] imagePaths,
                               Float rating,
                               ResultCallback<ActivitiesCommentJson> callback) {
        // isOrder picks both the URL and the name of the id parameter. For example, isOrder true
        // with id 7 posts to commentUrl + "/rating" with orderId=7, while false posts to
        // commentUrl with activitiesId=7.
        Request request = requestSingle(ActivitiesCommentJson.class, commentUrl + (isOrder ? "/rating" : "") , user, callback)
                .addParam(isOrder ? "orderId" : "activitiesId", id)
                .addParam("content", content)
                .addParam("imageUris", imagePaths)
                .addParam("rating", rating).postMethod().build();

        requestQueue.add(request);
    }

    //标签
    private void fetchTags(final ListCallback<String> callback) {
        // The parser runs on the response and does two jobs: it builds the list of tag names for
        // the callback, and it writes the same tags to the database.
        Request request = EntityParserRequest.EntityBuilder.of(new EntityParser<List<String>, BaseQueryJson<TagsJson>>() {
            @Override
            public List<String> parse(BaseQueryJson<TagsJson> source) {
                List<String> result = null;
                // Tags are converted and stored only for code 0 with non-null results. Otherwise
                // the parser returns null and no rows are written.
                if (source.code == 0 && source.results != null) {
                    List<ActivitiesTag> entities = new ArrayList<>(source.results.size());
                    result = new ArrayList<>(source.results.size());
                    for (TagsJson json : source.results) {
                        ActivitiesTag tagDO = new ActivitiesTag();
                        tagDO.setTagName(json.name);
                        tagDO.setSortOrder(json.sort);
                        entities.add(tagDO);
                        result.add(json.name);
                    }
                    // insertOrReplaceInTx replaces matching rows but leaves stored tags that are
                    // absent from this response, unlike fetchActivityTypes, which clears its table
                    // first.
                    dbHelper.getDaoSession().getActivitiesTagDao().insertOrReplaceInTx(entities);
                }
                // The timestamp is written whether or not the response carried tags. A later
                // non-forced loadActivityTags therefore reads the database, and falls back to the
                // network only if the table is empty.
                PreferenceUtils.putLong(appContext, "activities_tag_load_time", System.currentTimeMillis());
                return result;
            }
        }, queryTypeOf(TagsJson.class), activitiesUrl + "/tags")
                .getMethod()
                .listener(new ListResponseListener<>(callback))
                .build();
        requestQueue.add(request);
    }

    /**
     * Shared by the auditing, rejected and managed attendance lists, which differ only in the URL
     * passed in.
     */
    private void queryAttentions(String url, NoteRecord user, int page, int pageSize, PageCallback<ActivitiesAttentionJson> callback) {
        Request request = requestPage(ActivitiesAttentionJson.class, url, user, page, pageSize, callback).getMethod().build();
        requestQueue.add(request);
    }

    //保存活动
    private void saveActivity(boolean isCreate, String url, NoteRecord user,
                              ActivityForm form, Map<String, OssUploadResult> pathMapping,
                              ResultCallback<ActivitiesJson> callback) {
        // form.params go in first; the resolved image list is added afterwards under "imgpath".
        ParsedJsonRequest.JsonBuilder<BaseSingleResultJson<ActivitiesJson>> builder = requestSingle(ActivitiesJson.class, url, user, callback)
                .addParams(form.params);
        // The same builder serves both cases: POST creates a new activity, PUT updates the
        // existing one at the id-specific URL.
        if (isCreate) builder.postMethod();
        else builder.putMethod();
        builder.addParam("imgpath", resolveImagePaths(form, pathMapping));
        requestQueue.add(builder.build());
    }

    private String[] resolveImagePaths(ActivityForm form, Map<String, OssUploadResult> pathMapping) {
        List<String> uploadedImgPaths;
        // A null mapping means nothing was uploaded, which is the update-without-images path, so
        // the tags are sent unchanged.
        if (pathMapping == null) {
            uploadedImgPaths = form.tags;
        } else {
            uploadedImgPaths = new ArrayList<>(form.tags.size());
            for (String original : form.tags) {
                // URLUtil.isNetworkUrl accepts http and https URLs. Every other entry is looked up
                // in pathMapping by its original path.
                if (!URLUtil.isNetworkUrl(original)) {
                    String uploadedPath = pathMapping.get(original).key;
                    // Entries whose upload result has a null key are dropped, so the array can be
                    // shorter than form.tags.
                    if (uploadedPath != null) uploadedImgPaths.add(uploadedPath);
                } else {
                    uploadedImgPaths.add(original);
                }
            }
        }
        return uploadedImgPaths.toArray(new String[uploadedImgPaths.size()]);
    }

    private void fetchActivityTypes(final ListCallback<ActivitiesType> callback) {
        Request request = EntityParserRequest.EntityBuilder.of(new EntityParser<List<ActivitiesType>, BaseQueryJson<ActivitiesTypeJson>>() {
            @Override
            public List<ActivitiesType> parse(BaseQueryJson<ActivitiesTypeJson> source) {
                // Unlike tags, the entity objects returned to the callback are the same ones
                // written to the database.
                List<ActivitiesType> result = null;
                if (source.code == 0 && source.results != null) {
                    List<ActivitiesTypeJson> jsonList = source.results;
                    result = new ArrayList<>(source.results.size());
                    for (ActivitiesTypeJson j : jsonList) result.add(ModelConverter.toActivitiesTypeEntity(j));
                    //load成功就刷新数据库
                    dbHelper.getDaoSession().getActivitiesTypeDao().deleteAll();
                    dbHelper.getDaoSession().getActivitiesTypeDao().insertInTx(result);
                }
                // Like the tag timestamp, this is written even when the response failed. Later
                // non-forced loads then use whatever the database holds.
                PreferenceUtils.putLong(appContext, "activities_type_load_time", System.currentTimeMillis());
                return result;
            }
        }, queryTypeOf(ActivitiesTypeJson.class)
                , activitiesUrl + "/types").getMethod()
                .listener(new ListResponseListener<>(callback))
                .build();
        requestQueue.add(request);
    }

    //公共方法区
    public void queryOrders(NoteRecord user, int statusCode, int page, int pageSize, PageCallback<ActivitiesOrderJson> callback) {
        // statusCode is sent as the "type" parameter, and no HTTP method is set explicitly here.
        Request request = requestPage(ActivitiesOrderJson.class, orderUrl, user, page, pageSize, callback)
                .addParam("type", statusCode)
                .build();
        requestQueue.add(request);
    }

    public void queryCreatedActivities(NoteRecord user, int page, int pageSize, PageCallback<ActivitiesJson> callback) {
        Request request = queryActivitiesPage(user, userActivitiesUrl + "/create", page, pageSize,callback).getMethod().build();

        requestQueue.add(request);
    }

    public void queryFilteredActivities(NoteRecord user, int page, int pageSize,
                                Boolean recommend, Boolean points, Boolean official,
                                Long filter, String startDate,
                                PageCallback<ActivitiesJson> callback) {
        // The Boolean, Long and String filters are boxed, so callers can pass null for any of
        // them.
        Request request = queryActivitiesPage(user, activitiesUrl + "/", page, pageSize,callback).getMethod()
                .addParam("recommend", recommend)
                .addParam("points", points)
                .addParam("official", official)
                .addParam("filterId", filter)
                .addParam("startDate", startDate)
                .build();
        requestQueue.add(request);
    }

    public void queryAttendedActivities(NoteRecord user, int page, int pageSize, Long parentOrganization,
                                PageCallback<ActivitiesJson> callback) {
        Request request = queryActivitiesPage(user, userActivitiesUrl + "/attend", page, pageSize, callback).getMethod()
                .addParam("parentId", parentOrganization)
                .build();
        requestQueue.add(request);

    }

    public void searchActivities(NoteRecord user,
                                 int page, int pageSize, String query,
                                 Boolean recommend, Boolean points, Boolean official,
                                 Long type, Integer ageLower, Integer ageUpper,
                                 Long filter, String startDate,
                                 PageCallback<ActivitiesJson> callback) {
        // No HTTP method is set here, unlike queryFilteredActivities. This is the only list query
        // that adds typeId and the minAge/maxAge bounds.
        Request request = queryActivitiesPage(user, activitiesUrl + "/search", page, pageSize, callback)
                .addParam("query", query)
                .addParam("recommend", recommend)
                .addParam("points", points)
                .addParam("typeId", type)
                .addParam("minAge", ageLower)
                .addParam("maxAge", ageUpper)
                .addParam("filterId", filter)
                .addParam("startDate", startDate)
                .addParam("official", official)
                .build();
        requestQueue.add(request);
    }

    public void getActivityDetail(NoteRecord user, final long id, final ResultCallback<ActivitiesDetailJson> callback) {
        // requestSingleRaw lets this method supply its own listener. The SingleJsonListener parse
        // step returns the detail object unchanged, so the callback receives exactly what was
        // deserialized.
        Request request = requestSingleRaw(ActivitiesDetailJson.class, activitiesUrl + "/" + id, user)
                .getMethod()
                .listener(new SingleJsonListener<ActivitiesDetailJson, ActivitiesDetailJson>(callback) {
                    @Override
                    protected ActivitiesDetailJson parse(ActivitiesDetailJson source) {
                        return source;
                    }
                }).build();
        requestQueue.add(request);
    }

    //新增修改活动
    public void uploadAndSaveActivity(final NoteRecord user,
                                final ActivityForm form,
                                final ResultCallback<ActivitiesJson> callback) {
        // A form without json describes a new activity. With json, its id picks which activity to
        // update.
        boolean isActivitiesCreate = form.json == null ;
        final String url = isActivitiesCreate ? activitiesUrl + "/" : activitiesUrl + "/" + form.json.id;
        // A final copy that the anonymous upload callback can capture.
        final boolean create = isActivitiesCreate;

        // The upload runs first and uses the user's token, so user must not be null when images
        // are given. It passes no progress listener, and saving starts only once the upload
        // completes.
        if (form.images != null && form.images.length > 0) {
            requestQueue.upload(user.getToken(), "https://" + serverHost + "/file/upload/activities",
                    form.images, null, new FileUploader.UploadCallback() {
                        @Override
                        public void onUploaded(List<OssUploadResult> result,
                                               Map<String, OssUploadResult> pathMapping) {
                            saveActivity(create, url, user, form, pathMapping, callback);
                        }
                    });
        } else if (create) {
            // Creating an activity requires at least one image. Without any, the callback fails at
            // once and no request is sent.
            callback.onFailure("image files can't be null", null);
        } else {
            // An update without new images passes a null mapping, so resolveImagePaths sends
            // form.tags as they are.
            saveActivity(false, url, user, form, null, callback);
        }
    }

    public void syncSearchActivities(NoteRecord user, ResultCallback<SearchActivitiesSyncDataJson> callback) {
        // The listener is attached before the HTTP method, whereas most methods here set the
        // method first; both are builder calls on the same object.
        Request request = requestSingleRaw(SearchActivitiesSyncDataJson.class, activitiesUrl + "/search/sync", user)
                .listener(new ResultResponseListener<SearchActivitiesSyncDataJson>(callback))
                .getMethod()
                .build();
        requestQueue.add(request);
    }

    public void queryUserCreatedActivities(NoteRecord user, Long orgId, int page, int pageSize,
                                   PageCallback<ActivitiesJson> callback) {
        Request request = queryActivitiesPage(user, userActivitiesUrl + "/" + orgId + "/create", page, pageSize, callback)
                .getMethod()
                .build();
        requestQueue.add(request);
    }

    public void queryConsults(NoteRecord user, Long id, int page, int pageSize,
                              Boolean isReplied, PageCallback<ActivitiesConsultJson> callback) {
        // The trailing slash is added before formatting. For id 5 the URL is activitiesUrl +
        // "/5/consult/", with isReplied as an optional filter.
        Request request = requestPage(ActivitiesConsultJson.class, String.format(consultUrl + "/", id), user, page, pageSize, callback)
                .getMethod()
                .addParam("isReplied", isReplied)
                .build();
        requestQueue.add(request);
    }


    public void submitAttendForm(NoteRecord user, Long id, ActivitiesAttendFormJson form,
                                 ResultCallback<ActivitiesAttendResultJson> callback) {
        // This is the only request here that sends a JSON body. The form is serialized by
        // JsonUtils, and the Content-Type header is set to match, instead of adding form
        // parameters.
        Request request = requestSingleRaw(ActivitiesAttendResultJson.class, String.format(attendUrl + "/", id), user)
                .setBody(JsonUtils.toJson(form))
                .addHeader("Content-Type", "application/json")
                .postMethod()
                .listener(new ResultResponseListener<ActivitiesAttendResultJson>(callback))
                .build();
        requestQueue.add(request);
    }

    public void deleteActivity(NoteRecord user, Long id, final ResultCallback<BaseJson> callback) {
        Request request = requestSingleRaw(BaseJson.class, activitiesUrl + "/" + id, user)
                .delMethod()
                .listener(new ResultResponseListener<BaseJson>(callback))
                .build();
        requestQueue.add(request);
    }

    public void getAttentionInfo(NoteRecord user, Long activityId, Long orderId,
                                 final ResultCallback<ActivitiesAttentionInfoJson> callback) {
        // orderId may be null; queryAttentionInfo calls this with null to fetch by activity alone.
        Request request = requestSingleRaw(ActivitiesAttentionInfoJson.class, String.format(attendUrl + "/detail", activityId), user)
                .addParam("orderId", orderId)
                .postMethod()
                .listener(new ResultResponseListener<ActivitiesAttentionInfoJson>(callback))
                .build();
        requestQueue.add(request);
    }

    public void postConsult(NoteRecord user, Long id, String content, final ResultCallback<ActivitiesConsultJson> callback) {
        Request request = requestSingle(ActivitiesConsultJson.class, String.format(consultUrl + "/", id), user, callback)
                .addParam("consultMessage", content)
                .postMethod()
                .build();
        requestQueue.add(request);
    }

    public void submitCustomizeInfo(NoteRecord user, Long id, String tel, String name, String remark, final ResultCallback<BaseJson> callback) {
        Request request = requestSingleRaw(BaseJson.class, activitiesUrl + "/" + id + "/customize", user)
                .addParam("name", name)
                .addParam("mobile", tel)
                .addParam("remark", remark)
                .listener(new ResultResponseListener<BaseJson>(callback))
                .postMethod()
                .build();
        requestQueue.add(request);
    }

    public void commentActivity(NoteRecord user, Long id, String content, List<String> imagePaths,
                                Float rating, final ResultCallback<ActivitiesCommentJson> callback,
                                TransferListener progressListener) {
        // Always sends isOrder true, so the id is treated as an order id and the comment goes to
        // the rating endpoint with orderId.
        submitComment(user, id, true, content, imagePaths, rating, callback, progressListener);
    }

    public void followActivity(NoteRecord user, Long activityId, boolean follow, final ResultCallback<BaseJson> callback) {
        // One URL serves both actions: follow true posts to follow, follow false sends a DELETE to
        // it.
        ParsedJsonRequest.JsonBuilder<BaseJson> builder = requestSingleRaw(BaseJson.class, activitiesUrl + "/" + activityId + "/follow/", user)
                .listener(new ResultResponseListener<BaseJson>(callback));
        if (follow) builder.postMethod();
        else builder.delMethod();
        requestQueue.add(builder.build());
    }

    //审核活动
    public void auditAttend(NoteRecord user, Long id, boolean pass, String message, final ResultCallback<ActivitiesJson> callback) {
        // id fills attendManageUrl, so it names an attendance record. pass and message are sent
        // with PUT.
        Request request = requestSingle(ActivitiesJson.class, String.format(attendManageUrl + "/", id), user, callback)
                .addParam("pass", pass)
                .addParam("message", message)
                .putMethod()
                .build();
        requestQueue.add(request);
    }

    public void getParticipatorCount(final ResultCallback<Long> callback) {
        // A null user builds the request without one. The callback receives the count as a Long.
        Request request = requestSingle(Long.class, activitiesUrl + "/participator/count", null, callback)
                .getMethod()
                .build();
        requestQueue.add(request);
    }

    //加载活动标签
    public void loadActivityTags(boolean forceRefresh, final ListCallback<String> callback) {
        // -1 marks tags that were never loaded, which forces a network fetch. Any stored timestamp
        // means the database is read instead, whatever its age.
        long loadTime = PreferenceUtils.getLong(appContext, "activities_tag_load_time", -1L);
        if (forceRefresh || loadTime == -1L) {
            fetchTags(callback);
        } else {
            // The database read runs as a background task. onResult then either returns the cached
            // names or falls back to the network when nothing is stored.
            enqueue(new BaseManager.BackgroundTask<List<ActivitiesTag>>() {
                @Override
                public List<ActivitiesTag> produce() {
                    // Cached tags come back in ascending Sort order, the field filled from
                    // json.sort in fetchTags.
                    return dbHelper.getDaoSession().getActivitiesTagDao().queryBuilder()
                            .orderAsc(ActivitiesTagDao.Properties.Sort).build().forCurrentThread().list();
                }

                @Override
                public void onResult(List<ActivitiesTag> result) {
                    if (result == null || result.size() <= 0) {
                        fetchTags(callback);
                    } else {
                        List<String> tags = new ArrayList<>(result.size());
                        for (ActivitiesTag tag : result) tags.add(tag.getTagName());
                        // On the cache path a null callback is tolerated; on the network path it
                        // is passed to ListResponseListener as given.
                        if (callback != null) callback.onListSuccess(tags);
                    }
                }
            });
        }
    }

    public void queryHandleActivities(NoteRecord user, int page, int pageSize,
                                      PageCallback<ActivitiesJson> callback) {
        Request request = queryActivitiesPage(user, userActivitiesUrl + "/handle", page, pageSize, callback)
                .getMethod()
                .build();
        requestQueue.add(request);
    }

    public void syncActivity(NoteRecord user, long id, ResultCallback<ActivitiesJson> callback) {
        Request request = requestSingle(ActivitiesJson.class, activitiesUrl + "/" + id + "/sync", user, callback)
                .getMethod()
                .build();
        requestQueue.add(request);
    }

    public void queryAttendCalendar(NoteRecord user, ResultCallback<ActivitiesAttendCalendarQueryJson> callback) {
        Request request = requestSingleRaw(ActivitiesAttendCalendarQueryJson.class, userActivitiesUrl + "/attend/calendar", user)
                .listener(new ResultResponseListener<ActivitiesAttendCalendarQueryJson>(callback))
                .build();
        requestQueue.add(request);
    }

    public void queryActivityFollowers(NoteRecord user, Long id, int page, int pageSize,
                                PageCallback<ActivitiesJson> callback) {
        Request request = queryActivitiesPage(user, userActivitiesUrl + "/" + id + "/follow", page, pageSize, callback)
                .getMethod()
                .build();
        requestQueue.add(request);
    }

    public void deleteAttend(NoteRecord user, Long id, final ResultCallback<BaseJson> callback) {
        Request request = requestSingleRaw(BaseJson.class, String.format(attendUrl + "/", id), user)
                .listener(new ResultResponseListener<BaseJson>(callback))
                .delMethod()
                .build();
        requestQueue.add(request);
    }

    public void replyConsult(NoteRecord user, Long id, String content, final ResultCallback<ActivitiesConsultReplyJson> callback) {
        Request request = requestSingle(ActivitiesConsultReplyJson.class, String.format(consultReplyUrl + "/", id), user, callback)
                .addParam("replyMessage", content)
                .postMethod()
                .build();
        requestQueue.add(request);
    }

    public void queryPaymentStatus(NoteRecord user, Long id, boolean isWX, final ResultCallback<BaseJson> callback) {
        // isWX picks the status endpoint, wx/status or ali/status, under paymentUrl for the given
        // order id.
        Request request = requestSingleRaw(BaseJson.class, paymentUrl + (isWX ? "/wx/status" : "/ali/status"), user)
                .addParam("orderId", id)
                .postMethod()
                .listener(new ResultResponseListener<BaseJson>(callback))
                .build();
        requestQueue.add(request);
    }

    public void loadActivityIndex(final ResultCallback<ActivitiesIndexJson> callback) {
        Request request = requestSingleRaw(ActivitiesIndexJson.class, activitiesUrl + "/index", null)
                .listener(new ResultResponseListener<ActivitiesIndexJson>(callback))
                .build();
        requestQueue.add(request);
    }

    //加载活动类别
    public synchronized void loadActivityTypes(boolean forceRefresh, final ListCallback<ActivitiesType> callback) {
        long loadTime = PreferenceUtils.getLong(appContext, "activities_type_load_time", -1L);
        if (forceRefresh || loadTime == -1L) {
            fetchActivityTypes(callback);
        } else {
            enqueue(new BaseManager.BackgroundTask<List<ActivitiesType>>() {
                @Override
                public List<ActivitiesType> produce() {
                    return dbHelper.getDaoSession().getActivitiesTypeDao().queryBuilder()
                            .orderAsc(ActivitiesTypeDao.Properties.Sort, ActivitiesTypeDao.Properties.TypeId)
                            .build().forCurrentThread().list();
                }

                @Override
                public void onResult(List<ActivitiesType> result) {
                    // callback is called directly here, so it must not be null when types come
                    // from the cache.
                    if (result == null || result.size() <= 0) fetchActivityTypes(callback);
                    else callback.onListSuccess(result);
                }
            });
        }
    }

    public void queryFollowingActivities(NoteRecord user, int page, int pageSize,
                                         PageCallback<ActivitiesJson> callback) {
        // The page request is built without a user, then the token is added as authorization, so
        // user must not be null.
        Request request = queryActivitiesPageOnline(userActivitiesUrl + "/follow", page, pageSize, callback)
                .getMethod()
                .addAuthorization(user.getToken())
                .build();
        requestQueue.add(request);
    }

    //订单
    public void getOrderCounts(NoteRecord user, ResultCallback<ActivitiesOrderCounts> callback) {
        Request request = requestSingle(ActivitiesOrderCounts.class, orderUrl + "/counts", user, callback)
                .getMethod()
                .build();
        requestQueue.add(request);
    }

    public void queryActivityAttends(NoteRecord user, Long id, int page, int pageSize,
                                     PageCallback<ActivitiesJson> callback) {
        Request request = queryActivitiesPage(user, userActivitiesUrl + "/" + id + "/attend",page,pageSize, callback)
                .getMethod()
                .build();

        requestQueue.add(request);
    }

    public void checkInAttendee(NoteRecord user, Long id, final ResultCallback<BaseJson> callback) {
        // This is the attendee's own check-in under the activity id. checkInManage is the
        // organiser's check-in under the attendance id.
        Request request = requestSingleRaw(BaseJson.class, String.format(attendUrl + "/checkIn", id), user)
                .listener(new ResultResponseListener<BaseJson>(callback))
                .putMethod()
                .build();
        requestQueue.add(request);
    }

    public void queryAuditingAttends(NoteRecord user, Long id, int page, int pageSize,
                                     PageCallback<ActivitiesAttentionJson> callback) {
        // Fills the activity id into attendUrl + "/auditing" and reuses the shared GET page query.
        queryAttentions(String.format(attendUrl + "/auditing", id), user, page, pageSize, callback);
    }

    //入场签到
    public void checkInManage(NoteRecord user, Long id, final ResultCallback<BaseJson>callback) {
        Request request = requestSingleRaw(BaseJson.class,
                        String.format(attendManageUrl + "/checkIn", id), user)
                .listener(new ResultResponseListener<BaseJson>(callback))
                .putMethod()
                .build();
        requestQueue.add(request);
    }

    public void queryUserAttends(NoteRecord user, Long id, int page, int pageSize,
                                 PageCallback<UserJson> callback) {
        // Same URL as submitAttendForm, but read with GET as pages of UserJson.
        Request request = requestPage(UserJson.class, String.format(attendUrl + "/", id), user, page, pageSize, callback)
                .getMethod()
                .build();
        requestQueue.add(request);
    }

    public void markAbsent(NoteRecord user, Long id, final ResultCallback<BaseJson> callback) {
        // The PUT marks the attendance record given by id as absent and returns only a BaseJson
        // status.
        Request request = requestSingleRaw(BaseJson.class,
                        String.format(attendManageUrl + "/absent", id), user)
                .listener(new ResultResponseListener<BaseJson>(callback))
                .putMethod()
                .build();
        requestQueue.add(request);
    }

    public void queryRejectedAttends(NoteRecord user, Long id, int page, int pageSize,
                                     PageCallback<ActivitiesAttentionJson> callback) {
        // Lists attendance records that were rejected for the activity id.
        queryAttentions(String.format(attendUrl + "/reject", id), user, page, pageSize, callback);
    }

    //不予参加
    public void rejectAttend(NoteRecord user, Long id, final ResultCallback<BaseJson> callback) {
        // Rejects the attendance record given by id, with no message, unlike auditAttend, which
        // sends pass and message.
        Request request = requestSingleRaw(BaseJson.class,
                        String.format(attendManageUrl + "/reject", id), user)
                .listener(new ResultResponseListener<BaseJson>(callback))
                .putMethod()
                .build();
        requestQueue.add(request);
    }

    public void queryManagedAttends(NoteRecord user, Long id, int page, int pageSize,
                                    PageCallback<ActivitiesAttentionJson> callback) {
        // Lists attendance records under the manage path for the activity id.
        queryAttentions(String.format(attendUrl + "/manage", id), user, page, pageSize, callback);
    }

    public void syncAttend(NoteRecord user, Long id, final ResultCallback<ActivitiesAttendSyncJson> callback) {
        // Posts to the attendance sync endpoint for the activity id and returns its sync state.
        Request request = requestSingleRaw(ActivitiesAttendSyncJson.class,
                        String.format(attendUrl + "/sync", id), user)
                .listener(new ResultResponseListener<ActivitiesAttendSyncJson>(callback))
                .postMethod()
                .build();
        requestQueue.add(request);
    }

    //活动评论评分
    public void queryActivityComments(NoteRecord user, Long id, int page, int pageSize,
                                      PageCallback<ActivitiesCommentJson> callback) {
        // The activity id is sent as a parameter rather than in the path, and no HTTP method is
        // set explicitly.
        Request request = requestPage(ActivitiesCommentJson.class, commentUrl, user, page, pageSize, callback)
                .addParam("activitiesId", id)
                .build();
        requestQueue.add(request);
    }

    //支付
    public void getWxPayParams(NoteRecord user, Long id, final ResultCallback<WXPayReqJson> callback) {
        // The order id is posted and the server's WeChat payment parameters are returned.
        // getAliPayParams is the Alipay counterpart under the same paymentUrl.
        Request request = requestSingleRaw(WXPayReqJson.class, paymentUrl + "/wxpay/params", user)
                .addParam("orderId", id)
                .postMethod()
                .listener(new ResultResponseListener<WXPayReqJson>(callback))
                .build();
        requestQueue.add(request);
    }

    public void getAliPayParams(NoteRecord user, Long id, final ResultCallback<AliPayReqJson> callback) {
        Request request = requestSingleRaw(AliPayReqJson.class, paymentUrl + "/alipay/params", user)
                .addParam("orderId", id)
                .postMethod()
                .listener(new ResultResponseListener<AliPayReqJson>(callback))
                .build();
        requestQueue.add(request);
    }

    public void syncOrder(NoteRecord user, Long id, final ResultCallback<ActivitiesOrderSyncJson> callback) {
        // Posts the order id to the payment order sync endpoint and returns the order's sync
        // state.
        Request request = requestSingleRaw(ActivitiesOrderSyncJson.class, paymentUrl + "/order/sync", user)
                .addParam("orderId", id)
                .postMethod()
                .listener(new ResultResponseListener<ActivitiesOrderSyncJson>(callback))
                .build();
        requestQueue.add(request);
    }

    public void queryAttentionInfo(NoteRecord user, Long id, final ResultCallback<ActivitiesAttentionInfoJson> callback) {
        // Delegates with a null orderId, so only the activity id is sent.
        getAttentionInfo(user, id, null, callback);
    }

    public void checkCommentAllowed(NoteRecord user, Long id, final ResultCallback<Boolean> callback) {
        // Uses the comment base URL with "/allowed"; the server's yes-or-no answer reaches the
        // callback as a Boolean.
        Request request = requestSingle(Boolean.class, commentUrl + "/allowed", user, callback)
                .addParam("activitiesId", id)
                .postMethod()
                .build();
        requestQueue.add(request);
    }

    //报名
    public void getThirdPartyAttend(NoteRecord user, final Long id, final ResultCallback<BaseJson> callback) {
        // Fills the activity id into attendUrl + "/third". No HTTP method is set explicitly.
        Request request = requestSingleRaw(BaseJson.class, String.format(attendUrl + "/third", id), user)
                .listener(new ResultResponseListener<BaseJson>(callback))
                .build();
        requestQueue.add(request);
    }

    public void cancelOrder(NoteRecord user, Long id, final ResultCallback<ActivitiesOrderJson> callback) {
        // Posts the order id under "id", not "orderId" as the payment calls do, and returns the
        // updated order.
        Request request = requestSingle(ActivitiesOrderJson.class, orderUrl + "/cancel", user, callback)
                .addParam("id", id)
                .postMethod()
                .build();
        requestQueue.add(request);
    }
}
