/*
 * Applies the same code check as PageResponseListener to answers that aren't paged. Code 0 passes
 * results to onListSuccess, and any other code passes msg to onFailure with a null cause. Volley
 * errors pass a null message and the error. A null listener ignores every answer and error.
 */
package com.evretro.model.callback;

import com.android.volley.VolleyError;
import com.android.volley.support.ResponseListenerAdapter;
import com.evretro.entity.json.BaseQueryJson;

public class QueryResponseListener<T> extends ResponseListenerAdapter {

    private ListCallback<T> listener;

    public QueryResponseListener(ListCallback<T> listener) {
        this.listener = listener;
    }

    public void handleQuery(BaseQueryJson<T> response) {
        if (listener != null) {
            if (response.code == 0) {
                listener.onListSuccess(response.results);
            } else {
                listener.onFailure(response.msg, null);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object response) {
        handleQuery((BaseQueryJson<T>) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (listener != null) listener.onFailure(null, error);
    }
}
