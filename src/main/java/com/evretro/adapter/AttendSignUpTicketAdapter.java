/*
 * Lists ticket prices for an attend sign-up and keeps a per-position ticket count map, which is
 * handed to each holder it creates. getTotalPrice and fillAttendForm both read that map, so they
 * reflect whatever counts are stored there at the moment they are called.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.AttendSignUpTicketHolder;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendFormMemberJson;
import com.evretro.entity.json.activities.ActivitiesTicketPriceJson;
import com.almenix.recycleviewsupport.adapter.BaseRecyclerAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AttendSignUpTicketAdapter extends BaseRecyclerAdapter<ActivitiesTicketPriceJson,AttendSignUpTicketHolder> {

    /**
     * Keys are adapter positions and values are ticket counts; getItem looks up the ticket by key.
     */
    android.support.v4.util.SparseArrayCompat<Long> ticketCounts;

    public AttendSignUpTicketAdapter(List<ActivitiesTicketPriceJson> data) {
        super(data);
        ticketCounts=new android.support.v4.util.SparseArrayCompat<>(data.size());
    }

    /**
     * Sums price times count over positions with a positive count, skipping positions with no
     * item. Example: counts {0:2, 2:1} with prices 10.5 and 3 give 21.0 + 3 = 24.0.
     */
    public BigDecimal getTotalPrice(){
        BigDecimal total=new BigDecimal(0);
        for(int i=0;i<ticketCounts.size();i++){
            Long count=ticketCounts.valueAt(i);
            if(count>0){
                ActivitiesTicketPriceJson ticket=getItem(ticketCounts.keyAt(i));
                if(ticket!=null){
                    // The decimal string form is used so that 0.1 stays exactly 0.1.
                    BigDecimal price=new BigDecimal(ticket.price.toString());
                    total=total.add(price.multiply(new BigDecimal(count)));
                }
            }
        }
        return total;
    }

    public void fillAttendForm(ActivitiesAttendFormJson attendFormJson){
        // Reset first, so members stays null rather than an empty list when no position has a
        // positive count.
        attendFormJson.members=null;
        if(ticketCounts.size()>0) {
            for(int i=0;i<ticketCounts.size();i++){
                Long count=ticketCounts.valueAt(i);
                if(count!=null&&count>0){
                    ActivitiesTicketPriceJson ticket=getItem(ticketCounts.keyAt(i));
                    if(ticket!=null) {
                        if(attendFormJson.members==null) attendFormJson.members=new ArrayList<ActivitiesAttendFormMemberJson>();
                        // One member entry per position with a positive count, carrying the ticket
                        // price id and its count.
                        ActivitiesAttendFormMemberJson member=new ActivitiesAttendFormMemberJson();
                        member.ticketPriceId=ticket.id;
                        member.ticketCount=count;
                        attendFormJson.members.add(member);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttendSignUpTicketHolder(parent,ticketCounts);
    }

}
