/*
 * Receives the clicked item's view, its adapter position and its adapter id.
 */
package com.almenix.recycleviewsupport.click;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Called when an item of a RecyclerView has been clicked.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView parent, View view, int position, long id);
}
