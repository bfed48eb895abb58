/*
 * Lists a user's groups through GroupsPresenter2, which reads the owner from the "userId" argument
 * via getUserId. A tap subtracts the header rows and opens the matching group through LinkRouter.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.entity.json.group.GroupsJson;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.GroupsPresenter2;
import com.evretro.util.BundleUtils;
import com.evretro.util.LinkRouter;
import com.evretro.view.IdListView;

public class UserGroupsFragment extends BaseLoadingRecyclerFragment implements IdListView {

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        LinkRouter.open(((GroupsPresenter2) presenter).getItem(position - getHeaderCount()), getActivity());
    }

    public GroupsPresenter2 createGroupsAdapter() {
        return new GroupsPresenter2(this);
    }

    @Override
    public Long getUserId() {
        return BundleUtils.getLong(getArguments(), "userId");
    }

    @Override
    public BasePresenter createPresenter() {
        return createGroupsAdapter();
    }
}
