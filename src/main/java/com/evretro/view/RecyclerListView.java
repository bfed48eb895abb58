/*
 * Base for the list views here: a tab view that holds a RecyclerView adapter.
 */
package com.evretro.view;

import android.support.v7.widget.RecyclerView;

public interface RecyclerListView extends TabView {
    void setAdapter(RecyclerView.Adapter adapter);
    RecyclerView.Adapter getAdapter();
}
