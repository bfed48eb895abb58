/*
 * Renders one activity order in a list: order code, status, payment way, payment time, order time,
 * price, ticket code, per-item lines and two action buttons. bindItem first sets the status row,
 * then shows or hides each optional row depending on whether its field is present, so a recycled
 * holder never keeps rows from an earlier order. The ticketMode flag given at construction
 * switches both the status wording and the item line layout between ticket sales and paid
 * sign-ups. The comment button shows only when the shared commentFlags map marks the order's id as
 * true. Taps on the comment controls go to an optional listener that receives the holder and the
 * tapped view.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.shop.ActivitiesOrderItemsJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.evretro.entity.json.shop.OrderStatus;
import com.evretro.entity.json.user.Relationship;
import com.evretro.util.DateUtils2;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.Map;

public class ActivitiesOrderHolder extends ItemHolder<ActivitiesOrderJson> {

    @BindView(R.id.item_activities_order_code) TextView orderCode;
    @BindView(R.id.item_activities_order_status_layout) LinearLayout orderStatusLayout;
    @BindView(R.id.item_activities_order_status) TextView orderStatusText;

    @BindView(R.id.item_activities_order_payment_way_layout) LinearLayout orderPaymentWayLayout;
    @BindView(R.id.item_activities_order_payment_way) TextView orderPaymentWay;

    @BindView(R.id.item_activities_order_paid_time_layout) LinearLayout orderPaidTimeLayout;
    @BindView(R.id.item_activities_order_paid_time) TextView orderPaidTime;

    @BindView(R.id.item_activities_order_order_time) TextView orderOrderTime;
    @BindView(R.id.item_activities_order_order_items) TextView orderOrderItems;
    @BindView(R.id.item_activities_order_actions_co) View orderActionsCo;
    @BindView(R.id.item_activities_order_add_comment_action) Button orderAddCommentAction;
    @BindView(R.id.item_activities_order_need_pay_action)Button orderNeedPayAction;
    @BindView(R.id.item_activities_order_price_layout)LinearLayout orderPriceLayout;
    @BindView(R.id.item_activities_order_price) TextView orderPrice;
    @BindView(R.id.item_activities_order_ticket_code_layout) LinearLayout orderTicketCodeLayout;
    @BindView(R.id.item_activities_order_ticket_code) TextView orderTicketCode;

    /**
     * Fixed per holder: true formats items as price and count and uses the ticket wording for
     * received and delivered statuses.
     */
    boolean ticketMode = false;
    /**
     * Keyed by the order id's string form; only a Boolean.TRUE value shows the add-comment button.
     * The map is kept by reference, so changes made by the caller show up on the next bind.
     */
    Map<String, Boolean> commentFlags;
    /**
     * Optional; while null, taps on the comment controls do nothing.
     */
    private OnChildTouchListener actionListener;

    public ActivitiesOrderHolder(ViewGroup parent, boolean ticketMode, Map<String, Boolean> commentFlags) {
        super(R.layout.item_activities_order, parent);
        ButterKnife.bind(this, itemView);
        this.ticketMode = ticketMode;
        this.commentFlags = commentFlags;
    }

    public void setActionListener(OnChildTouchListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void bindItem(ActivitiesOrderJson data, int position) {
        // The status row is handled first and hides itself when the order has no status.
        bindStatus(data);
        orderCode.setText(data.orderCode);

        // ALIPAY and WXPAY get their own labels; any other payment origin keeps the row visible
        // with empty text.
        if (data.paymentOrigin != null) {
            String paymentWayText = "";
            ViewAlphaUtil.setVisibleForViews(true, orderPaymentWayLayout);
            switch (data.paymentOrigin) {
                case ALIPAY: {
                    paymentWayText = itemView.getContext().getString(R.string.item_activities_order_payment_way_ali);
                    break;
                }
                case WXPAY: {
                    paymentWayText = itemView.getContext().getString(R.string.item_activities_order_payment_way_wx);
                    break;
                }
                default: {
                    break;
                }
            }
            orderPaymentWay.setText(paymentWayText);
        } else {
            ViewAlphaUtil.setVisibleForViews(false, orderPaymentWayLayout);
        }

        // The paid-time row appears only when a payment time exists; unlike this field, addTime
        // below is formatted without a null check.
        if (data.paymentTime != null) {
            ViewAlphaUtil.setVisibleForViews(true, orderPaidTimeLayout);
            orderPaidTime.setText(DateUtils2.getDateTimeFormat().format(data.paymentTime));
        } else {
            ViewAlphaUtil.setVisibleForViews(false, orderPaidTimeLayout);
        }

        orderOrderTime.setText(DateUtils2.getDateTimeFormat().format(data.addTime));
        orderPrice.setText("￥"+data.amountPrice);
        buildItemsText(data);
        // The ticket-code row is visible only for a non-empty code, while the text is set either
        // way so an old code is never left behind.
        if (!TextUtils.isEmpty(data.ticketCode)) {
            ViewAlphaUtil.setVisibleForViews(true, orderTicketCodeLayout);
        } else {
            ViewAlphaUtil.setVisibleForViews(false, orderTicketCodeLayout);
        }
        orderTicketCode.setText(data.ticketCode);
        // The pay button shows only while the order status is PAYING.
        boolean showNeedPay=data.orderStatus==OrderStatus.PAYING;
        // The comment button stays hidden if the map is absent, the id has no entry or the entry
        // is false. For example, with flags {"42": true}, order 42 shows it and order 43 does not.
        // The id is converted with toString, so it has to be non-null.
        boolean showAddComment = commentFlags != null &&
                Boolean.TRUE.equals(commentFlags.get(data.id.toString()));
        ViewAlphaUtil.setVisibleForViews(showNeedPay,orderNeedPayAction);
        ViewAlphaUtil.setVisibleForViews(showAddComment,orderAddCommentAction);
    }

    /**
     * The row layout and the button both go through this, so the listener gets the same callback
     * whichever of the two is tapped.
     */
    @OnClick({R.id.item_activities_order_add_comment_layout,R.id.item_activities_order_add_comment_action})
    protected void navigateAddComment(View child) {
        if (actionListener != null) {
            actionListener.onChildTouch(this, child);
        }
    }

    /**
     * Builds one line per order item, separated by newlines with none after the last. In ticket
     * mode a line reads price label, ":￥", the price, a space, amount label, ":" and the count.
     * Otherwise it reads the member's name, or the "me" string when the relation is ME, then the
     * price part. An item without a family member adds no text but still gets its newline. A null
     * item list leaves the text empty, which clears the previous order's lines.
     */
    private void buildItemsText(ActivitiesOrderJson data) {
        SpannableStringBuilder orderItemsTemp = new SpannableStringBuilder();
        if (data.orderItems != null) {
            Context context = itemView.getContext();
            for (int i = 0; i < data.orderItems.size(); i++) {
                ActivitiesOrderItemsJson item = data.orderItems.get(i);

                //活动件出售
                if(ticketMode) {
                    //订单价格
                    orderItemsTemp.append(context.getString(R.string.item_activities_order_price_price)).append(":￥");
                    orderItemsTemp.append(item.price.toString());
                    orderItemsTemp.append(" ");
                    //订单数量
                    orderItemsTemp.append(context.getString(
                            R.string.item_activities_order_price_amount)).append(":");
                    orderItemsTemp.append(item.itemCount.toString());
                }else {//活动收费报名
                    if (item.familyMember != null) {
                        String userNickname = item.familyMember.relation == Relationship.ME ?
                                context.getString(R.string.me) : item.familyMember.name;
                        orderItemsTemp.append(userNickname);
                        orderItemsTemp.append(" ");
                        //订单价格
                        orderItemsTemp.append(context.getString(R.string.item_activities_order_price_price)).append(":￥");
                        orderItemsTemp.append(item.price.toString());
                    }
                }
                if (i < data.orderItems.size() - 1) {
                    orderItemsTemp.append("\n");
                }
            }
        }
        orderOrderItems.setText(orderItemsTemp);
    }


    /**
     * Sets the status text and its color, resetting the color to grey on every bind so orange from
     * a PAYING order is not carried over. RECEIVED and DELIVERED depend on ticketMode, EXPIRED and
     * CANCEL share the cancel text, and a status outside the listed cases shows empty grey text. A
     * null status hides the whole row.
     */
    private void bindStatus(ActivitiesOrderJson data) {
        if (data.orderStatus != null) {
            Context context = itemView.getContext();
            String orderStatusString = "";
            ViewAlphaUtil.setVisibleForViews(true, orderStatusLayout);
            int statusTextColor = ContextCompat.getColor(context,R.color.common_text_gray);
            switch (data.orderStatus) {
                case RECEIVED: {
                    orderStatusString = (ticketMode ?
                            context.getString(R.string.item_activities_order_status_received_ticket) :
                            context.getString(R.string.item_activities_order_status_received));
                    break;
                }
                case DELIVERED: {
                    orderStatusString = (ticketMode ?
                            context.getString(R.string.item_activities_order_status_delivered_ticket) :
                            context.getString(R.string.item_activities_order_status_delivered));
                    break;
                }
                case UNFILLED: {
                    orderStatusString = context.getString(R.string.item_activities_order_status_unfilled);
                    break;
                }
                case PAID: {
                    orderStatusString = context.getString(R.string.item_activities_order_status_paid);
                    break;
                }
                case PAYING: {
                    statusTextColor = ContextCompat.getColor(context,R.color.common_orange);
                    orderStatusString = context.getString(R.string.item_activities_order_status_paying);
                    break;
                }
                case EXPIRED:
                case CANCEL: {
                    orderStatusString = context.getString(R.string.item_activities_order_status_cancel);
                    break;
                }
                case REFUND: {
                    orderStatusString = context.getString(R.string.item_activities_order_status_refund);
                    break;
                }
                default: {
                    break;
                }
            }
            orderStatusText.setTextColor(statusTextColor);
            orderStatusText.setText(orderStatusString);
        } else {
            ViewAlphaUtil.setVisibleForViews(false, orderStatusLayout);
        }
    }

}
