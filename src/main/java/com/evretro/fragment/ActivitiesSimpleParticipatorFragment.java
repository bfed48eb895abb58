/*
 * Lists the users taking part in one activity, passed as "activities" in the arguments and loaded
 * by a UserActivitiesPresenter. Tapping a row opens that user's profile, with the UserJson in the
 * intent under "userJson". Rows are separated by one-unit dividers in the common list divider
 * color, with the last-item and edge flags set.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.presenter.UserActivitiesPresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.view.ActivityHeaderView;

import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class ActivitiesSimpleParticipatorFragment extends BaseRVModelRefreshListFragment
        implements ActivityHeaderView {

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Header rows are subtracted so the position lines up with the presenter's items. For
        // example, with two headers, position 2 is item 0.
        int adapterPosition = position - getHeaderViewsCount();
        UserJson userJson = ((UserActivitiesPresenter) presenter).getItem(adapterPosition);
        // When getItem returns null for the index, the tap does nothing.
        if (userJson != null) {
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            intent.putExtra("userJson", userJson);
            startActivity(intent);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return DividerDecoration.Builder.ofResource(getActivity(), R.color.common_list_divider)
                .setDividerSize(1)
                .setLastFlag(true)
                .setViewIds(R.id.item_activities_participator_nickname, 0)
                .setEdgeFlags(true, true)
                .build();
    }

    /**
     * Subclasses can override this to supply another presenter, and createPresenter returns
     * whatever it builds.
     */
    protected UserActivitiesPresenter newPresenter() {
        return new UserActivitiesPresenter(this);
    }

    @Override
    public ActivitiesJson getActivities() {
        return getArguments().getParcelable("activities");
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }
}
