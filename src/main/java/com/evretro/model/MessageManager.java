/*
 * Fetches pages of activity messages and marks activity messages as read, both against the message
 * activities endpoint, with each request placed on the shared request queue.
 */
package com.evretro.model;

import android.content.Context;

import com.android.volley.Request;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.message.ActivitiesMessageJson;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.ResultResponseListener;
import com.evretro.network.ParsedJsonRequest;

public class MessageManager extends BaseManager {

    private static final String messageUrl = "https://" + serverHost + "/message";
    private static final String activitiesUrl = messageUrl + "/activities";

    protected MessageManager(Context context) {
        super(context);
    }

    public void getActivitiesMessages(NoteRecord user, int page, int pageSize, PageCallback<ActivitiesMessageJson> pageCallback) {
        // requestPage builds the paged request for the user, page and page size; once built, the
        // request is queued and its pages reach pageCallback.
        Request request = requestPage(ActivitiesMessageJson.class, activitiesUrl, user, page, pageSize, pageCallback).getMethod().build();
        requestQueue.add(request);
    }

    /**
     * The ids are sent as the "ids" parameter, and the call is authorized with the user's token.
     */
    public void markMessagesRead(NoteRecord user, Long[] msgIds, ResultCallback<BaseJson> result) {
        // Marking read goes to the same activities URL as the listing but uses putMethod; the
        // parsed BaseJson reaches the callback through ResultResponseListener.
        Request request = ParsedJsonRequest.JsonBuilder.of(BaseJson.class, activitiesUrl)
                .addParam("ids", msgIds)
                .putMethod()
                .addAuthorization(user.getToken())
                .listener(new ResultResponseListener<>(result))
                .build();
        requestQueue.add(request);
    }
}
