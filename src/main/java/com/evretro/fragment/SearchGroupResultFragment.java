/*
 * Shows group search results from SearchGroupPresenter and opens GroupHomeActivity for a tapped
 * group. Its divider lines up with the left edge of the result's name layout, skips headers and
 * has both edge flags set. Unlike the activity and user result fragments, it leaves the
 * content-shown and refresh state to the base class.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.GroupHomeActivity;
import com.evretro.R;
import com.evretro.converter.EntityConverter;
import com.evretro.presenter.SearchGroupPresenter;
import com.evretro.view.SearchGroupResultView;

import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class SearchGroupResultFragment extends SearchResultFragment implements SearchGroupResultView {

    @Override
    protected SearchGroupPresenter createListPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only delegates to the base class.
        super.onViewCreated(view, savedInstanceState);
    }

    protected SearchGroupPresenter newPresenter() {
        return new SearchGroupPresenter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return DividerDecoration.Builder.create(getActivity(), R.color.common_list_divider)
                .skipHeaders(true)
                .size(1)
                .alignLeftTo(R.id.item_search_group_name_layout, 0)
                .drawEdges(true, true)
                .build();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Intent intent=new Intent(getActivity(), GroupHomeActivity.class);
        // Subtracts the header count to get the result index. The item is converted to the group
        // entity before being sent as the "group" extra.
        intent.putExtra("group", EntityConverter.toGroup(((SearchGroupPresenter) listPresenter).getItem(position-getHeaderViewsCount())));
        startActivity(intent);
    }

}
