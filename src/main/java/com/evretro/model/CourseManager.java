/*
 * Wraps the course, studio, comment and subject endpoints of the app server as asynchronous Volley
 * requests. Each method builds its request with one of the inherited builder helpers, which are
 * chosen by result shape: plain lists, offset-and-limit pages, or single objects. It then adds the
 * request to the shared requestQueue, and the result reaches the caller's callback later. Toggle
 * methods such as favorite, like and subscribe send POST to set the flag and DELETE to clear it,
 * both on the same URL with the same parameters. The class holds no state of its own beyond the
 * URL constants.
 */
package com.evretro.model;

import android.content.Context;

import com.android.volley.Request;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.StudioIndexJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.DailyCourseItemJson;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.entity.json.course.MediaCourseDetailJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.ResultResponseListener;
import com.evretro.network.ParsedJsonRequest;

public class CourseManager extends BaseManager {

    private static final String dailyCourseUrl = "https://" + serverHost + "/daily/course";

    private static final String dailyCourseFavoriteUrl = dailyCourseUrl + "/favorite";

    private static final String mediaCourseUrl = "https://" + serverHost + "/media/course";

    private static final String mediaCourseRatingUrl = mediaCourseUrl + "/rating";

    private static final String mediaCourseFavoriteUrl = mediaCourseUrl + "/favorite";

    private static final String mediaCourseCommentUrl = mediaCourseUrl + "/comment";

    private static final String commentLikeUrl = mediaCourseCommentUrl + "/like";

    private static final String commentReplyUrl = mediaCourseCommentUrl + "/reply";

    private static final String courseSubjectUrl = "https://" + serverHost + "/course/subject";

    private static final String courseSubjectSubscribeUrl = courseSubjectUrl + "/subscribe";

    private static final String studioUrl = "https://" + serverHost + "/studio";

    private static final String userUrl = "https://" + serverHost + "/user";

    private static final String userCourseSubjectUrl = userUrl + "/course/subject";

    private static final String userMediaCourseUrl = userUrl + "/media/course";

    private static final String userDailyCourseUrl = userUrl + "/daily/course";

    private static final String searchUrl = "https://" + serverHost + "/search";

    private static final String studyGuideUrl = "https://" + serverHost + "/studyGuide";

    protected CourseManager(Context context) {
        super(context);
    }

    /**
     * Sends the caller's content width and height as query parameters alongside the list request.
     */
    public void listDailyCourses(NoteRecord account, double contentWidth, double contentHeight, ListCallback<DailyCourseJson> callback) {
        Request request = requestQuery(
                DailyCourseJson.class,
                dailyCourseUrl,
                account,
                callback
        ).addParam(
                "contentWidth",
                contentWidth
        ).addParam(
                "contentHeight",
                contentHeight
        ).build();
        requestQueue.add(request);
    }

    public void listUsers(NoteRecord account, int offset, int limit, PageCallback<UserJson> callback) {
        // Paged list of studio users at studio/users.
        requestQueue.add(requestPage(UserJson.class, studioUrl + "/users", account, offset, limit, callback).build());
    }

    /**
     * The four filters are boxed Integers, so callers may pass null for any of them.
     */
    public void listCourseSubjects(NoteRecord account, int offset, int limit, Integer itemsType, Integer minAge, Integer maxAge, Integer sortBy, PageCallback<CourseSubjectJson> callback) {
        requestQueue.add(
            requestPage(CourseSubjectJson.class, courseSubjectUrl + "/courseSubjects", account, offset, limit, callback)
                .addParam("itemsType", itemsType)
                .addParam("minAge", minAge)
                .addParam("maxAge", maxAge)
                .addParam("sortBy", sortBy)
                .build()
        );
    }

    /**
     * requestSingleRaw takes no callback, so the callback is wrapped in a ResultResponseListener
     * and attached through listener.
     */
    public void getStudioIndex(NoteRecord account, ResultCallback<StudioIndexJson> callback) {
        Request request = requestSingleRaw(
                StudioIndexJson.class,
                studioUrl,
                account
        ).listener(
                new ResultResponseListener<>(callback)
        ).build();
        requestQueue.add(request);
    }

    /**
     * The daily course id goes into the path, for example 42 gives .../daily/course/42; a null id
     * becomes the segment "null" through String.valueOf.
     */
    public void listDailyCourseItems(NoteRecord account, Long dailyCourseId, int offset, int limit, PageCallback<DailyCourseItemJson> callback) {
        Request request = requestPage(
                DailyCourseItemJson.class,
                dailyCourseUrl + "/" + String.valueOf(dailyCourseId),
                account,
                offset,
                limit,
                callback
        ).build();
        requestQueue.add(request);
    }

