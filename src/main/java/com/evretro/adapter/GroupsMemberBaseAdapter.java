/*
 * Narrows the Glide-backed adapter to group member items, leaving holder type and binding to
 * subclasses; it adds no behavior of its own.
 */
package com.evretro.adapter;

import com.bumptech.glide.RequestManager;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.List;

public abstract class GroupsMemberBaseAdapter<V extends ItemHolder<GroupsMemberJson>> extends GlideAdapter<GroupsMemberJson,V> {

    public GroupsMemberBaseAdapter(List<GroupsMemberJson> data, RequestManager requestManager) {
        super(data, requestManager);
    }

}
