/*
 * Base class for parent rows in the bignerdranch expandable list. The constructor inflates
 * layoutRes without attaching it, subclasses fill the row in bindListItem, and the parent's
 * context is kept for their resources.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

/**
 * Parent row of an expandable comment list: inflates its layout into the parent's layout params
 * and keeps the context for subclasses.
 */
public abstract class CommentBaseHolder extends ParentViewHolder {

    protected final Context context;

    public CommentBaseHolder(int layoutRes, ViewGroup parent) {
        // With attachToRoot set to false, the RecyclerView attaches the row itself. The parent is
        // still passed so that its layout params apply.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        context = parent.getContext();
    }

    protected abstract void bindListItem(ParentListItem item, int position);
}
