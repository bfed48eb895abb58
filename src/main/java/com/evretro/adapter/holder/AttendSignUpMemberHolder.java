/*
 * Binds one family-member row in an attendance sign-up list: a checkbox, a name and a tip line.
 * When the activity has price info, it also inflates an extra section with two horizontal price
 * pickers (ticket and insurance) and real-name and ID-card fields. Checked state and chosen price
 * indexes live in SparseBooleanArray and SparseIntArray maps keyed by position and shared with
 * whoever built the holder. A recycled holder therefore keeps no state of its own, and bindItem
 * restores it from those maps each time. Picking a price writes the index into the matching map
 * and, for checked rows, posts PositionEvent then DismissEvent on the default EventBus. Typed
 * names and ID numbers are copied straight onto the bound FamilyMembersJson.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.adapter.ActivitiesPriceAdapter;
import com.evretro.adapter.listener.OnChildLongClickListener;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesPriceJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Relationship;
import com.evretro.event.activity.DismissEvent;
import com.evretro.event.activity.PositionEvent;
import com.evretro.util.IdCardValidator;
import com.evretro.util.StringUtils;
import com.evretro.util.TextFormatUtils;
import com.evretro.widget.SimpleTextWatcher;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The price and identity views are created only when the activity had price info at construction.
 * In this class they are reached only under hasPrices, after a null check, or from listeners
 * installed when hasPrices is true.
 */
public class AttendSignUpMemberHolder extends AbstractItemHolder<FamilyMembersJson> {

    @BindView(R.id.item_family_member_check_mark)
    public CheckBox familyMemberCheckMark;
    @BindView(R.id.item_family_member_name)
    TextView familyMemberName;
    @BindView(R.id.item_family_member_tip)
    TextView familyMemberTip;
    @BindView(R.id.item_family_member_action_del)
    Button actionDel;
    @BindView(R.id.attend_sign_up_member_layout)
    public View memberLayout;
    /**
     * When false, an unchecked row's checkbox is disabled whatever the member's age; a row that is
     * already checked stays enabled.
     */
    boolean selectable;

    ActivitiesJson activity;

    /**
     * Fixed at construction from activity.hasPriceInfo; a null value counts as false.
     */
    boolean hasPrices;
    //签到列表中不可见的item会被回收，该数据保存所有的勾选状态，需要重新绑定该item
    SparseBooleanArray checkedStates;
    /**
     * Ticket price index chosen for each row position; a missing entry reads as 0, the first
     * price.
     */
    SparseIntArray priceIndexes;
    /**
     * Insurance price index for each row position, read with the same default of 0.
     */
    SparseIntArray insurancePriceIndexes;

    /**
     * Inflated from extraStub only when hasPrices is true; ViewAlphaUtil shows or hides it as a
     * whole in bindItem.
     */
    View extraView;
    View pricesLayout;
    TextView pricesLabel;
    RecyclerView pricesList;

    View insurancePricesLayout;
    TextView insurancePricesLabel;
    RecyclerView insurancePricesList;

    @BindView(R.id.attend_sign_up_member_extra_stub)
    ViewStub extraStub;
    public TextInputLayout realNameLayout;
    EditText realName;
    public TextInputLayout idCardLayout;
    EditText idCard;

    public ActivitiesPriceAdapter pricesAdapter;
    public ActivitiesPriceAdapter insurancePricesAdapter;

    /**
     * Holds the real-name and ID-card fields; it is visible only when the member's insurance price
     * list is non-empty.
     */
    View extraInfoLayout;

    /**
     * Receives delete-button clicks, reported as onChildLongClick with this holder and the clicked
     * view.
     */
    OnChildLongClickListener callback;

