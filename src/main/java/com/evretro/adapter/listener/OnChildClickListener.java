/*
 * Callback for a click on a child view inside a row's holder.
 */
package com.evretro.adapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnChildClickListener {
    void onChildClick(RecyclerView.ViewHolder holder, View v);
}
