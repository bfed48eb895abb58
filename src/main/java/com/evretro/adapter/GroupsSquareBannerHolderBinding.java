/*
 * Wires a banner holder's view fields to the views in its layout and clears them again on unbind.
 * The constructor finds the pager and its circle indicator through the Butter Knife Finder. unbind
 * nulls both fields and then forgets the target, so it can run only once per binding.
 */
package com.evretro.adapter;

import android.support.v4.view.BetterViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * View bindings for GroupsSquareAdapter.BannerHolder <br/>
 */
public class GroupsSquareBannerHolderBinding<T extends GroupsSquareAdapter.BannerHolder> implements Unbinder {

    protected T target;

    public GroupsSquareBannerHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted field name is used in that error message.
        target.groupsSquareBannerPager = finder.findRequiredViewAsType(source, R.id.item_groups_square_banner_pager, "field 'groupsSquareBannerPager'", BetterViewPager.class);
        target.groupsSquareBannerPagerIndicator = finder.findRequiredViewAsType(source, R.id.item_groups_square_banner_pager_indicator, "field 'groupsSquareBannerPagerIndicator'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.groupsSquareBannerPager = null;
        target.groupsSquareBannerPagerIndicator = null;

        this.target = null;
    }
}
