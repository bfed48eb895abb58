/*
 * Base for expandable-list child rows. It inflates the layout without attaching it to root, stores
 * root's Context, and funnels the final bindItem into onBindItem.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ContextHolder<T> extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {

    protected final Context context;

    public ContextHolder(int layout, ViewGroup root) {
        // Inflating with attachToRoot false applies root's layout params but leaves adding the
        // view to the RecyclerView.
        this(LayoutInflater.from(root.getContext()).inflate(layout,root,false),root);
    }

    public ContextHolder(View itemView, ViewGroup root) {
        super(itemView);
        context=root.getContext();
    }

    public final void bindItem(T data,int position){
        onBindItem(data,position);
    }

    protected abstract void onBindItem(T data,int position);

}
