package com.evretro.view;

import com.evretro.adapter.listener.OnChildTouchListener;

/**
 * Keyed recycler list that also handles child touches.
 */
public interface KeyedListView extends OnChildTouchListener, RecyclerListView {

    String getKey();

}
