/*
 * Callback for a touch on a child view, given its holder.
 */
package com.evretro.adapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnChildTouchListener {
    void onChildTouch(RecyclerView.ViewHolder holder,View v);
}