    /**
     * The three maps and the callback are stored as references, so writes made through this holder
     * land in the caller's objects.
     */
    public AttendSignUpMemberHolder(ViewGroup parent,
                                    ActivitiesJson activity,
                                    SparseIntArray priceIndexes,
                                    SparseIntArray insurancePriceIndexes,
                                    SparseBooleanArray checkedStates,
                                    OnChildLongClickListener callback) {
        super(R.layout.item_activities_atten_sign_up_member, parent);
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        this.hasPrices = Boolean.TRUE.equals(activity.hasPriceInfo);
        this.checkedStates = checkedStates;
        this.priceIndexes = priceIndexes;
        this.insurancePriceIndexes = insurancePriceIndexes;

        if (hasPrices) {
            // A ViewStub can be inflated only once, and this holder inflates it here, so the extra
            // views exist for the holder's whole life.
            extraView = extraStub.inflate();
            pricesLayout = extraView.findViewById(R.id.attend_sign_up_member_prices_layout);
            pricesLabel = (TextView) extraView.findViewById(R.id.attend_sign_up_member_prices_label);
            pricesList = (RecyclerView) extraView.findViewById(R.id.attend_sign_up_member_prices);

            // The same pixel spacing serves as the divider size in both price lists.
            int spacing = itemView.getResources().getDimensionPixelSize(R.dimen.medium_spacing);
            {
                LinearLayoutManager lm = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
                // Auto-measure lets the RecyclerView size itself to its items inside the row.
                lm.setAutoMeasureEnabled(true);
                pricesList.setLayoutManager(lm);
                pricesList.addItemDecoration(DividerDecoration.Builder.ofDrawable(null).setDividerSize(spacing).build());
                pricesList.setItemAnimator(null);
            }

            insurancePricesLayout = extraView.findViewById(R.id.attend_sign_up_member_insurance_prices_layout);
            insurancePricesLabel = (TextView) extraView.findViewById(R.id.attend_sign_up_member_insurance_prices_label);
            insurancePricesList = (RecyclerView) extraView.findViewById(R.id.attend_sign_up_member_insurance_prices);
            insurancePricesList.setItemAnimator(null);
            {
                LinearLayoutManager lm = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
                lm.setAutoMeasureEnabled(true);
                insurancePricesList.setLayoutManager(lm);
                insurancePricesList.addItemDecoration(DividerDecoration.Builder.ofDrawable(null).setDividerSize(spacing).build());
            }

            realNameLayout = (TextInputLayout) extraView.findViewById(R.id.attend_sign_up_member_real_name_layout);
            realName = (EditText) realNameLayout.findViewById(R.id.attend_sign_up_member_real_name);
            // Every text change copies the whole field onto the bound member through syncRealName.
            realName.addTextChangedListener(
                    new SimpleTextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            syncRealName();
                        }
                    }
            );

