/*
 * Lists group search results and opens a group's home screen on tap, converting the tapped
 * presenter item into the entity passed as the "group" extra.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.GroupHomeActivity;
import com.evretro.R;
import com.evretro.model.ModelConverter;
import com.evretro.presenter.GroupsPresenter;
import com.evretro.view.SearchTagView;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class SearchGroupsFragment2 extends SearchFragment implements SearchTagView {

    @Override
    public String getPageName() {
        return "page_search_groups_result";
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        // Dividers are 1 in size and use the common divider color, with the first and edge flags
        // on, and are tied to the group-name layout id.
        return DividerDecoration.Builder.create(getActivity(),R.color.common_list_divider)
                .setFirstFlag(true)
                .setDividerSize(1)
                .setViewIds(R.id.item_search_group_name_layout, 0)
                .setEdgeFlags(true,true)
                .build();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        Intent intent=new Intent(getActivity(),GroupHomeActivity.class);
        // The adapter position counts header rows, so the header count is subtracted to index the
        // presenter's items. With one header, position 3 maps to item 2.
        intent.putExtra("group", ModelConverter.toGroupEntity(((GroupsPresenter) presenter).getItem(position-getHeaderCount())));
        startActivity(intent);
    }

    @Override
    public GroupsPresenter createPresenter() {
        return new GroupsPresenter(this);
    }
}
