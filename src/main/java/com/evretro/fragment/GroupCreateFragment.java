/*
 * Group form variant that only supplies the create-group layout.
 */
package com.evretro.fragment;

import com.evretro.R;

public class GroupCreateFragment extends GroupFormFragment{


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_create;
    }
}
