/*
 * Builds and queues the requests behind works collections: paged lists, single fetches, create and
 * update, likes on collections and comments, comments and replies, and competition votes. Most
 * methods take a builder from BaseManager's requestSingle or requestPage helpers, add their
 * parameters and HTTP method, then build it and add it to the request queue; results come back
 * through the callback. Adding a comment with images takes two steps: the files are uploaded
 * first, and the comment is then posted with the returned keys. All URLs are static, so they are
 * fixed from serverHost when the class is loaded.
 */
package com.evretro.model;

import android.content.Context;

import com.android.volley.Request;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.BaseQueryPageJson;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.competition.CompetitionWorksCollectionJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.OssUploadResult;
import com.evretro.entity.WorksForm;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultResponseListener;
import com.evretro.model.callback.ResultCallback;
import com.evretro.network.FileUploader;
import com.evretro.network.ParsedJsonRequest.JsonBuilder;
import com.evretro.network.TransferListener;
import com.almenix.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorksCollectionManager extends BaseManager {

    private static final String worksCollectionUrl = "https://" + serverHost + "/worksCollection";
    private static final String likeUrl = worksCollectionUrl + "/like";
    private static final String commentUrl = worksCollectionUrl + "/comment";
    private static final String replyUrl = commentUrl + "/reply";
    private static final String commentLikeUrl = commentUrl + "/like";
    private static final String userWorksCollectionUrl = "https://" + serverHost + "/user/worksCollection";
    private static final String viewRecordsUrl = "https://" + serverHost + "/user/viewRecords";
    private static final String listUrl = worksCollectionUrl + "/list";
    private static final String typesUrl = worksCollectionUrl + "/types";
    private static final String competitionUrl = "https://" + serverHost + "/competition";
    private static final String voteUrl = competitionUrl + "/%s/worksCollection/vote";


    protected WorksCollectionManager(Context appContext) {
        super(appContext);
    }

    /**
     * imageUris is null when the comment has no pictures; otherwise it holds the upload keys
     * collected in addComment.
     */
    private void postComment(NoteRecord record, Long id, String content, String[] imageUris, ResultCallback<BaseCommentJson> callback) {
        JsonBuilder<BaseSingleResultJson<BaseCommentJson>> initializer = requestSingle(BaseCommentJson.class, commentUrl, record, callback)
                .addParam("worksCollectionId", id)
                .addParam("content", content)
                .addParam("imageUris", imageUris)
                .postMethod();
        Request commentJsonRequest = initializer.build();
        requestQueue.add(commentJsonRequest);
    }

    /**
     * POST for a new collection, or PUT with the id of form.collection for an update. A video sends
     * only the first URI as videoUri, and any others are dropped.
     */
    private void sendWorksCollection(boolean isCreation, String url, NoteRecord record, WorksForm form, ResultCallback<WorksCollectionWithEntityJson> callback) {
        // The form's own parameters go in first, followed by the method-specific id and then
        // videoUri or images.
        JsonBuilder<BaseSingleResultJson<WorksCollectionWithEntityJson>> builder = requestSingle(WorksCollectionWithEntityJson.class, url, record, callback)
                .addParams(form.params);
        if (isCreation) {
            builder.postMethod();
        } else {
            builder.addParam("id", form.collection.id)
                    .putMethod();
        }

        String[] images = imageUrisOf(form);

        // A video form must carry at least one entry in tags, since element 0 is read without a
        // check.
        if (form.isVideo()) {
            builder.addParam("videoUri", images[0]);
        } else {
            builder.addParam("images", images);
        }
        requestQueue.add(builder.build());
    }

    /**
     * Copies the form's tags list into an array in the same order; these strings are sent as the
     * image URIs.
     */
    private String[] imageUrisOf(WorksForm entity) {
        ArrayList<String> wci = entity.tags;
        return wci.toArray(new String[wci.size()]);
    }

    /**
     * Sends the type id with the paging parameters to the view-records endpoint; no HTTP method is
     * set here.
     */
    public void loadCollectionsByType(NoteRecord record, int typeId, int pageNo, int size, PageCallback<EntityJsonWrapper> callback) {
        JsonBuilder<BaseQueryPageJson<EntityJsonWrapper>> builder =
                requestPage(EntityJsonWrapper.class, viewRecordsUrl, record, pageNo, size, callback)
                        .addParam("type", typeId);
        requestQueue.add(builder.build());
    }

    public void submitWorksCollection(NoteRecord record, WorksForm entity, ResultCallback<WorksCollectionWithEntityJson> callback) {
        // A form with no collection yet means creation with POST. Otherwise it is a PUT that
        // updates that collection's id, and both go to the same URL.
        sendWorksCollection(entity.collection == null, worksCollectionUrl, record, entity, callback);
    }

    public void listComments(NoteRecord record, Long id, int pageNo, int size, PageCallback<BaseCommentJson> callback) {
        JsonBuilder<BaseQueryPageJson<BaseCommentJson>> builder =
                requestPage(BaseCommentJson.class, commentUrl, record, pageNo, size, callback)
                        .addParam("worksCollectionId", id);
        requestQueue.add(builder.build());
    }

    public void getWorksCollection(NoteRecord record, Long id, ResultCallback<CompetitionWorksCollectionJson> callback) {
        JsonBuilder<BaseSingleResultJson<CompetitionWorksCollectionJson>> builder =
                requestSingle(CompetitionWorksCollectionJson.class, worksCollectionUrl + "/" + id, record, callback).getMethod();
        requestQueue.add(builder.build());
    }

    /**
     * The reply is a bare BaseJson rather than a result wrapper. record must not be null, since
     * its token is read directly.
     */
    public void voteWorksCollection(NoteRecord record, Long competitionId, Long wcid, ResultCallback<BaseJson> callback) {
        JsonBuilder<BaseJson> builder =
                JsonBuilder
                        .of(BaseJson.class, String.format(voteUrl, competitionId))
                        .postMethod()
                        .listener(new ResultResponseListener<>(callback))
                        .addAuthorization(record.getToken())
                        .addParam("worksCollectionId", wcid)
                ;
        requestQueue.add(builder.build());
    }

    public void replyComment(NoteRecord record, Long eid, String content, ResultCallback<BaseCommentJson> callback) {
        JsonBuilder<BaseSingleResultJson<BaseCommentJson>> builder =
                requestSingle(BaseCommentJson.class, replyUrl, record, callback)
                        .addParam("id", eid)
                        .addParam("content", content)
                        .postMethod();
        requestQueue.add(builder.build());
    }

    public void addComment(final NoteRecord record, final Long id, final String content, List<String> images, final ResultCallback<BaseCommentJson> callback, TransferListener listener) {
        // A null or empty image list skips the upload and posts at once with no image keys.
        if (CollectionUtils.isEmpty(images)) {
            postComment(record, id, content, null, callback);
        } else {
            requestQueue.upload(record.getToken(), "https://" + serverHost + "/file/upload/comment", images, listener, new FileUploader.UploadCallback() {
                @Override
                public void onUploaded(List<OssUploadResult> uploaded, Map<String, OssUploadResult> uniqueUploaded) {
                    // One key is taken per entry, in the order of uploaded; uniqueUploaded is not
                    // used.
                    String[] keys = new String[uploaded.size()];
                    for (int i = 0; i < uploaded.size(); i++) {
                        keys[i] = uploaded.get(i).key;
                    }
                    postComment(record, id, content, keys, callback);
                }
            });
        }
    }

    public void likeWorksCollection(NoteRecord record, Long id, boolean like, ResultCallback<CompetitionWorksCollectionJson> callback) {
        JsonBuilder<BaseSingleResultJson<CompetitionWorksCollectionJson>> builder = requestSingle(CompetitionWorksCollectionJson.class, likeUrl, record, callback)
                .addParam("worksCollectionId", id);
        // The URL is the same either way: like sends POST, and unlike sends DELETE.
        if (like) builder.postMethod();
        else builder.delMethod();
        requestQueue.add(builder.build());
    }

    public void getWorksCollectionCount(ResultCallback<Long> callback) {
        // Passing a null record sends the request with a null token, so the count is read without
        // a user.
        requestQueue.add(requestSingle(Long.class, competitionUrl + "/worksCollCount", null, callback).build());
    }

    /**
     * cid is the parent comment's id and is sent as the id parameter.
     */
    public void listReplies(NoteRecord record, Long cid, int pageNo, int size, PageCallback<BaseCommentJson> callback) {
        JsonBuilder<BaseQueryPageJson<BaseCommentJson>> builder =
                requestPage(BaseCommentJson.class, replyUrl, record, pageNo, size, callback)
                        .addParam("id", cid);
        requestQueue.add(builder.build());
    }

    public void likeComment(NoteRecord record, Long cid, boolean like, ResultCallback<BaseCommentJson> callback) {
        JsonBuilder<BaseSingleResultJson<BaseCommentJson>> builder = requestSingle(BaseCommentJson.class, commentLikeUrl, record, callback)
                .addParam("worksCollectionCommentId", cid);
        // like true sends POST and false sends DELETE, both to commentLikeUrl, and the reply is
        // parsed into a BaseCommentJson.
        if (like) {
            builder.postMethod();
        } else {
            builder.delMethod();
        }
        requestQueue.add(builder.build());
    }

    /**
     * Pages through the works that the member created, from the "/create" endpoint.
     */
    public void listCreatedWorksCollections(NoteRecord record, Long memberId, int pageNo, int size, PageCallback<WorksCollectionWithEntityJson> callback) {
        // memberId is sent as familyMemberId, alongside the paging parameters.
        JsonBuilder<BaseQueryPageJson<WorksCollectionWithEntityJson>> builder =
                requestPage(WorksCollectionWithEntityJson.class, userWorksCollectionUrl + "/create", record, pageNo, size, callback)
                        .addParam("familyMemberId", memberId);
        requestQueue.add(builder.build());
    }
}
