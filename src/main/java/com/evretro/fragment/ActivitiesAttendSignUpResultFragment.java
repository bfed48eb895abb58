/*
 * Shows the result of signing up for an activity: a status line chosen from resultType, the
 * activity title, a list of recommended activities, and the sign-up details the presenter later
 * passes to showAttention. Those details are inflated on first use from two ViewStubs.
 * Ticket-priced activities get ticket and order sections, and all others get attendee and optional
 * order sections. The arguments carry resultType, recommendActivities, activities and orderId, and
 * getActivity3 and getOrderId read the last two into fields that the title, addParams, the back
 * action and sharing rely on. Spinner visibility follows setLoading, and share results go through
 * ShareHelper.
 */
package com.evretro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.ActivitiesDetailActivity;
import com.evretro.R;
import com.evretro.adapter.ActivitiesAdapter;
import com.evretro.entity.json.activities.ActivitiesAttentionInfoJson;
import com.evretro.entity.json.activities.ActivitiesAttentionJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesPayStatus;
import com.evretro.entity.json.shop.ActivitiesOrderItemsJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.helper.ShareHelper;
import com.evretro.presenter.ActivitiesAttendSignUpResultPresenter;
import com.evretro.util.DateUtils2;
import com.evretro.util.SystemUtils;
import com.evretro.util.TextFormatUtils;
import com.evretro.view.ActivityAttentionView;
import com.evretro.widget.PriceSpan;
import com.evretro.widget.TintLinearLayout;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class ActivitiesAttendSignUpResultFragment extends PresenterFragment<ActivitiesAttendSignUpResultPresenter> implements ActivityAttentionView {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.activities_attend_sign_up_result_back_action)
    TintLinearLayout backAction;
    @BindView(R.id.activities_attend_sign_up_result_share_action)
    TintLinearLayout shareAction;
    @BindView(R.id.activities_attend_sign_up_result_status)
    TextView resultStatus;
    @BindView(R.id.activities_attend_sign_up_result_attend_activities_label)
    TextView attendActivitiesLabel;

    @BindView(R.id.activities_attend_sign_up_result_activities)
    RecyclerView activitiesList;
    @BindView(R.id.activities_attend_sign_up_result_activities_label_layout)
    LinearLayout activitiesLabelLayout;
    @BindView(R.id.activities_attend_sign_up_result_activities_label)
    TextView activitiesLabel;

    @BindView(R.id.activities_attend_sign_up_result_info_loading_progress)
    ProgressBar loadingProgress;

    @BindView(R.id.activities_attend_sign_up_result_attend_info_stub)
    ViewStub attendInfoStub;
    @BindView(R.id.activities_attend_sign_up_result_order_info_stub)
    ViewStub orderInfoStub;

    /**
     * Filled when bindAttentionInfo inflates attendInfoStub; a null attentionTimeView marks that
     * layout as not yet inflated.
     */
    TextView attentionTimeView;
    TextView attentionContactView;
    TextView attentionMembersView;


    /**
     * Filled by bindTicketInfo from the same attendInfoStub; a ViewStub inflates only once, so
     * whichever of bindTicketInfo or bindAttentionInfo runs first fixes the layout of that slot.
     */
    TextView ticketCodeView;
    TextView ticketDetailView;
    TextView orderTotalPriceView;
    TextView orderCodeView;

    /**
     * Filled by bindOrderInfo from orderInfoStub; the layout views are shown or hidden as whole
     * rows.
     */
    View paymentWayLayout;
    TextView paymentWayView;
    View paidTimeLayout;
    TextView paidTimeView;

    View ticketCodeLayout;
    TextView orderTimeView;

    ActivitiesPayStatus resultType;
    ArrayList<ActivitiesJson> recommendActivities;


    ShareHelper shareHelper;
    ActivitiesAdapter adapter;
    ActivitiesJson activities;
    /**
     * Cached by getOrderId: null when arguments are missing or the id is not positive.
     */
    private Long orderId;

    @Override
    public ActivitiesAttendSignUpResultPresenter createPresenter() {
        return new ActivitiesAttendSignUpResultPresenter(this);
    }

    /**
     * Ticket-priced activities (ticketPrice equal to Boolean.TRUE) use the first order for both
     * the ticket and order sections, so they need at least one order. Otherwise the first order,
     * when present, supplies priced attendee counts plus the order section. With no orders, only
     * the attention's family list is counted.
     */
    @Override
    public void showAttention(ActivitiesAttentionInfoJson attentionInfo) {
        if(Boolean.TRUE.equals(activities.ticketPrice)){
            ActivitiesOrderJson order = attentionInfo.orders.get(0);
            this.bindTicketInfo(order);
            this.bindOrderInfo(order);
        }else{
            ArrayList<ActivitiesOrderJson> orders = attentionInfo.orders;
            if(orders!=null&&orders.size()!=0){
                ActivitiesOrderJson order = orders.get(0);
                this.bindAttentionInfo(attentionInfo.attention, order);
                this.bindOrderInfo(order);
            }else{
                this.bindAttentionInfo(attentionInfo.attention, null);
            }

        }
    }

    @Override
    public Long getOrderId() {
        Bundle arguments = this.getArguments();
        // getLong falls back to -1 when the key is absent, and any id of 0 or less becomes null;
        // e.g. 42 stays 42, while a missing key gives null.
        orderId = arguments==null?null:arguments.getLong("orderId", -1);
        if(orderId !=null&& orderId <=0){
            orderId = null;
        }
        return orderId;
    }

    @Override
    public ActivitiesJson getActivity3() {
        Bundle arguments = this.getArguments();
        // Re-reads the parcelable on every call and overwrites the activities field, which nothing
        // else here assigns.
        activities = arguments==null?null:(ActivitiesJson) arguments.getParcelable("activities");
        return activities;
    }

    @Override
    public String getPageName() {
        return "page_activities_attend_sign_up_success";
    }

    protected void bindAttentionInfo(ActivitiesAttentionJson attention, ActivitiesOrderJson order){
        // Inflates the attention layout on the first call only; later calls reuse the cached
        // views.
        if(null==this.attentionTimeView){
            attendInfoStub.setLayoutResource(R.layout.view_activities_attend_sign_up_result_attention_info);
            View v = attendInfoStub.inflate();
            this.attentionTimeView = (TextView) v.findViewById(R.id.activities_attend_sign_up_result_attention_activities_time);
            this.attentionContactView = (TextView) v.findViewById(R.id.activities_attend_sign_up_result_attention_contact_info);
            this.attentionMembersView = (TextView) v.findViewById(R.id.activities_attend_sign_up_result_attention_members);
        }
        String activitiesDate = DateUtils2.formatDayLabel(getActivity(), activities.startTime);
        attentionTimeView.setText(activitiesDate);
        // A missing phone number sets null text, which clears the view.
        attentionContactView.setText(attention.phoneNumber==null?null:attention.phoneNumber.toString());

        SpannableStringBuilder descBuilder = new SpannableStringBuilder();

        BigDecimal actualAdultPriceTotal = new BigDecimal(0.0d);
        int adults = 0;
        BigDecimal actualChildPriceTotal = new BigDecimal(0.0d);
        int child = 0;

        // Both counting paths are skipped when activitiesAttentionFamilies is null, so the counts
        // stay 0 and the members text ends up empty even when an order exists.
        if(attention.activitiesAttentionFamilies!=null){
            if(order==null){
                for(FamilyMembersJson attendee: attention.activitiesAttentionFamilies){
                    if(attendee.isChild) {
                        child++;
                    }else{
                        adults++;
                    }

                }
            }else{
                // With an order, only items that have a familyMember count, and each adds its
                // price and insurance when present; e.g. two adult items at 50 with insurance 5
                // and one child item at 30 give adults 2 totalling 110 and child 1 totalling 30.
                for(ActivitiesOrderItemsJson orderItemsJson : order.orderItems) {
                    if (orderItemsJson.familyMember!=null){
                        if(orderItemsJson.familyMember.isChild){
                            child++;
                            if(orderItemsJson.price!=null){
                                actualChildPriceTotal = actualChildPriceTotal.add(new BigDecimal(orderItemsJson.price));
                            }
                            if (orderItemsJson.insurance != null) {
                                actualChildPriceTotal = actualChildPriceTotal.add(new BigDecimal(orderItemsJson.insurance));
                            }
                        }else{
                            adults++;
                            if(orderItemsJson.price!=null){
                                actualAdultPriceTotal = actualAdultPriceTotal.add(new BigDecimal(orderItemsJson.price));
                            }
                            if (orderItemsJson.insurance != null) {
                                actualAdultPriceTotal = actualAdultPriceTotal.add(new BigDecimal(orderItemsJson.insurance));
                            }
                        }
                    }
                }
            }

        }

        String attendeeFormat;
        // The format is chosen by which counts are positive, and the order variants add each
        // group's total as a double; with no attendees nothing is appended.
        if(order==null){
            if(adults>0&&child>0){
                attendeeFormat = getString(R.string.activities_attend_sign_up_result_attention_members_ac_format, adults, child);
                descBuilder.append(attendeeFormat);
            }else if(child>0){
                attendeeFormat = getString(R.string.activities_attend_sign_up_result_attention_members_c_format, child);
                descBuilder.append(attendeeFormat);
            }else if(adults>0){
                attendeeFormat = getString(R.string.activities_attend_sign_up_result_attention_members_a_format, adults);
                descBuilder.append(attendeeFormat);
            }
        }else{
            if(adults>0&&child>0){
                attendeeFormat = getString(R.string.activities_attend_sign_up_result_attention_members_o_ac_format, adults, actualAdultPriceTotal.doubleValue(),
                        child, actualChildPriceTotal.doubleValue());
                descBuilder.append(attendeeFormat);
            }else if(child>0){
                attendeeFormat = getString(R.string.activities_attend_sign_up_result_attention_members_o_c_format, child, actualChildPriceTotal.doubleValue());
                descBuilder.append(attendeeFormat);
            }else if(adults>0){
                attendeeFormat = getString(R.string.activities_attend_sign_up_result_attention_members_o_a_format, adults, actualAdultPriceTotal.doubleValue());
                descBuilder.append(attendeeFormat);
            }
        }

        attentionMembersView.setText(descBuilder);
    }

    protected void bindTicketInfo(ActivitiesOrderJson order){
        if(null==this.ticketCodeView){
            attendInfoStub.setLayoutResource(R.layout.view_activities_attend_sign_up_result_ticket_info);
            View v = attendInfoStub.inflate();
            this.ticketCodeView = (TextView) v.findViewById(R.id.activities_attend_sign_up_result_order_ticket_code);
            this.ticketDetailView = (TextView) v.findViewById(R.id.activities_attend_sign_up_result_order_ticket_detail);
            this.orderTotalPriceView = (TextView) v.findViewById(R.id.activities_attend_sign_up_result_order_total_price);
            this.ticketCodeLayout = v.findViewById(R.id.activities_attend_sign_up_result_order_ticket_code_layout);
        }
        // A null or empty ticket code hides its whole row.
        if(TextUtils.isEmpty(order.ticketCode)){
            ticketCodeLayout.setVisibility(View.GONE);
        }else{
            ticketCodeLayout.setVisibility(View.VISIBLE);
            ticketCodeView.setText(order.ticketCode);
        }

        // Style for the separator spans below: a width of 10 dp converted to pixels, on a
        // transparent background.
        PriceSpan.HighlightStyle priceStyle = new PriceSpan.HighlightStyle();
        priceStyle.width = SystemUtils.dpToPx(getActivity(), 10.0f);
        priceStyle.backgroundColor = ContextCompat.getColor(getActivity(), R.color.transparent);

        //设置报名费用的值
        orderTotalPriceView.setText("￥"+order.amountPrice);
        SpannableStringBuilder ticketDetailsBuilder = new SpannableStringBuilder();
        String mark,priceSplitter;
        int priceStart,priceEnd , itemCountStart,itemCountEnd;
        // Each order item becomes one line of mark, spaced price and count, and lines are joined
        // by newlines with none after the last; orderItems, each price and each itemCount must be
        // non-null.
        for(int i = 0;i<order.orderItems.size();i++){
            ActivitiesOrderItemsJson orderItemsJson = order.orderItems.get(i);
            mark = orderItemsJson.mark;
            // Marks longer than 5 characters keep the first two and last two characters around an
            // ellipsis, e.g. abcdefg becomes ab…fg.
            if(mark!=null&&mark.length()>5){
                mark = mark.substring(0,2)+"…"+ mark.substring(mark.length()-2,mark.length());
            }
            ticketDetailsBuilder.append(String.valueOf(mark));

            priceSplitter = " ";
            // Each single-space separator is covered by a PriceSpan built from priceStyle, whose
            // range is taken from the builder length before and after the append.
            priceStart = ticketDetailsBuilder.length();
            ticketDetailsBuilder.append(priceSplitter);
            priceEnd = ticketDetailsBuilder.length();
            ticketDetailsBuilder.setSpan(new PriceSpan(priceSplitter,priceStyle, getActivity()),priceStart,priceEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ticketDetailsBuilder.append("￥").append(orderItemsJson.price.toString());

            priceStart = ticketDetailsBuilder.length();
            ticketDetailsBuilder.append(priceSplitter);
            priceEnd = ticketDetailsBuilder.length();
            ticketDetailsBuilder.setSpan(new PriceSpan(priceSplitter,priceStyle, getActivity()),priceStart,priceEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The xN count range is resized to small_text_size.
            itemCountStart = ticketDetailsBuilder.length();
            ticketDetailsBuilder.append("x").append(orderItemsJson.itemCount.toString());
            itemCountEnd = ticketDetailsBuilder.length();

            int normalTextSize = getResources().getDimensionPixelSize(R.dimen.small_text_size);
            TextFormatUtils.applyAbsoluteSize(getActivity(), ticketDetailsBuilder, itemCountStart, itemCountEnd, normalTextSize);
            if(i!=order.orderItems.size()-1){
                ticketDetailsBuilder.append("\n");
            }
        }
        ticketDetailView.setText(ticketDetailsBuilder);
    }

    protected void bindOrderInfo(ActivitiesOrderJson order){
        // Inflates the order layout on the first call only.
        if(null==this.orderCodeView){
            orderInfoStub.setLayoutResource(R.layout.view_activities_attend_sign_up_result_order_info);
            View v = orderInfoStub.inflate();
            this.orderCodeView = (TextView) v.findViewById(R.id.activities_attend_sign_up_result_order_order_code);
            this.paymentWayLayout = v.findViewById(R.id.activities_attend_sign_up_result_order_payment_way_layout);
            this.paymentWayView = (TextView) v.findViewById(R.id.activities_attend_sign_up_result_order_payment_way);
            this.paidTimeLayout = v.findViewById(R.id.activities_attend_sign_up_result_order_paid_time_layout);
            this.paidTimeView = (TextView) v.findViewById(R.id.activities_attend_sign_up_result_order_paid_time);
            this.orderTimeView = (TextView) v.findViewById(R.id.activities_attend_sign_up_result_order_order_time);

        }
        orderCodeView.setText(order.orderCode);

        // The payment row shows only when there is a payment origin; origins other than ALIPAY and
        // WXPAY show the row with blank text.
        if(order.paymentOrigin!=null){
            ViewAlphaUtil.setVisibleForViews(true, paymentWayLayout);
            String paymentWay;
            switch (order.paymentOrigin){
            case ALIPAY:
                    paymentWay = getString(R.string.item_activities_order_payment_way_ali);
                    break;
            case WXPAY:
                    paymentWay = getString(R.string.item_activities_order_payment_way_wx);
                    break;
            default:
                    paymentWay="";
                    break;
            }
            paymentWayView.setText(paymentWay);
        }else{
            ViewAlphaUtil.setVisibleForViews(false, paymentWayLayout);
        }

        // The paid-time row shows only when paymentTime is set, while addTime is formatted
        // unconditionally and must be present.
        if(order.paymentTime!=null){
            ViewAlphaUtil.setVisibleForViews(true, paidTimeLayout);
            paidTimeView.setText(DateUtils2.getDateTimeFormat().format(order.paymentTime));
        }else{
            ViewAlphaUtil.setVisibleForViews(false, paidTimeLayout);
        }

        orderTimeView.setText(DateUtils2.getDateTimeFormat().format(order.addTime));

    }

    @Override
    public void addParams(Map params) {
        // activities is set only by getActivity3, so the activity id is added only after that
        // call.
        if(null!=activities){
            params.put("param_activitiesId", activities.id.toString());
        }
        // The order id is added only after getOrderId has set it, and only when it is positive.
        if(null!=orderId&&orderId>0){
            params.put("param_activitiesOrderId", orderId.toString());
        }
    }

    @Override
    public void setLoading(boolean loading) {
        ViewAlphaUtil.setVisibleForViews(loading, loadingProgress);
    }

    protected void initLoadingIndicator() {
        // Replaces the bar's indeterminate drawable with an orange circular one whose arc stays at
        // 30 degrees or more, fully opaque and started at once; visibility is left to setLoading.
        CircularProgressDrawable.Builder spinnerBuilder = new CircularProgressDrawable.Builder(getActivity());
        spinnerBuilder.color(ContextCompat.getColor(getActivity(), R.color.common_orange));
        spinnerBuilder.minSweepAngle(30);
        CircularProgressDrawable indeterminateSpinnerDrawable = spinnerBuilder.build();
        indeterminateSpinnerDrawable.setAlpha(255);
        loadingProgress.setIndeterminateDrawable(indeterminateSpinnerDrawable);
        indeterminateSpinnerDrawable.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if(null==arguments){
            // closeActivity returns, so onCreateView can still run with resultType null. The
            // switch on resultType is then skipped.
            this.closeActivity();
        }else{
            String resultTypeStr = arguments.getString("resultType");
            // An empty or missing resultType also closes the host, leaving resultType and
            // recommendActivities null.
            if(TextUtils.isEmpty(resultTypeStr)){
                this.closeActivity();
            }else{
                // Enum.valueOf throws IllegalArgumentException for a name that matches no
                // ActivitiesPayStatus constant, so the argument must be an exact constant name.
                this.resultType = ActivitiesPayStatus.valueOf(resultTypeStr);
                this.recommendActivities = arguments.getParcelableArrayList("recommendActivities");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View r = inflater.inflate(R.layout.fragment_activities_attend_sign_up_result, container, false);
        ButterKnife.bind(this, r);

        // Starts from the plain success text, and DEFAULT switches to the needs-verification text.
        // Every non-null status gets the success icon, while a null status keeps the text without
        // an icon.
        String statusDisplay = getString(R.string.alert_msg_attend_sign_up_success);
        if (null != resultType) switch (resultType){
            case DEFAULT:
                statusDisplay = getString(R.string.alert_msg_attend_sign_up_success_need_verify);
                resultStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activities_attend_sign_up_success, 0, 0, 0);
                break;
            default:
                resultStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_activities_attend_sign_up_success, 0, 0, 0);
                statusDisplay = getString(R.string.alert_msg_attend_sign_up_success);
                break;
        }

        resultStatus.setText(statusDisplay);


        // The recommended list stacks from the top, has item animations disabled and uses
        // item_activities_padding for both divider offsets; the adapter receives
        // recommendActivities as parsed, which may be null.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setStackFromEnd(false);
        activitiesList.setLayoutManager(linearLayoutManager);
        activitiesList.setItemAnimator(null);
        int activitiesItemPadding = getResources().getDimensionPixelSize(R.dimen.item_activities_padding);
        activitiesList.addItemDecoration(DividerDecoration.Builder.ofResource(getActivity(), R.color.common_list_divider)
                .setDividerSize(1).setFirstFlag(true).setOffsets(activitiesItemPadding, activitiesItemPadding).setEdgeFlags(true, true).build());
        adapter = new ActivitiesAdapter(this.recommendActivities, this.getRequestManager(), null);
        activitiesList.setAdapter(adapter);

        initLoadingIndicator();

        // Clears the support background tint on both action buttons.
        backAction.setSupportBackgroundTintList(null);
        shareAction.setSupportBackgroundTintList(null);

        if(null!=recommendActivities){
            recommendActivities.size();
        }
        return r;
    }

    @OnClick(R.id.activities_attend_sign_up_result_back_action)
    protected void backToActivitiesDetail(){
        Activity activity = getActivity();
        // Acts only while the host is alive and not finishing: it opens the detail screen for the
        // same activity id, then finishes this screen so back does not return here.
        if(null!= activity &&!activity.isFinishing()) {
            Intent intent = new Intent(activity, ActivitiesDetailActivity.class);
            intent.putExtra("activitiesId", activities.id);
            this.startActivity(intent);
            activity.finish();
        }
    }

    @OnClick(R.id.activities_attend_sign_up_result_share_action)
    protected void shareActivities(){
        // The helper is built once with the share menu and reused by later clicks and by
        // onActivityResult.
        if (shareHelper == null) {
            shareHelper = ShareHelper.forFragment(this, R.menu.menu_share, R.string.share_activities);
        }
        shareHelper.show(activities, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on activities having been filled by getActivity3 before this point.
        this.attendActivitiesLabel.setText(this.activities.title);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share helper gets the result first; only results it does not consume, or any result
        // before sharing was used, reach the superclass.
        if (shareHelper == null || !shareHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
