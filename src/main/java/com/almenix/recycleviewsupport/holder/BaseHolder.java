/*
 * Base view holder that can inflate its item layout into the parent without attaching it, leaving
 * RecyclerView to add the view later.
 */
package com.almenix.recycleviewsupport.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(int resLayout, ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(resLayout, parent, false));
    }

    public BaseHolder(View itemView) {
        super(itemView);
    }
}
