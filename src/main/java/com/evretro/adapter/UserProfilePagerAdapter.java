/*
 * Serves a fixed array of fragments as pager pages, with titles that can carry a count line above
 * the text.
 */
package com.evretro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

public class UserProfilePagerAdapter extends FragmentPagerAdapter {

    CharSequence[] titles;
    Fragment[] fragments;

    SparseArray<Long> counts;

    public UserProfilePagerAdapter(SparseArray<Long> counts, FragmentManager fm, CharSequence[] titles, Fragment[] fragments) {
        super(fm);
        this.titles=titles;
        this.fragments=fragments;
        this.counts=counts;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments==null?0:fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array, or a position past its end, yields an empty title instead of an
        // exception.
        String title=titles==null?"":(titles.length>position?titles[position].toString():"");
        Long count=counts==null?null:counts.get(position);
        // Only a positive count is prefixed. For example, counts {1: 12L} with title "Tab" at
        // position 1 gives "12\nTab". A zero, negative or absent count leaves the bare title.
        if(count!=null&&count>0)return count+"\n"+title;
        else return title;
    }
}
