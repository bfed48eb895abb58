/*
 * Lets a caller veto clicks and long clicks by item view and adapter position before any listener
 * runs.
 */
package com.almenix.recycleviewsupport.click;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps chosen item views away from the item click listeners: returning true swallows the click.
 */
public interface ItemClickFilter {
    boolean filterClick(RecyclerView parent, View view, int position);

    boolean filterLongClick(RecyclerView parent, View view, int position);
}
