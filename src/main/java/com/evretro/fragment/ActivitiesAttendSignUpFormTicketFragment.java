/*
 * Ticket variant of the activity sign-up form: a list of tickets under a header built by
 * createContentView. onCreateView binds the list, gives it a vertical layout manager, no item
 * animation and a divider, then creates the header. The AttendTicketPresenter made in
 * createPresenter later calls showTickets to place the ticket adapter under that header and fill
 * the mobile input.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.adapter.AttendSignUpTicketAdapter;
import com.evretro.presenter.AttendTicketPresenter;
import com.evretro.view.ActivityAdapterView;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class ActivitiesAttendSignUpFormTicketFragment extends ActivitiesSignUpFragment<ActivityAdapterView, AttendTicketPresenter> implements ActivityAdapterView {

    @BindView(R.id.attend_sign_up_tickets)
    RecyclerView attendSignUpTickets;

    @Override
    public void showTickets( AttendSignUpTicketAdapter adapter, String mobile) {
        // Swaps only the wrapped adapter, so the header rows created in onCreateView stay in
        // place.
        headerAdapter.setAdapter(adapter);
        mobileInput.setText(mobile);
    }

    @Override
    public AttendTicketPresenter createPresenter() {
        return new AttendTicketPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_attend_sign_up_ticket, container, false);
        ButterKnife.bind(this,contentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setStackFromEnd(false);
        attendSignUpTickets.setLayoutManager(linearLayoutManager);
        attendSignUpTickets.setItemAnimator(null);
        attendSignUpTickets.addItemDecoration(DividerDecoration.Builder.ofResource(getActivity(), R.color.common_list_divider)
                .setDividerSize(1)
                .setOffsets(getResources().getDimensionPixelSize(R.dimen.content_padding_lr),0)
                .setFirstFlag(true)
                .setFilter(new DividerDecoration.PositionFilter() {

                    @Override
                    public boolean accept(int position) {
                        // Positions 0 to 2 get no divider; each row from position 3 on does.
                        return !(position == 0 || position == 1 || position == 2);
                    }

                })
                .build());
        createContentView(inflater,attendSignUpTickets, R.layout.view_activities_attend_sign_up_ticket_header);
        return contentView;
    }

}
