/*
 * Base holder for list rows that may carry a delete control. The constructor looks up an optional
 * delete view in the inflated row and wires its clicks. Each click forwards this holder and the
 * clicked view to whatever listener was last set through setDeleteListener.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.evretro.R;
import com.evretro.adapter.listener.OnChildTouchListener;

public abstract class BaseDeletableHolder<T> extends AbstractItemHolder<T>{

    OnChildTouchListener listener;

    com.bumptech.glide.RequestManager glide;

    View deleteView;

    public BaseDeletableHolder(int layoutId, ViewGroup parent, com.bumptech.glide.RequestManager glide) {
        super(layoutId, parent);
        this.glide = glide;
        deleteView = itemView.findViewById(R.id.item_action_del);
        // Layouts without the delete view skip this wiring, so setting a listener on those rows
        // has no effect.
        if (deleteView!=null) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null) {
                        listener.onChildTouch(BaseDeletableHolder.this, v);
                    }
                }
            });
        }
    }


    public void setDeleteListener(OnChildTouchListener listener) {
        this.listener = listener;
    }
}
