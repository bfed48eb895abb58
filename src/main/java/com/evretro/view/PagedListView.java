package com.evretro.view;

import android.support.v7.widget.RecyclerView;

import com.evretro.adapter.AttendSignUpMemberAdapter;

/**
 * Paged sign-up form list built on the attend form contract.
 */
public interface PagedListView extends ActivityAttendFormView {

    /**
     * Maps a view holder back to its list position.
     */
    int getPositionOf(RecyclerView.ViewHolder holder);

    void setPosition(int position);

    void showItem(AttendSignUpMemberAdapter adapter, String text);

    void setTotal(int total);

    void showMore();

    void hideMore();
}
