/*
 * Pages through a fixed array of fragments, taking page titles from a parallel array of the same
 * order.
 */
package com.evretro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

public class ViewPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    CharSequence[] titles;
    Fragment[] fragments;
    SparseArray<Long> ids;
    public ViewPagerAdapter(SparseArray<Long> ids,FragmentManager fm, CharSequence[] titles,Fragment[] fragments) {
        super(fm);
        this.titles=titles;
        this.fragments=fragments;
        this.ids=ids;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null fragment array gives zero pages.
        return fragments==null ? 0 : fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or too-short titles array gives an empty title. A space is always appended, so
        // "News" shows as "News ".
        String page=titles!=null && titles.length>position ? titles[position].toString() : "";
        return page+" ";
    }
}
