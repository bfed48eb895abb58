/*
 * Callback for a long press on a child view within a holder.
 */
package com.evretro.adapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnChildLongClickListener {
    void onChildLongClick(RecyclerView.ViewHolder holder, View v);
}
