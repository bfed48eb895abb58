/*
 * Plain holder carrying a public, mutable position set when it is created.
 */
package com.almenix.recycleviewsupport.holder;

import android.view.View;

public class PositionHolder extends SimpleHolder {
    public int position;

    public PositionHolder(View itemView, int position) {
        super(itemView);
        this.position = position;
    }
}
