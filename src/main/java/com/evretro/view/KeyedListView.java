package com.evretro.view;

import com.evretro.adapter.listener.OnChildTouchListener;

/**
 * Recycler list searched by a keyword that also handles child touches.
 */
public interface KeyedListView extends OnChildTouchListener, RecyclerListView {

    String getKeyword();

}
