/*
 * Binds one activity order into a list row: the creator's avatar and nickname, the first activity
 * image as cover, the title, a date-range label, the total fee, and a status text whose colour and
 * action buttons depend on the order status. ButterKnife fills the view fields in the constructor,
 * and bindItem then runs once per bind. Clicks on the pay, cancel, contact and share buttons all
 * go to one handler. That handler passes this holder and the clicked view to the
 * OnChildTouchListener from setListener, so one listener can tell both the row and the button.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.evretro.util.DisplayHelper;
import com.almenix.lib.util.CollectionUtils;

import android.support.v4.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

public class UserActivitiesOrderHolder extends AbstractGlideHolder<ActivitiesOrderJson> {

    @BindView(R.id.item_user_activities_order_ac_cr_avatar)
    ImageView acCrAvatar;
    @BindView(R.id.item_user_activities_order_ac_cr_nick)
    TextView acCrNick;
    @BindView(R.id.item_user_activities_order_status)
    TextView status;
    @BindView(R.id.item_user_activities_order_action_pay)
    View actionPay;
    @BindView(R.id.item_user_activities_order_action_cancel)
    View actionCancel;
    @BindView(R.id.item_user_activities_order_action_contact)
    View actionContact;
    /**
     * This view's visibility is set in every branch of the status switch in bindItem, while the
     * four action buttons are only set in some branches.
     */
    @BindView(R.id.item_user_activities_order_action_con)
    View actionCon;
    @BindView(R.id.item_user_activities_order_ac_cover)
    ImageView acCover;
    @BindView(R.id.item_user_activities_order_ac_title)
    TextView acTitle;
    @BindView(R.id.item_user_activities_order_ac_time_range)
    TextView acTimeRange;
    @BindView(R.id.item_user_activities_order_total_fee)
    TextView totalFee;
    @BindView(R.id.item_user_activities_order_action_share)
    View actionShare;

    /**
     * Stays null until setListener is called; while it is null, action clicks do nothing.
     */
    private OnChildTouchListener listener;

    /**
     * Builds the time-range text for an activity. It returns "" when the start date is null. With no
     * end date it gives start year.month plus the no-end label, e.g. "2016.3-" followed by that
     * label. When both dates fall in the current year it gives month.day, e.g. "3.5-4.2".
     * Otherwise it gives year.month, e.g. "2015.11-2016.2".
     */
    private static String formatDateRange(Context c, ActivitiesJson activities) {
        Date startTime = activities.startTime, endTime = activities.endTime;
        // The label is read before the null check, so it is fetched even when the method returns
        // "".
        String noEndTitle = c.getString(R.string.item_user_activities_order_ac_no_end);
        if (startTime == null) {
            return "";
        } else {
            Calendar from = Calendar.getInstance();
            from.setTime(startTime);
            // to is null exactly when endTime is null, which picks the open-ended format below.
            Calendar to = endTime == null ? null : Calendar.getInstance();
            if (to == null) {
                return formatYearMonth(from) + "-" + noEndTitle;
            } else {
                to.setTime(endTime);
                // nowYear comes from the device clock at bind time, so the same dates can format
                // differently in another year.
                final int fromYear = from.get(Calendar.YEAR), toYear = to.get(Calendar.YEAR),
                        nowYear = Calendar.getInstance().get(Calendar.YEAR);
                // Example: start 2016-03-05 and end 2016-04-02, bound during 2016, gives
                // "3.5-4.2". Bound during 2017, the same dates give "2016.3-2016.4".
                if (fromYear == toYear) {
                    if (fromYear == nowYear) {
                        return formatMonthDay(from) + "-" + formatMonthDay(to);
                    } else {
                        return formatYearMonth(from) + "-" + formatYearMonth(to);
                    }
                } else {
                    // Example: start 2015-11-20 and end 2016-02-01 gives "2015.11-2016.2",
                    // whatever the current year.
                    return formatYearMonth(from) + "-" + formatYearMonth(to);
                }
            }
        }
    }

    private static String formatYearMonth(Calendar calendar) {
        // Calendar.MONTH is zero-based, so 1 is added, and there is no zero padding: March 2016
        // gives "2016.3".
        return String.valueOf(calendar.get(Calendar.YEAR)) + "." + String.valueOf(calendar.get(Calendar.MONTH) + 1);
    }

    private static String formatMonthDay(Calendar calendar) {
        // Same zero-based month shift with no padding: 5 March gives "3.5".
        return String.valueOf(calendar.get(Calendar.MONTH) + 1) + "." + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Inflates the row layout through the superclass first, because ButterKnife.bind needs
     * itemView to exist before it can find the bound views.
     */
    public UserActivitiesOrderHolder(ViewGroup parent, RequestManager glide) {
        super(R.layout.item_user_activities_order, parent, glide);
        ButterKnife.bind(this, itemView);
    }

    public void setListener(OnChildTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(ActivitiesOrderJson data, int position) {
        Context c = itemView.getContext();
        // data.activities and its user must be non-null, since they are dereferenced without
        // checks here and below.
        DisplayHelper.loadAvatar(DisplayHelper.toImageUrl(data.activities.user.avatar), acCrAvatar, imageManager);
        acCrNick.setText(data.activities.user.nickName);
        imageManager
                .load(DisplayHelper.toSmallPicUrl(CollectionUtils.get(data.activities.images, 0)))
                .asBitmap()
                .placeholder(R.color.common_image_placeholder)
                .error(R.color.common_image_placeholder)
                .into(acCover);
        acTitle.setText(data.activities.title);
        acTimeRange.setText(formatDateRange(c, data.activities));
        // Prefixes the yuan sign to DisplayHelper's number text for amountPrice.
        totalFee.setText("¥" + DisplayHelper.numberToString(data.amountPrice));
        String statusStr;
        // Gray is the default; only the pending-payment branch and the not-yet-over paid branch
        // switch to orange.
        int color = ContextCompat.getColor(c, R.color.common_text_gray);
        switch (data.orderStatus) {
            // Pending payment shows pay and cancel and hides contact and share.
            case ORDER:
            case PAYING:
                color = ContextCompat.getColor(c, R.color.common_orange);
                statusStr = c.getString(R.string.item_activities_order_status_paying);
                actionCon.setVisibility(View.VISIBLE);
                actionPay.setVisibility(View.VISIBLE);
                actionCancel.setVisibility(View.VISIBLE);
                actionContact.setVisibility(View.GONE);
                actionShare.setVisibility(View.GONE);
                break;
            case PAID:
            case REFUND:
            case REFUNDING:
            case UNFILLED:
            case DELIVERED:
                // time status 3: the activity is already over
                if (data.activities.activitiesTimeStatus == 3) {
                    statusStr = c.getString(R.string.item_activities_order_status_expired);
                    actionCon.setVisibility(View.GONE);
                } else {
                    color = ContextCompat.getColor(c, R.color.common_orange);
                    statusStr = c.getString(R.string.item_activities_order_status_travel);
                    actionCon.setVisibility(View.VISIBLE);
                    actionPay.setVisibility(View.GONE);
                    actionCancel.setVisibility(View.GONE);
                    actionContact.setVisibility(View.VISIBLE);
                    actionShare.setVisibility(View.VISIBLE);
                }
                break;
            case RECEIVED:
                statusStr = c.getString(R.string.item_activities_order_status_traveled);
                actionCon.setVisibility(View.GONE);
                break;
            case CANCEL:
            case EXPIRED:
                statusStr = c.getString(R.string.item_activities_order_status_cancel);
                actionCon.setVisibility(View.GONE);
                break;
            // Any status not listed above shows the expired text if the activity is over, and
            // otherwise shows an empty status.
            default: {
                if (data.activities.activitiesTimeStatus == 3) {
                    statusStr = c.getString(R.string.item_activities_order_status_expired);
                } else {
                    statusStr = "";
                }
                actionCon.setVisibility(View.GONE);
            }
        }
        // statusStr is assigned on every switch path, so both setters always run with a value
        // chosen above.
        status.setTextColor(color);
        status.setText(statusStr);
    }

    /**
     * actionCon is not in this list, so a click on it does not reach the listener.
     */
    @OnClick({R.id.item_user_activities_order_action_cancel, R.id.item_user_activities_order_action_contact, R.id.item_user_activities_order_action_share, R.id.item_user_activities_order_action_pay})
    protected void handleActionClick(View v) {
        if (listener != null) {
            listener.onChildTouch(this, v);
        }
    }

}
