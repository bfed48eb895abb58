/*
 * Builds and queues requests for the article endpoints: created, followed, group and recommended
 * lists, search, comment replies, comment likes, follows and a combined search. Paged lists go
 * through requestPage with page and maxResult, and single results through requestSingle. The
 * combined search uses requestSingleRaw with a ResultResponseListener. Nothing is cached: each
 * public method queues one request, and its callback gets the parsed response.
 */
package com.evretro.model;

import android.content.Context;

import com.android.volley.Request;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.BaseQueryPageJson;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.SearchAllResultsJson;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.ResultResponseListener;
import com.evretro.network.ParsedJsonRequest;

public class ArticleManager extends BaseManager {

    private static final String articleUrl = "https://" + serverHost + "/article";
    private static final String ratingUrl = articleUrl + "/rating";
    private static final String commentUrl = articleUrl + "/comment";
    private static final String replyUrl = commentUrl + "/reply";
    private static final String followUrl = articleUrl + "/follow";
    private static final String likeUrl = articleUrl + "/like";
    private static final String commentLikeUrl = commentUrl + "/like";
    private static final String userArticleUrl = "https://" + serverHost + "/user/article";
    /**
     * The %s is filled with the group id in getGroupArticles. A null id would put "null" in the
     * path.
     */
    private static final String groupArticleUrl = "https://" + serverHost + "/groups/%s/article";

    protected ArticleManager(Context context) {
        super(context);
    }

    /**
     * Shared by the list endpoints, which differ only in URL.
     */
    private void loadArticles(
            String url, NoteRecord user, int page, int maxResult,
            PageCallback<ArticleJson> callback
    ) {
        final Request<BaseQueryPageJson<ArticleJson>> request = buildArticleRequest(
                url, user, page, maxResult, callback
        ).build();
        requestQueue.add(request);
    }

    /**
     * Returns the builder rather than a request, so getRecommendedArticles can add parameters
     * before building.
     */
    private static ParsedJsonRequest.JsonBuilder<BaseQueryPageJson<ArticleJson>>
    buildArticleRequest(
            String url, NoteRecord user, int page, int maxResult, PageCallback<ArticleJson> callback
    ) {
        return requestPage(ArticleJson.class, url, user, page, maxResult, callback);
    }

    public void getCreatedArticles(
            NoteRecord user, int page, int maxResult, PageCallback<ArticleJson> callback
    ) {
        loadArticles(userArticleUrl + "/create", user, page, maxResult, callback);
    }

    public void getUserCreatedArticles(
            NoteRecord user, Long userId, int page, int maxResult, PageCallback<ArticleJson> callback
    ) {
        loadArticles(userArticleUrl + "/" + userId + "/create", user, page, maxResult, callback);
    }

    /**
     * POST to the reply URL, with the comment id sent as "id".
     */
    public void postCommentReply(
            NoteRecord user, Long id, String content, ResultCallback<BaseCommentJson> callback
    ) {
        final Request<BaseSingleResultJson<BaseCommentJson>> request = requestSingle(
                BaseCommentJson.class, replyUrl, user, callback).addParam("id", id)
                .addParam("content", content).postMethod().build();
        requestQueue.add(request);
    }

    public void likeComment(
            NoteRecord user, Long id, boolean isLike, ResultCallback<BaseCommentJson> callback
    ) {
        final ParsedJsonRequest.JsonBuilder<BaseSingleResultJson<BaseCommentJson>> builder =
                requestSingle(
                        BaseCommentJson.class, commentLikeUrl, user, callback
                ).addParam("articleCommentId", id);
        Request<BaseSingleResultJson<BaseCommentJson>> request;
        // true likes with POST and false unlikes with DELETE, at the same URL with the same
        // parameter.
        request = isLike ? builder.postMethod().build() : builder.delMethod().build();
        requestQueue.add(request);
    }

    public void searchArticles(
            NoteRecord user, String query, int page, int maxResult,
            PageCallback<ArticleJson> callback
    ) {
        // Sets GET explicitly and sends the search text as "query".
        final Request<BaseQueryPageJson<ArticleJson>> request = requestPage(
                ArticleJson.class, articleUrl + "/search", user, page, maxResult, callback
        ).getMethod().addParam("query", query).build();
        requestQueue.add(request);
    }

    public void searchAll(
            String query, NoteRecord user, ResultCallback<SearchAllResultsJson> callback
    ) {
        // Parsed straight into SearchAllResultsJson rather than a wrapped result, and the listener
        // adapts it to the callback.
        final Request<SearchAllResultsJson> request = requestSingleRaw(
                SearchAllResultsJson.class, "https://" + serverHost + "/search/all", user)
                .getMethod().addParam("query", query)
                .listener(new ResultResponseListener<SearchAllResultsJson>(callback)).build();
        requestQueue.add(request);
    }

    public void getFollowedArticles(
            NoteRecord user, int page, int maxResult, PageCallback<ArticleJson> callback
    ) {
        loadArticles(userArticleUrl + "/follow", user, page, maxResult, callback);
    }

    public void getUserFollowedArticles(
            NoteRecord user, Long userId, int page, int maxResult,
            PageCallback<ArticleJson> callback
    ) {
        loadArticles(userArticleUrl + "/" + userId + "/follow", user, page, maxResult, callback);
    }

    public void followArticle(
            NoteRecord user, Long id, boolean isLike, ResultCallback<ArticleJson> callback
    ) {
        final ParsedJsonRequest.JsonBuilder<BaseSingleResultJson<ArticleJson>>
                builder = requestSingle(ArticleJson.class, followUrl, user, callback)
                .addParam("articleId", id);
        Request<BaseSingleResultJson<ArticleJson>> request;
        // true follows with POST and false unfollows with DELETE.
        request = isLike ? builder.postMethod().build() : builder.delMethod().build();
        requestQueue.add(request);
    }

    public void getRecommendedArticles(
            NoteRecord user, Long ignoreArticleId, int page, int maxResult,
            PageCallback<ArticleJson> callback
    ) {
        // ignoreArticleId is sent as the filterId parameter.
        final Request<BaseQueryPageJson<ArticleJson>> request = buildArticleRequest(
                articleUrl + "/recommend", user, page, maxResult, callback
        ).addParam("filterId", ignoreArticleId).build();
        requestQueue.add(request);
    }

    public void getGroupArticles(
            NoteRecord user, Long groupId, int page, int maxResult,
            PageCallback<ArticleJson> callback
    ) {
        loadArticles(String.format(groupArticleUrl, groupId), user, page, maxResult, callback);
    }

    public void getCommentReplies(
            NoteRecord user, Long id, int page, int maxResult,
            PageCallback<BaseCommentJson> callback
    ) {
        // Same URL as postCommentReply, but no method is set here, so the request uses
        // requestPage's default.
        final Request<BaseQueryPageJson<BaseCommentJson>> request = requestPage(
                BaseCommentJson.class, replyUrl, user, page, maxResult, callback
        ).addParam("id", id).build();
        requestQueue.add(request);
    }

}
