/*
 * Lists a user's activities. The type, the user and an optional parent activity come from fragment
 * arguments, and getters expose them to UserActivitiesPresenter. For type 3, when the presenter
 * says the list belongs to the current user, a tap on a parent item opens its children in
 * MineActivitiesActivity with type 2; any other item opens the attend detail screen. All other
 * cases use the base class's tap handling. The list has 48dp of bottom padding with clipping off,
 * and dividers inset on both sides.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.ActivitiesAttendDetailActivity;
import com.evretro.MineActivitiesActivity;
import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.presenter.UserActivitiesPresenter;
import com.evretro.util.SystemUtils;
import com.evretro.view.UserActivitiesView;
import com.hannesdorfmann.fragmentargs.annotation.Arg;

import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class UserActivitiesFragment extends BaseActivitiesFragment implements UserActivitiesView {

    @Arg
    int type;
    @Arg
    ImageRecord user;
    @Arg(required = false)
    ActivitiesJson parentActivity;

    @Override
    protected UserActivitiesPresenter createListPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(RecyclerView l, View v, int position, long id) {
        // Both conditions must hold for the custom routing; otherwise the base class handles the
        // tap.
        if (type==3 && ((UserActivitiesPresenter) listPresenter).isCurrentUser()) {
            ActivitiesJson data = ((UserActivitiesPresenter) listPresenter).getActivities(position - getHeaderViewsCount());
            if (data != null) {
                // Boolean.TRUE.equals treats a null isParent as not a parent.
                if(Boolean.TRUE.equals(data.isParent)){
                    Intent intent = new Intent(getActivity(), MineActivitiesActivity.class);
                    // Opens the list with type 2 and passes this item as the "parent" extra.
                    intent.putExtra("type",2);
                    intent.putExtra("parent",data);
                    startActivity(intent);
                } else {
                    Intent detail = new Intent(getActivity(), ActivitiesAttendDetailActivity.class);
                    detail.putExtra("activities", data);
                    startActivity(detail);
                }
            }
        } else {
            super.onItemClick(l, v, position, id );
        }
    }

    protected UserActivitiesPresenter newPresenter() {
        return new UserActivitiesPresenter(this);
    }

    @Override
    public ImageRecord getUser() {
        return user;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void reload() {
        // reload is routed to the base class refresh.
        refresh();
    }

    @Override
    public Long getParentId() {
        // Returns null when no parent argument was given.
        return parentActivity==null?null:parentActivity.id;
    }

    @Override
    protected void attachItemClickListener(RecyclerView rv, com.almenix.recycleviewsupport.click.OnItemClickListener l) {
        super.attachItemClickListener(rv, l);
        // Turning clipping off with bottom padding lets rows scroll through the bottom 48dp, while
        // the last row can still scroll up above it. The padding is applied in this hook because
        // it receives the RecyclerView.
        rv.setClipToPadding(false);
        rv.setPadding(0, 0, 0, SystemUtils.dpToPx(getActivity(), 48.0F));
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The divider is inset on both sides by the item padding and skips header rows.
        int horizontalPadding=getResources().getDimensionPixelSize(R.dimen.item_activities_padding);
        return DividerDecoration.Builder.create(getActivity(), R.color.common_list_divider)
            .size(1)
            .skipHeaders(true)
            .margin(horizontalPadding, horizontalPadding)
            .build();
    }

}
