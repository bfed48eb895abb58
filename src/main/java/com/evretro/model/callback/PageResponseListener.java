/*
 * Turns a paged JSON answer into PageCallback calls. Code 0 counts as success, and each subclass
 * decides through extractList how the items are pulled from the page. Any other code reports the
 * server's msg as a failure with no cause. Volley errors report a null message and the error as
 * cause.
 */
package com.evretro.model.callback;

import com.android.volley.VolleyError;
import com.android.volley.support.ResponseListenerAdapter;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

public abstract class PageResponseListener<J, P extends PageJsonObject> extends ResponseListenerAdapter {
    private PageCallback<J> listener;

    public PageResponseListener(PageCallback<J> listener) {
        this.listener = listener;
    }

    public void handlePage(P response) {
        if (listener != null) {
            // When a listener is set, response must be non-null, since its code is read here.
            if (response.code == 0) {
                List<J> results = extractList(response);
                listener.onPageSuccess(results, response.pageNo, response.pageSize, response.totalPages, response.totalCount);
            } else {
                listener.onFailure(response.msg, null);
            }
        }
    }

    protected abstract List<J> extractList(P page);


    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object response) {
        handlePage((P) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (listener != null) listener.onFailure(null, error);
    }
}
