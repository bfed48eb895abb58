/*
 * Base class for child rows in the expandable comment list. The constructor inflates layoutRes
 * without attaching it, and subclasses bind each reply in bindReplyItem.
 */
package com.evretro.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

/**
 * Child row of an expandable comment list: inflates its layout into the parent's layout params.
 */
public abstract class ReplyBaseHolder extends ChildViewHolder {

    public ReplyBaseHolder(int layoutRes, ViewGroup parent) {
        // The parent is passed only to get its layout params, because the list attaches the row
        // itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    protected abstract void bindReplyItem(Object item, int position);
}
