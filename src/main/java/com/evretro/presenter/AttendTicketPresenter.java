/*
 * Ticket form presenter. bindForm builds a ticket adapter from the activity's ticket prices and
 * gives it to the view together with the account's contact mobile. formatField runs the shared
 * checks, lets the adapter fill the form and rejects a form with no members. getPrice totals the
 * adapter, and a PositionEvent redraws one ticket row.
 */
package com.evretro.presenter;

import android.text.TextUtils;

import com.evretro.R;
import com.evretro.adapter.AttendSignUpTicketAdapter;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.event.activity.PositionEvent;
import com.evretro.view.ActivityAdapterView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendTicketPresenter extends AttendFormPresenter<ActivityAdapterView> {

    AttendSignUpTicketAdapter ticketAdapter;

    public AttendTicketPresenter(ActivityAdapterView view) {
        super(view);
    }

    @Override
    public CharSequence formatField(ActivitiesAttendFormJson attendFormJson,int deduction) {
        CharSequence errorMsg=validateForm(attendFormJson, deduction);
        if(!TextUtils.isEmpty(errorMsg))
            return errorMsg;
        // Runs after the shared checks, so the adapter adds members to a form that already holds
        // the phone, remark and points.
        ticketAdapter.fillAttendForm(attendFormJson);
        if(attendFormJson.members==null||attendFormJson.members.isEmpty())
            return context.getString(R.string.error_msg_attend_sign_up_no_ticket_selected);
        return null;
    }

    @Override
    public BigDecimal getPrice() {
        // Before bindForm has run there is no adapter, so the price is null.
        if(ticketAdapter!=null)
            return ticketAdapter.getTotalPrice();
        else
            return null;
    }

    @Override
    protected void bindForm() {
        prepare();
        ticketAdapter=new AttendSignUpTicketAdapter(attendSync.activities.ticketPrices);
        view.showTickets(ticketAdapter, userManager.getCurrentAccount().getContactMobile());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionEvent positionEvent){
        // Before bindForm has run there is no adapter, so the event is ignored.
        if(ticketAdapter!=null)
            ticketAdapter.notifyItemChanged(positionEvent.position);
    }
}
