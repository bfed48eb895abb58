/*
 * Callback that gets a whole result list, plus ErrorListener's failure method.
 */
package com.evretro.model.callback;

import java.util.List;

public interface ListCallback<T> extends ErrorListener {
    void onListSuccess(List<T> results);
}
