/*
 * Binds one ticket-type row with minus and add buttons and an editable count. Counts are kept in a
 * shared SparseArrayCompat keyed by bind position, so bindItem restores them on recycled rows. The
 * buttons only rewrite the count text. The after-text-changed handler then validates the count,
 * clamps it to the remaining tickets (totalNum minus soldNum), stores it, and posts PositionEvent
 * and DismissEvent. updateButtons keeps the enabled state and the "left" label in step with each
 * count.
 */
package com.evretro.adapter.holder;

import android.support.v4.util.SparseArrayCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesTicketPriceJson;
import com.evretro.event.activity.DismissEvent;
import com.evretro.event.activity.PositionEvent;
import com.evretro.util.TextFormatUtils;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import org.greenrobot.eventbus.EventBus;

public class AttendSignUpTicketHolder extends ItemHolder<ActivitiesTicketPriceJson> {

    @BindView(R.id.item_activities_attend_sign_up_ticket_desc)
    TextView ticketDesc;
    @BindView(R.id.item_activities_attend_sign_up_ticket_minus)
    ImageView ticketMinus;
    @BindView(R.id.item_activities_attend_sign_up_ticket_num)
    public EditText ticketNum;
    @BindView(R.id.item_activities_attend_sign_up_ticket_add)
    ImageView ticketAdd;
    @BindView(R.id.item_activities_attend_sign_up_ticket_left)
    TextView ticketLeft;

    /**
     * Shared ticket counts per position; a missing entry reads as 0.
     */
    SparseArrayCompat<Long> countStore;

    public AttendSignUpTicketHolder(ViewGroup parent, SparseArrayCompat<Long> countStore) {
        super(R.layout.item_activities_attend_sign_up_ticket, parent);
        ButterKnife.bind(this, itemView);
        this.countStore = countStore;

    }

    /**
     * Adds or subtracts one from the number in the field and sets it back, which triggers
     * onTicketNumChanged to store it. Non-numeric text is left alone. For example, with limit 5
     * and text "4", add gives 5, turns add off and shows 0 left.
     */
    @OnClick({R.id.item_activities_attend_sign_up_ticket_add, R.id.item_activities_attend_sign_up_ticket_minus})
    protected void changeNum(View view){
        boolean additional=view.getId()==R.id.item_activities_attend_sign_up_ticket_add;
        ActivitiesTicketPriceJson item=getBoundItem();
        if(item!=null){
            CharSequence numfield=ticketNum.getText();
            try {
                long limit=item.totalNum-item.soldNum;
                long num=Long.parseLong(numfield.toString());
                num=additional?num+1:num-1;
                updateButtons(limit,num);
                ticketNum.setText(String.valueOf(num));
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Minus is off only at zero; add is off when num equals the limit exactly. With limit 0 and
     * num 0, both are off. The label shows limit minus num.
     */
    private void updateButtons(long limit, long num) {
        if (num == 0) {
            ticketMinus.setEnabled(false);
            ticketAdd.setEnabled(num == limit ? false : true);
        } else {
            if (num == limit) {
                ticketAdd.setEnabled(false);
            } else {
                ticketAdd.setEnabled(true);
            }
            ticketMinus.setEnabled(true);
        }

        ticketLeft.setText(itemView.getContext().getString(R.string.activities_attend_ticket_num_left_format, String.valueOf(limit - num)));
    }

    /**
     * Acts only when the typed number differs from the stored one. A negative number restores the
     * old text. A number above the limit is replaced by the limit, for example 7 becomes 3 when
     * limit is 3. Each setText here re-enters this handler. For the clamp, that nested call runs
     * before the put on the next line, so it stores the limit and posts events itself. For the
     * negative case, the nested call sees the stored value and stops.
     */
    @OnTextChanged(value = R.id.item_activities_attend_sign_up_ticket_num, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onTicketNumChanged() {
        ActivitiesTicketPriceJson item = getBoundItem();
        if (item != null) {
            int position = getBindPosition();
            CharSequence numfield = ticketNum.getText();
            try {
                long num = Long.parseLong(numfield.toString());
                long oldNum = countStore.get(position, 0L);
                long limit = item.totalNum - item.soldNum;
                if (num != oldNum) {
                    if (num < 0) {
                        ticketNum.setText(String.valueOf(oldNum));
                    } else {
                        if (num > limit) {
                            ticketNum.setText(String.valueOf(limit));
                            countStore.put(position, limit);
                        } else {
                            countStore.put(position, num);
                        }
                    }
                    EventBus.getDefault().post(new PositionEvent(position));
                    EventBus.getDefault().post(new DismissEvent());
                }
            } catch (NumberFormatException e) {
                // Empty or non-numeric text becomes "0", which re-enters this handler and stores 0
                // if the stored count differs.
                ticketNum.setText(String.valueOf(0));
            }
        }
    }

    /**
     * The description shows the price after a yuan sign in parentheses. When countStore is null,
     * the count, buttons and label are left as they were.
     */
    @Override
    protected void bindItem(ActivitiesTicketPriceJson item, int position) {
        ticketDesc.setText(item.description + "(￥" + TextFormatUtils.formatDouble(item.price) + ")");
        if (countStore != null) {
            long num = countStore.get(position, 0L);
            ticketNum.setText(num + "");
            updateButtons(item.totalNum - item.soldNum, num);
        }
    }
}
