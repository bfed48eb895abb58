/*
 * Shows the orders of one activity attendance in a list, with up to two header rows above them.
 * onCreate reads the "attention", "orders" and "ticketActivities" arguments and builds the orders
 * adapter inside a HeaderAdapter. onCreateView then binds the RecyclerView and adds the headers:
 * the host's view first, when the activity is an ActivityAttendPageView, then an attention-info
 * view when attention is present. onActivityCreated attaches the adapter and fills the attention
 * texts. Taps on an order's pay or comment action post an OrderSelectEvent or OrderUpdateEvent on
 * the default EventBus.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.adapter.ActivitiesOrderAdapter2;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.activities.ActivitiesAttentionJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Relationship;
import com.evretro.event.activity.OrderSelectEvent;
import com.evretro.event.activity.OrderUpdateEvent;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.util.SystemUtils;
import com.evretro.view.ActivityAttendPageView;
import com.evretro.widget.FamilyMemberTag;
import com.evretro.widget.PriceSpan;
import com.almenix.recycleviewsupport.adapter.HeaderAdapter;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

public class ActivitiesAttendDetailFragment extends PresenterFragment<ActivityItemPresenter> {

    HeaderAdapter wrappedAdapter;
    ActivitiesOrderAdapter2 ordersAdapter;

    /**
     * Rebinds every order row without changing the item count, so row contents refresh in place.
     * Does nothing until onCreate has built the adapter.
     */
    public void refreshOrders() {
        if(ordersAdapter!=null){
            ordersAdapter.notifyItemRangeChanged(0,ordersAdapter.getItemCount());
        }
    }


    ArrayList<ActivitiesOrderJson> orders;

    ActivitiesAttentionJson attention;

    @BindView(R.id.activities_attend_detail_orders)
    RecyclerView attendDetailOrders;

    View headerView;
    boolean ticketActivities;

    TextView attentionMobile;
    TextView attentionRemark;
    TextView attentionMembers;

    /**
     * No presenter is created for this fragment, and nothing in this class reads one.
     */
    @Override
    public ActivityItemPresenter createPresenter() {
        return null;
    }

    /**
     * Handed to the orders adapter in onCreate, so setCheckedStates only takes effect when called
     * before onCreate runs.
     */
    private Map<String, Boolean> checkedStates;

    public void setCheckedStates(Map<String, Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached only here, after onCreateView has already added its header
        // views.
        attendDetailOrders.setAdapter(wrappedAdapter);
        if (attention != null) {
            // The phone value is turned into text with toString; a null value leaves the field
            // empty.
            attentionMobile.setText(attention.phoneNumber != null ? attention.phoneNumber.toString() : null);
            attentionRemark.setText(attention.attendRemark);
            if (attention.activitiesAttentionFamilies != null && !attention.activitiesAttentionFamilies.isEmpty()) {
                FamilyMembersJson fm;
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // Every tag dimension derives from this one value. If it comes out as 8 px,
                // vertical padding and corner radius are 8, horizontal padding is 16, and the
                // FamilyMemberTag receives (int)(8 * 1.5) = 12.
                int spacing = SystemUtils.dpToPx(getActivity(), 4.0F);
                PriceSpan.HighlightStyle style = new PriceSpan.HighlightStyle();
                style.cornerRadius = spacing;
                style.paddingTop = spacing;
                style.paddingBottom = spacing;
                style.paddingLeft = spacing * 2;
                style.paddingRight = spacing * 2;
                style.rounded = true;
                style.textColor = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.white);
                style.backgroundColor = -1;
                for (int i = 0; i < attention.activitiesAttentionFamilies.size(); i++) {
                    fm = attention.activitiesAttentionFamilies.get(i);
                    // A member whose relation is ME is listed under the localized "me" string
                    // instead of their name.
                    ssb.append(fm.relation == Relationship.ME ? getString(R.string.me) : fm.name);
                    // A negative age adds nothing after the name. Otherwise the age digits follow
                    // the name and only they carry the tag span: a 4-character name with age 7
                    // gives a span from 4 to 5.
                    if (fm.age >= 0) {
                        int start = ssb.length();
                        String age = String.valueOf(fm.age);
                        ssb.append(age);
                        int end = ssb.length();
                        ssb.setSpan(new FamilyMemberTag(fm, (int) (spacing * 1.5), style, getActivity(), true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // Members are separated by newlines, with none after the last, so the text
                    // doesn't end in a blank line.
                    if (i < attention.activitiesAttentionFamilies.size() - 1) {
                        ssb.append("\n");
                    }
                }
                attentionMembers.setText(ssb);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // getArguments must be set before onCreate. A missing "attention" key leaves attention
        // null, which skips both the attention header and its texts.
        attention = arg.getParcelable("attention");
        orders = arg.getParcelableArrayList("orders");
        ticketActivities = arg.getBoolean("ticketActivities");

        ordersAdapter = new ActivitiesOrderAdapter2(orders, ticketActivities,checkedStates);

        ordersAdapter.setListener(new OnChildTouchListener() {

            @Override
            public void onChildTouch(RecyclerView.ViewHolder child, View triggerView) {
                // Adapter positions count the header rows, so they are subtracted to index into
                // the orders. With two headers, a tap at adapter position 3 acts on order 1.
                final int itemPosition = child.getAdapterPosition() - wrappedAdapter.getHeaderCount();
                switch (triggerView.getId()) {
                    case R.id.item_activities_order_need_pay_action:
                        org.greenrobot.eventbus.EventBus.getDefault().post(new OrderSelectEvent(ordersAdapter.getItem(itemPosition)));
                        break;
                    case R.id.item_activities_order_add_comment_action:
                        org.greenrobot.eventbus.EventBus.getDefault().post(new OrderUpdateEvent(ordersAdapter.getItem(itemPosition)));
                        break;
                }
            }

        });
        // Wrapped last so the listener above already refers to this field when taps arrive;
        // onCreateView adds headers to it.
        wrappedAdapter = new HeaderAdapter(ordersAdapter);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_activities_attend_detail, container, false);
        ButterKnife.bind(this,contentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setStackFromEnd(false);
        attendDetailOrders.setLayoutManager(linearLayoutManager);
        attendDetailOrders.setItemAnimator(null);
        attendDetailOrders.addItemDecoration(DividerDecoration.Builder.ofDrawable(null)
                .setDividerSize(getResources().getDimensionPixelSize(R.dimen.large_spacing))
                .setLastFlag(true)
                .setFilter(new DividerDecoration.PositionFilter() {

                    @Override
                    public boolean accept(int position) {
                        // With no host header, every position may get a divider. Otherwise
                        // positions 0 and 1 are left without one.
                        if (headerView == null) {
                            return true;
                        } else {
                            return position != 0 && position != 1;
                        }
                    }

                })
                .build());
        FragmentActivity activity=getActivity();
        // The host's header is added before the attention header, so it shows at the top.
        if(activity instanceof ActivityAttendPageView) {
            headerView=((ActivityAttendPageView)activity).createView(attendDetailOrders,inflater,false);
            wrappedAdapter.addHeaderView(headerView);
        }
        if (attention != null) {
            // These views are only looked up here and filled in onActivityCreated, which checks
            // attention the same way, so the fields are never read while null.
            View attentionHeaderView = inflater.inflate(R.layout.view_activities_attend_detail_attention_info, attendDetailOrders, false);
            attentionMobile = (TextView) attentionHeaderView.findViewById(R.id.activities_attend_detail_attention_info_mobile);
            attentionRemark = (TextView) attentionHeaderView.findViewById(R.id.activities_attend_detail_attention_info_remark);
            attentionMembers = (TextView) attentionHeaderView.findViewById(R.id.activities_attend_detail_attention_info_members);
            wrappedAdapter.addHeaderView(attentionHeaderView);
        }
        return contentView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the host header so the divider filter returns to its no-header branch.
        headerView = null;
    }

}
