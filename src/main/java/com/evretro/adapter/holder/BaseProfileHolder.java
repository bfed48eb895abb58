/*
 * Fixes ItemHolder's item type to FamilyMembersJson. Subclasses supply the layout id and the
 * binding logic.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;

import com.evretro.entity.json.user.FamilyMembersJson;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public abstract class BaseProfileHolder extends ItemHolder<FamilyMembersJson> {

    public BaseProfileHolder(int layout, ViewGroup root) {
        super(layout, root);
    }

}
