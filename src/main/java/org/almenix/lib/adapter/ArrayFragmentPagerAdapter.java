/*
 * Feeds a ViewPager from a fixed array of fragments and an optional parallel array of page titles.
 * The page count comes only from the fragment array, and each title is looked up by the same
 * position.
 */
package org.almenix.lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ArrayFragmentPagerAdapter extends FragmentPagerAdapter {
    protected Fragment[] fragments;
    protected CharSequence[] titles;

    public ArrayFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        this(fm, fragments, null);
    }

    public ArrayFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments, CharSequence[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null fragment array gives zero pages instead of throwing.
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles may be absent or shorter than the fragments. For example, 3 fragments and 2
        // titles leave position 2 with a null title.
        return titles != null && titles.length > position ? titles[position] : null;
    }
}