    /**
     * Course id in the path; the callback is attached through the raw builder and listener, as in
     * getStudioIndex.
     */
    public void getMediaCourseDetail(NoteRecord account, Long id, ResultCallback<MediaCourseDetailJson> callback) {
        Request request = requestSingleRaw(
                MediaCourseDetailJson.class,
                mediaCourseUrl + "/" + String.valueOf(id),
                account
        ).listener(
                new ResultResponseListener<>(callback)
        ).build();
        requestQueue.add(request);
    }

    /**
     * Unlike getMediaCourseDetail, the course id travels as a POST parameter, not in the path.
     */
    public void rateMediaCourse(NoteRecord account, Long id, Float rating, ResultCallback<BaseJson> callback) {
        Request request = requestSingleRaw(
                BaseJson.class,
                mediaCourseRatingUrl,
                account
        ).addParam(
                "rating",
                rating
        ).addParam(
                "mediaCourseId",
                id
        ).postMethod(
        ).listener(
                new ResultResponseListener<>(callback)
        ).build();
        requestQueue.add(request);
    }

    /**
     * Posts to the same reply URL that listComments pages through; the id names the course or
     * comment being replied to and the text goes as "content".
     */
    public void postComment(NoteRecord account, Long id, String comment, ResultCallback<BaseCommentJson> callback) {
        Request request = requestSingle(
                BaseCommentJson.class,
                commentReplyUrl,
                account,
                callback
        ).addParam(
                "id",
                id
        ).addParam(
                "content",
                comment
        ).postMethod(
        ).build();
        requestQueue.add(request);
    }

    /**
     * true sends POST and false sends DELETE to the favorite URL, both carrying dailyCourseId.
     */
    public void setDailyCourseFavorite(NoteRecord account, Long dailyCourseId, boolean favorite, ResultCallback<DailyCourseJson> callback) {
        ParsedJsonRequest.JsonBuilder requestBuilder = requestSingle(
                DailyCourseJson.class,
                dailyCourseFavoriteUrl,
                account,
                callback
        ).addParam(
                "dailyCourseId",
                dailyCourseId
        );
        if (favorite) {
            requestBuilder.postMethod();
        } else {
            requestBuilder.delMethod();
        }
        Request request = requestBuilder.build();
        requestQueue.add(request);
    }

    /**
     * Offset is fixed at 0; the date is sent as "endDate", so paging moves by date rather than by
     * offset.
     */
    public void listDailyCoursesByDate(NoteRecord account, String date, int limit, double contentWidth, double contentHeight, PageCallback<DailyCourseJson> callback) {
        Request request = requestPage(
                DailyCourseJson.class,
                dailyCourseUrl + "/list",
                account,
                0,
                limit,
                callback
        ).addParam(
                "contentWidth",
                contentWidth
        ).addParam(
                "contentHeight",
                contentHeight
        ).addParam(
                "endDate",
                date
        ).build();
        requestQueue.add(request);
    }

    /**
     * Paged subject search with the text sent as "query".
     */
    public void searchCourseSubjects(NoteRecord account, String query, int offset, int limit, PageCallback<CourseSubjectJson> callback) {
        requestQueue.add(
            requestPage(CourseSubjectJson.class, courseSubjectUrl + "/search", account, offset, limit, callback)
                .addParam("query", query)
                .build()
        );
    }

    /**
     * Unpaged list from studio/media; the audio flag is sent as a parameter.
     */
    public void listMediaCourses(NoteRecord account, boolean audio, ListCallback<MediaCourseJson> callback) {
        Request request = requestQuery(
                MediaCourseJson.class,
                studioUrl + "/media",
                account,
                callback
        ).addParam(
                "audio",
                audio
        ).build();
        requestQueue.add(request);
    }

    /**
     * Recommendations come back as EntityJsonWrapper items, paged, under the course id's path.
     */
    public void listMediaCourseRecommends(NoteRecord account, Long id, int offset, int limit, PageCallback<EntityJsonWrapper> callback) {
        Request request = requestPage(
                EntityJsonWrapper.class,
                mediaCourseUrl + "/" + String.valueOf(id) + "/recommends",
                account,
                offset,
                limit,
                callback
        ).build();
        requestQueue.add(request);
    }

    /**
     * Subject id in the path, returned as one CourseSubjectJson.
     */
    public void getCourseSubject(NoteRecord account, Long id, ResultCallback<CourseSubjectJson> callback) {
        requestQueue.add(requestSingle(CourseSubjectJson.class, courseSubjectUrl + "/" + String.valueOf(id), account, callback).build());
    }

    /**
     * Same POST/DELETE toggle as the daily course favorite, keyed by mediaCourseId.
     */
    public void setMediaCourseFavorite(NoteRecord account, Long id, boolean favorite, ResultCallback<MediaCourseJson> callback) {
        ParsedJsonRequest.JsonBuilder requestBuilder = requestSingle(
                MediaCourseJson.class,
                mediaCourseFavoriteUrl,
                account,
                callback
        ).addParam(
                "mediaCourseId",
                id
        );
        if (favorite) {
            requestBuilder.postMethod();
        } else {
            requestBuilder.delMethod();
        }
        Request request = requestBuilder.build();
        requestQueue.add(request);
    }

