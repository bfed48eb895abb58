package com.evretro.event.activity;

import android.support.v7.widget.RecyclerView;

/**
 * A participator row asks to check its attendee in (checkIn true) or mark them absent (false).
 * Both fields are final after construction, and the holder is passed by reference.
 */
public class HolderStateEvent {

    public final RecyclerView.ViewHolder holder;

    public final boolean checkIn;

    public HolderStateEvent(RecyclerView.ViewHolder holder, boolean checkIn) {
        this.checkIn = checkIn;
        this.holder = holder;
    }

}
