/*
 * A refreshable list of activity messages whose taps go to an ActivityMessagePresenter, which
 * decides what to open. Acting as the list view, the fragment then starts the detail, consults or
 * participators screen for it. It also shows or hides a loading dialog that cannot be cancelled.
 * The detail screen gets only the id under "activitiesId", while the other two screens get the
 * whole ActivitiesJson under "activities".
 */
package com.evretro.fragment;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.evretro.ActivitiesConsultsActivity;
import com.evretro.ActivitiesDetailActivity;
import com.evretro.ActivitiesParticipatorsActivity;
import com.evretro.R;
import com.evretro.presenter.ActivityMessagePresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.view.ActivityListView;

public class ActivitiesMsgFragment extends BaseRVModelRefreshListFragment implements ActivityListView {

    /**
     * Holds the last loading dialog shown, so the hide branch of setLoading can dismiss that same
     * instance.
     */
    DialogFragment progressDialog;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Subclasses can override this to swap the presenter, and createPresenter just returns it.
     */
    protected ActivityMessagePresenter newPresenter() {
        return new ActivityMessagePresenter(this);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Header rows come first in the RecyclerView, so subtracting their count gives the index
        // into the presenter's data. For example, with one header, position 3 becomes item 2.
        int adapterPosition = position - getHeaderViewsCount();
        ((ActivityMessagePresenter) presenter).onItemClick(adapterPosition);
    }

    @Override
    public void openActivityDetail(Long activityId) {
        Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
        intent.putExtra("activitiesId", activityId);
        startActivity(intent);
    }

    @Override
    public void openConsults(ActivitiesJson activities) {
        Intent intent = new Intent(getActivity(), ActivitiesConsultsActivity.class);
        intent.putExtra("activities", activities);
        startActivity(intent);
    }

    @Override
    public void openParticipators(ActivitiesJson activities) {
        Intent intent = new Intent(getActivity(), ActivitiesParticipatorsActivity.class);
        intent.putExtra("activities", activities);
        startActivity(intent);
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            ProgressDialogFragment.ProgressDialogBuilder builder = ProgressDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setCancelable(false);
            // A second show replaces the stored reference, so only the most recent dialog is
            // dismissed by the next hide.
            progressDialog = showDialog(builder.setMessage(R.string.progress_msg_loading));
        } else {
            dismissDialog(progressDialog);
        }
    }


    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }
}