    /**
     * Paged search over course items at search/courseItem.
     */
    public void searchCourseItems(NoteRecord account, String query, int offset, int limit, PageCallback<EntityJsonWrapper> callback) {
        requestQueue.add(
            requestPage(EntityJsonWrapper.class, searchUrl + "/courseItem", account, offset, limit, callback)
                .addParam("query", query)
                .build()
        );
    }

    /**
     * Lists replies under one comment, sending its id as "id" on the reply URL.
     */
    public void listComments(NoteRecord account, Long commentId, int offset, int limit, PageCallback<BaseCommentJson> callback) {
        requestQueue.add(requestPage(BaseCommentJson.class, commentReplyUrl, account, offset, limit, callback).addParam("id", commentId).build());
    }

    /**
     * like true sends POST and false sends DELETE to the like URL with commentId.
     */
    public void setCommentLike(NoteRecord account, Long commentId, boolean like, ResultCallback<BaseCommentJson> callback) {
        ParsedJsonRequest.JsonBuilder requestBuilder = requestSingle(
                BaseCommentJson.class,
                commentLikeUrl,
                account,
                callback
        ).addParam(
                "commentId",
                commentId
        );
        if (like) {
            requestBuilder.postMethod();
        } else {
            requestBuilder.delMethod();
        }
        Request request = requestBuilder.build();
        requestQueue.add(request);
    }

    /**
     * The id is formatted into the path, so 7 gives .../course/subject/7/courses, and null gives
     * "null".
     */
    public void listSubjectCourses(NoteRecord account, Long subjectId, int offset, int limit, PageCallback<EntityJsonWrapper> callback) {
        requestQueue.add(
            requestPage(EntityJsonWrapper.class, String.format(courseSubjectUrl + "/%s/courses", subjectId), account, offset, limit, callback)
                .build()
        );
    }

    /**
     * subscribe true sends POST and false sends DELETE to the subscribe URL with courseSubjectId.
     */
    public void setCourseSubjectSubscribe(NoteRecord account, Long courseSubjectId, boolean subscribe, ResultCallback<CourseSubjectJson> callback) {
        ParsedJsonRequest.JsonBuilder requestBuilder = requestSingle(
                CourseSubjectJson.class,
                courseSubjectSubscribeUrl,
                account,
                callback
        ).addParam(
                "courseSubjectId",
                courseSubjectId
        );
        if (subscribe) {
            requestBuilder.postMethod();
        } else {
            requestBuilder.delMethod();
        }
        requestQueue.add(
            requestBuilder.build()
        );
    }

    /**
     * A null userId lists the caller's own subscriptions at user/course/subject/subscribes;
     * otherwise, for example 5, it uses user/course/subject/5/subscribes.
     */
    public void listSubscribedSubjects(NoteRecord account, Long userId, int offset, int limit, PageCallback<CourseSubjectJson> callback) {
        String targetUrl = userCourseSubjectUrl;
        if (userId != null) {
            targetUrl += "/" + userId + "/subscribes";
        } else {
            targetUrl += "/subscribes";
        }
        requestQueue.add(
            requestPage(CourseSubjectJson.class, targetUrl, account, offset, limit, callback)
                .build()
        );
    }

    /**
     * The token is attached with addAuthorization and the callback through a
     * ResultResponseListener; favorite true sends POST, false sends DELETE.
     */
    public void setStudyGuideFavorite(NoteRecord account, Long id, boolean favorite, ResultCallback<BaseJson> callback) {
        // This request is built by hand instead of through the shared helpers. Calling
        // account.getToken means account must not be null.
        ParsedJsonRequest.JsonBuilder requestBuilder = ParsedJsonRequest.JsonBuilder.of(
                BaseJson.class,
                studyGuideUrl + "/favorite"
        ).addParam(
                "studyGuideId",
                id
        ).addAuthorization(
                account.getToken()
        ).listener(
                new ResultResponseListener<>(callback)
        );
        if (favorite) {
            requestBuilder.postMethod();
        } else {
            requestBuilder.delMethod();
        }
        requestQueue.add(requestBuilder.build());
    }

    /**
     * Same path rule as listSubscribedSubjects, ending in "creates" instead of "subscribes".
     */
    public void listCreatedSubjects(NoteRecord account, Long userId, int offset, int limit, PageCallback<CourseSubjectJson> callback) {
        String targetUrl = userCourseSubjectUrl;
        if (userId != null) {
            targetUrl += "/" + userId + "/creates";
        } else {
            targetUrl += "/creates";
        }
        requestQueue.add(
            requestPage(CourseSubjectJson.class, targetUrl, account, offset, limit, callback)
                .build()
        );
    }
}
