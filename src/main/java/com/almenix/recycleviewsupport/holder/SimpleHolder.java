/*
 * Concrete view holder with no extra state, for views that need no binding logic.
 */
package com.almenix.recycleviewsupport.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleHolder extends RecyclerView.ViewHolder {

    public SimpleHolder(View itemView) {
        super(itemView);
    }
}
