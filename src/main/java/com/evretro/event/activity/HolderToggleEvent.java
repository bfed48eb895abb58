package com.evretro.event.activity;

import android.support.v7.widget.RecyclerView;

/**
 * A participator row's audit answer: pass (true) or reject (false). Both fields are final, and the
 * holder is passed by reference.
 */
public class HolderToggleEvent {

    public final RecyclerView.ViewHolder holder;

    public final boolean pass;

    public HolderToggleEvent(RecyclerView.ViewHolder holder, boolean pass) {
        this.holder = holder;
        this.pass = pass;
    }

}
