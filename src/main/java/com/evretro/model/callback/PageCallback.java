/*
 * Callback that gets one page of results with its page number, size, page count and item count.
 */
package com.evretro.model.callback;

import java.util.List;

public interface PageCallback<T> extends ErrorListener {
    void onPageSuccess(List<T> results, int pageNo, int pageSize, int totalPages, long totalCount);
}
