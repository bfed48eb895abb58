/*
 * Shows recommended groups in a refreshable list backed by GroupsRecommendPresenter, and opens a
 * group's home screen when a row is tapped. The base list fragment gets its presenter from
 * createListPresenter. onItemClick then reads rows through listPresenter, cast back to
 * GroupsRecommendPresenter. getLoadType passes the load mode from the fragment arguments.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.GroupHomeActivity;
import com.evretro.R;
import com.evretro.converter.EntityConverter;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.GroupsRecommendPresenter;
import com.evretro.view.GroupsRecommendView;

import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class GroupsRecommendFragment extends BaseRVModelRefreshListFragment implements GroupsRecommendView {
    @Override
    protected BasePresenter createListPresenter() {
        return newPresenter();
    }

    protected GroupsRecommendPresenter newPresenter() {
        return new GroupsRecommendPresenter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(){
        // Draws a one-pixel divider that skips header rows and starts at the left edge of the
        // group icon view, with both edge flags set.
        return DividerDecoration.Builder.create(getActivity(), R.drawable.common_list_divider)
            .skipHeaders(true)
            .alignLeftTo(R.id.item_group_icon, 0)
            .drawEdges(true, true)
            .size(1)
            .build();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Adapter positions count header views, so the header count is subtracted to get the data
        // index; with one header, a tap at position 3 reads item 2.
        GroupsJson data = ((GroupsRecommendPresenter) listPresenter).getItem(position - getHeaderViewsCount());
        // If no item exists at that index, the tap does nothing.
        if(data!=null) {
            Intent intent = new Intent(getActivity(), GroupHomeActivity.class);
            // The JSON item is converted to the group entity, which is then sent as the "group"
            // extra.
            intent.putExtra("group", EntityConverter.toGroup(data));
            startActivity(intent);
        }
    }

    @Override
    public int getLoadType() {
        Bundle arg = getArguments();
        // Returns 0 both when the fragment has no arguments bundle and when the bundle lacks
        // "loadType".
        return arg!=null?arg.getInt("loadType", 0):0;
    }
}
