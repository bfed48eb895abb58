/*
 * Gives ItemHolder subclasses a Glide RequestManager supplied by the caller, so their image loads
 * go through that manager. Both constructors run the ItemHolder setup first and then store the
 * manager.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.almenix.recycleviewsupport.holder.ItemHolder;

public abstract class AbstractGlideHolder<T> extends ItemHolder<T> {

    protected final com.bumptech.glide.RequestManager imageManager;

    public AbstractGlideHolder(int layout, ViewGroup root, com.bumptech.glide.RequestManager manager) {
        super(layout, root);
        this.imageManager = manager;
    }

    public AbstractGlideHolder(View root,com.bumptech.glide.RequestManager manager) {
        super(root);
        this.imageManager=manager;
    }

}
