package com.evretro.event.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Sets holder and selected together; both are final after construction, and the holder is passed
 * by reference.
 */
public class HolderStateEvent {

    public final RecyclerView.ViewHolder holder;

    public final boolean selected;

    public HolderStateEvent(RecyclerView.ViewHolder holder, boolean selected) {
        this.selected = selected;
        this.holder = holder;
    }

}