            idCardLayout = (TextInputLayout) extraView.findViewById(R.id.attend_sign_up_member_idcard_layout);
            idCard = (EditText) idCardLayout.findViewById(R.id.attend_sign_up_member_idcard);
            idCard.addTextChangedListener(
                    new SimpleTextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            syncIdCard();
                        }
                    }
            );
            // 票价适配器
            pricesAdapter = new ActivitiesPriceAdapter(null);
            pricesAdapter.setOnPriceSelectedListener(
                    new ActivitiesPriceAdapter.OnPriceSelectedListener() {
                        @Override
                        public void onPriceSelected(int position) {
                            // The position here is the index inside the price list; savePrice
                            // pairs it with the row's bound position.
                            savePrice(priceIndexes, position);
                        }
                    }
            );
            pricesList.setAdapter(pricesAdapter);
            // 保险价格适配器
            insurancePricesAdapter = new ActivitiesPriceAdapter(null);
            insurancePricesAdapter.setOnPriceSelectedListener(
                    new ActivitiesPriceAdapter.OnPriceSelectedListener() {
                        @Override
                        public void onPriceSelected(int position) {
                            savePrice(insurancePriceIndexes, position);
                        }
                    }
            );
            insurancePricesList.setAdapter(insurancePricesAdapter);

            // With FOCUS_AFTER_DESCENDANTS, the swipe layout takes focus only if none of its
            // children, such as the two EditTexts, want it.
            this.swipeLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            extraInfoLayout = extraView.findViewById(R.id.attend_sign_up_member_extra_info_layout);
        }
        this.callback = callback;
    }

    /**
     * Stores the picked price index under the row's bound position, and ignores a negative bound
     * position. Unchecked rows keep their choice silently until bindItem reads it back. For
     * example, if row 3 is checked and the user picks the second price, priceIndexes gets 3 mapped
     * to 1, then PositionEvent(3) and DismissEvent are posted in that order.
     */
    private void savePrice(SparseIntArray prices, int position) {
        int currentPosition = getBindPosition();
        if (currentPosition > -1) {
            //存储票种
            prices.put(currentPosition, position);
            //已勾选时发送更新事件
            if (checkedStates.get(currentPosition, false)) {
                EventBus.getDefault().post(new PositionEvent(currentPosition));
                EventBus.getDefault().post(new DismissEvent());
            }
        }
    }

    /**
     * isInsurance chooses which list and adapter to use; the locals shadow the fields of the same
     * names. The pricesLayout argument, not the field, is the view that gets shown or hidden. The
     * adapter is cleared first, so a recycled holder never keeps the previous row's prices, even
     * when the new list is null or empty and the layout goes to GONE.
     */
    private void bindPrices(boolean isInsurance, int position, View pricesLayout, ArrayList<ActivitiesPriceJson> childPrices) {
        RecyclerView pricesList;
        ActivitiesPriceAdapter pricesAdapter;
        if (isInsurance) {
            pricesList = insurancePricesList;
            pricesAdapter = insurancePricesAdapter;
        } else {
            pricesList = this.pricesList;
            pricesAdapter = this.pricesAdapter;
        }
        pricesAdapter.clearItems();
        if (childPrices != null && childPrices.size() != 0) {
            pricesLayout.setVisibility(View.VISIBLE);
            pricesAdapter.addAll(childPrices);
            //不勾选也可以切换价格(包括保险)
            int selectedPos = (isInsurance ? insurancePriceIndexes : priceIndexes).get(position, 0);
            pricesAdapter.setSelectedPosition(selectedPos);
            // Scrolls the horizontal list so the restored selection is on screen.
            pricesList.scrollToPosition(selectedPos);
        } else {
            pricesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When forceAgeLimit is null or false, every member is eligible. With it, adults are always
     * eligible and children only within ageFrom to ageTo inclusive. A null or negative bound
     * leaves that side open, as 0 or Integer.MAX_VALUE. For example, with a minimum child age of
     * 3, no maximum and the limit forced, a child aged 2 fails and one aged 10 passes.
     */
    private boolean isAgeEligible(FamilyMembersJson member, boolean isChild) {
        int ageFrom, ageTo;
        ageFrom = (activity.minChildAge != null && activity.minChildAge >= 0) ? activity.minChildAge : 0;
        ageTo = (activity.maxChildAge != null && activity.maxChildAge >= 0) ? activity.maxChildAge : Integer.MAX_VALUE;
        return !Boolean.TRUE.equals(activity.forceAgeLimit) || (Boolean.TRUE.equals(activity.forceAgeLimit) && (!isChild || member.age >= ageFrom && member.age <= ageTo));
    }


    /**
     * An unchecked row gets null tip text. A checked row gets the price label and formatted ticket
     * price, then " + " when pricesAdapter exists, then the insurance label and formatted price.
     * The result passes through TextFormatUtils.applyColorToNumbers. State is looked up by
     * getAdapterPosition, and each price comes from the stored index, defaulting to 0.
     */
    private void updatePriceTip() {
        Context context = itemView.getContext();
        int position = getAdapterPosition();
        CharSequence text = null;
        if (checkedStates.get(position, false)) {
            SpannableStringBuilder priceTip = new SpannableStringBuilder();
            if (pricesAdapter != null && pricesAdapter.getItemCount() > 0) {
                priceTip.append(context.getString(R.string.attend_sign_up_tip_price))
                        .append(TextFormatUtils.formatDouble(pricesAdapter.getItem(priceIndexes.get(position, 0)).price));
            }
            if (insurancePricesAdapter != null && insurancePricesAdapter.getItemCount() > 0) {
                if (pricesAdapter != null) {
                    priceTip.append(" + ");
                }
                priceTip.append(context.getString(R.string.attend_sign_up_tip_insurance_price))
                        .append(TextFormatUtils.formatDouble(insurancePricesAdapter.getItem(insurancePriceIndexes.get(position, 0)).price));
            }
            text = TextFormatUtils.applyColorToNumbers(itemView.getContext(), priceTip);
        }
        this.familyMemberTip.setText(text);
    }


    /**
     * Does nothing when no callback was supplied.
     */
    @OnClick(R.id.item_family_member_action_del)
    public void delFamilyMember(View view) {
        if (callback != null) {
            callback.onChildLongClick(this, view);
        }
    }

    /**
     * Copies the full field text even when it is blank. An error is cleared only once the text is
     * non-blank, and nothing here sets one. Does nothing when no item is bound.
     */
    protected void syncRealName() {
        FamilyMembersJson boundMember = getBoundItem();
        if (boundMember != null) {
            boundMember.realName = realName.getText().toString();
            if (!StringUtils.isBlank(realName.getText())) {
                realNameLayout.setError(null);
            }
        }
    }

    /**
     * Restores the checked state before enabled is computed, because a checked row stays enabled
     * regardless of age. For example, an unchecked child aged 2, under a forced limit of 3 to 12
     * in a selectable list, gets a disabled checkbox and the age-not-fit tip.
     */
    @Override
    protected void bindItem(FamilyMembersJson item, int position) {
        Context context = itemView.getContext();

        boolean isChild = item.isChild;

        boolean ageEligible = isAgeEligible(item, isChild);
        familyMemberCheckMark.setChecked(checkedStates.get(position, false));
        // 根据年龄判断该家庭成员是否有效
        familyMemberCheckMark.setEnabled(familyMemberCheckMark.isChecked() || (selectable && (ageEligible)));

        // Only disabled child rows get this tip here; for rows with price info, updatePriceTip
        // below sets the final tip text.
        if (!familyMemberCheckMark.isEnabled() && isChild) {
            familyMemberTip.setText(R.string.attend_sign_up_tip_age_not_fit);
        }
        // The user's own entry shows the localized "me" string instead of the stored name.
        familyMemberName.setText(item.relation == Relationship.ME ? context.getString(R.string.me) : item.name);

        if (hasPrices) {
            // Holds the insurance list for the member's age group, which alone decides whether the
            // identity fields appear.
            List<ActivitiesPriceJson> showPrices;
            if (isChild) {
                bindPrices(
                        false,
                        position,
                        pricesLayout,
                        activity.childPrices);
                bindPrices(
                        true,
                        position,
                        insurancePricesLayout,
                        activity.childInsurancePrices);
                showPrices = activity.childInsurancePrices;
            } else {
                bindPrices(
                        false,
                        position,
                        pricesLayout,
                        activity.adultPrices);
                bindPrices(
                        true,
                        position,
                        insurancePricesLayout,
                        activity.adultInsurancePrices);
                showPrices = activity.adultInsurancePrices;
            }

            if (showPrices != null && !showPrices.isEmpty()) {
                extraInfoLayout.setVisibility(View.VISIBLE);

                // Fills the fields from the bound member, whose values the text watchers keep up
                // to date.
                realName.setText(item.realName);
                idCard.setText(item.idCard);

                // setText moves the caret, so a focused field gets its caret put back at the end
                // of the text.
                if (realName.hasFocus()) {
                    realName.setSelection(realName.getText().length());
                }

                if (idCard.hasFocus()) {
                    idCard.setSelection(idCard.getText().length());
                }

                // The extra section shows only for checked rows.
                ViewAlphaUtil.setVisibleForViews(familyMemberCheckMark.isChecked(), extraView);
            } else {
                extraInfoLayout.setVisibility(View.GONE);
                // With no insurance prices, the section still follows the checked state if ticket
                // prices are shown; otherwise it is hidden.
                if (pricesLayout.getVisibility() == View.VISIBLE) {
                    ViewAlphaUtil.setVisibleForViews(familyMemberCheckMark.isChecked(), extraView);
                } else {
                    ViewAlphaUtil.setVisibleForViews(false, extraView);
                }
            }

            // Runs after the checked state and price selections are restored, and sets the tip for
            // rows with price info.
            updatePriceTip();

            // Swiping is turned off for the user's own row and for checked rows.
            swipeLayout.setSwipeEnabled(item.relation != Relationship.ME && !familyMemberCheckMark.isChecked());
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Copies the full field text. The error is cleared only when IdCardValidator accepts the
     * value, so invalid text keeps any existing error.
     */
    protected void syncIdCard() {
        FamilyMembersJson boundMember = getBoundItem();
        if (boundMember != null) {
            boundMember.idCard = idCard.getText().toString();
            if (IdCardValidator.isValid(boundMember.idCard)) {
                idCardLayout.setError(null);
            }
        }
    }
}
