/*
 * Binds and releases the banner pager and its circle indicator on a banners view holder. The
 * constructor looks both views up by id in the source and assigns them to the holder's fields;
 * unbind clears those fields and can run once.
 */
package com.evretro.adapter;

import android.support.v4.view.LoopViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.viewpagerindicator.CirclePageIndicator;

public class BannersViewUnbinder<T extends StudioAdapter.BannersViewHolder> implements Unbinder {
    protected T target;

    public BannersViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or of another type, so the layout
        // must contain both ids.
        target.studioBannerPager = finder.findRequiredViewAsType(source, R.id.studio_banner_pager, "field 'studioBannerPager'", LoopViewPager.class);
        target.studioBannerPagerIndicator = finder.findRequiredViewAsType(source, R.id.studio_banner_pager_indicator, "field 'studioBannerPagerIndicator'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the target reference is cleared at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.studioBannerPager = null;
        target.studioBannerPagerIndicator = null;

        this.target = null;
    }
}
