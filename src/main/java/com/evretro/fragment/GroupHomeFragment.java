/*
 * Group home feed built on ActivitiesListFragment2, with a GroupListPresenter and the group record
 * supplied as a fragment argument. The group is exposed through getGroup to the GroupPresenterView
 * interface.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.view.View;

import com.evretro.db.model.group.PhotoRecord;
import com.evretro.presenter.GroupListPresenter;
import com.evretro.view.GroupPresenterView;
import com.hannesdorfmann.fragmentargs.annotation.Arg;

public class GroupHomeFragment
        extends ActivitiesListFragment2<GroupListPresenter>
        implements GroupPresenterView{

    @Arg
    PhotoRecord group;

    @Override
    public GroupListPresenter createPresenter() {
        return createGroupHomePresenter();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected GroupListPresenter createGroupHomePresenter() {
        // Passes this fragment to the presenter as its GroupPresenterView.
        return new GroupListPresenter(this);
    }

    @Override
    public PhotoRecord getGroup() {
        return group;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
