/*
 * Carries one RecyclerView view holder by reference; the final field cannot be reassigned after
 * construction.
 */
package com.evretro.event.activity;

import android.support.v7.widget.RecyclerView;

public class HolderClickEvent {

    public final RecyclerView.ViewHolder holder;

    public HolderClickEvent(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

}
