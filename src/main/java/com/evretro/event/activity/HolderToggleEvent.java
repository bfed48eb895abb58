package com.evretro.event.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Sets holder and checked state together; both are final, and the holder is passed by reference.
 */
public class HolderToggleEvent {

    public final RecyclerView.ViewHolder holder;

    public final boolean checked;

    public HolderToggleEvent(RecyclerView.ViewHolder holder, boolean checked) {
        this.holder = holder;
        this.checked = checked;
    }

}
