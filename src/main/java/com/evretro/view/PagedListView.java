/*
 * Attend form that lists sign-up members through an adapter and deletes a member by position, with
 * confirmation and progress.
 */
package com.evretro.view;

import android.support.v7.widget.RecyclerView;

import com.evretro.adapter.AttendSignUpMemberAdapter;

public interface PagedListView extends ActivityAttendFormView {

    int getPositionOf(RecyclerView.ViewHolder holder);

    void scrollToPosition(int position);

    void showMembers(AttendSignUpMemberAdapter adapter, String mobile);

    void confirmDeleteMember(int position);

    void showDeleteProgress();

    void hideDeleteProgress();
}
