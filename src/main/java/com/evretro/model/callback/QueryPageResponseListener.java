/*
 * PageResponseListener for BaseQueryPageJson pages, whose items are read from the results field.
 * Subclasses may override extractResults to pick them some other way.
 */
package com.evretro.model.callback;

import com.evretro.entity.json.BaseQueryPageJson;

import java.util.List;

public class QueryPageResponseListener<J, P extends BaseQueryPageJson<J>> extends PageResponseListener<J, P> {

    public QueryPageResponseListener(PageCallback<J> listener) {
        super(listener);
    }

    protected List<J> extractResults(P response) {
        return response.results;
    }

    @Override
    protected List<J> extractList(P page) {
        return extractResults(page);
    }

}
