/*
 * Lets the user check family members to sign up for an activity while enforcing the activity's
 * sign-up quota. When the activity has price info, it also tracks per-member price choices,
 * validates names and ID cards, and sums the total price. checkedMembers and the two price-index
 * arrays are shared with every holder, which reads them and may write to them. getSelectionStats
 * fills errorFields, and showErrors reads that on bind. fillForm copies the checked members, and
 * their chosen price and insurance ids, into an ActivitiesAttendFormJson.
 */
package com.evretro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.R;
import com.evretro.adapter.holder.AttendSignUpMemberHolder;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendFormMemberJson;
import com.evretro.entity.json.activities.ActivitiesAudience;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesPriceJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.event.activity.DismissEvent;
import com.evretro.adapter.listener.OnChildLongClickListener;
import com.evretro.util.IdCardValidator;
import com.evretro.util.StringUtils;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AttendSignUpMemberAdapter extends RecyclerListAdapter<FamilyMembersJson, AttendSignUpMemberHolder> {
    /**
     * Maps a row position to the index of its chosen base price; a missing entry reads as index 0.
     * Created only when formEnabled, otherwise null.
     */
    SparseIntArray priceIndex;

    /**
     * Maps a row position to the index of its chosen insurance price, with 0 as the default. Like
     * priceIndex, it is null when formEnabled is false.
     */
    SparseIntArray extraPriceIndex;

    ActivitiesJson activities;

    OnChildLongClickListener callback;

    /**
     * Entries stay after unchecking, holding false, so size() is not the number of checked
     * members; always test valueAt.
     */
    SparseBooleanArray checkedMembers;

    boolean formEnabled;

    /**
     * 最大可报名数量,不限时值为Integer.MAX_VALUE
     */
    int limit;

    /**
     * 限制人员类型,默认按户
     */
    ActivitiesAudience memberType;

    /**
     * 已报名数量(针对限制人员类型)包括本次报名
     */
    int count;

    /**
     * True only while bindItem runs. getSelectionStats then skips its notifyItemChanged calls, so
     * the adapter is not notified in the middle of a bind.
     */
    boolean binding = false;

    /**
     * Maps a row position to the view ids of its invalid fields. It is cleared and rebuilt by each
     * getSelectionStats call when formEnabled.
     */
    SparseArray<List<Integer>> errorFields;


    public AttendSignUpMemberAdapter(List<FamilyMembersJson> items, ActivitiesJson activities, OnChildLongClickListener callback) {
        super(items);
        // Only an explicit TRUE enables the form; a null hasPriceInfo counts as false.
        formEnabled = Boolean.TRUE.equals(activities.hasPriceInfo);
        this.activities = activities;
        if (formEnabled) {
            priceIndex = new SparseIntArray();
            extraPriceIndex = new SparseIntArray();
            errorFields = new SparseArray<>();
        }
        checkedMembers = new SparseBooleanArray();
        // A userLimit of -1 or null means no limit, which becomes Integer.MAX_VALUE so that limit
        // - count stays positive.
        limit = activities.userLimit == null || activities.userLimit < 0 ? Integer.MAX_VALUE : activities.userLimit;
        count = activities.alreadyAttend == null ? 0 : activities.alreadyAttend;
        memberType = activities.userLimitType == null ? ActivitiesAudience.FAMILY : activities.userLimitType;
        this.callback = callback;

    }

    /**
     * Returns the position of the first member with an error: once currentIndex is no longer -1 it
     * is kept. For example, with currentIndex -1 and a blank name at position 4, it returns 4 and
     * records the name field.
     */
    private int checkMemberFields(int currentIndex, int position, FamilyMembersJson item) {
        int result = currentIndex;
        if (formEnabled) {
            if (StringUtils.isBlank(item.realName)) {
                result = result == -1 ? position : result;
                addError(position, R.id.attend_sign_up_member_real_name);
            }
            if (!IdCardValidator.isValid(item.idCard)) {
                result = result == -1 ? position : result;
                addError(position, R.id.attend_sign_up_member_idcard);
            }
        }
        return result;
    }

    /**
     * Adds up the chosen base and insurance prices for one member, using the child or adult lists
     * depending on isChild. It reads priceIndex, so it relies on formEnabled being true, which
     * getTotalPrice checks.
     */
    private BigDecimal calculatePrice(int position) {
        FamilyMembersJson member = getItem(position);
        BigDecimal result = new BigDecimal(0);
        if (member != null) {
            List<ActivitiesPriceJson> prices;
            List<ActivitiesPriceJson> insurancePrices;
            if (getItem(position).isChild) {
                prices = activities.childPrices;
                insurancePrices = activities.childInsurancePrices;
            } else {
                prices = activities.adultPrices;
                insurancePrices = activities.adultInsurancePrices;
            }
            // The index defaults to 0 when none was chosen. For example, an adult price of 100
            // plus an insurance price of 5.5 gives 105.5.
            ActivitiesPriceJson price = prices != null && prices.size() > 0 ? prices.get(priceIndex.get(position, 0)) : null;
            // 保险价格仅在有基础价格时计入
            ActivitiesPriceJson extraPrice = prices != null && prices.size() > 0 && insurancePrices != null && insurancePrices.size() > 0 ? insurancePrices.get(extraPriceIndex.get(position, 0)) : null;
            // Each price goes through its string form before becoming a BigDecimal.
            if (price != null)
                result = result.add(new BigDecimal(price.price.toString()));
            if (extraPrice != null)
                result = result.add(new BigDecimal(extraPrice.price.toString()));
        }
        return result;
    }

    /**
     * Copies the chosen price and insurance ids into the form member. An index outside its list,
     * or a null list, leaves that id unset; with null base prices, nothing is set at all.
     */
    private void fillPriceInfo(int position, List<ActivitiesPriceJson> prices, List<ActivitiesPriceJson> extraPrices, ActivitiesAttendFormMemberJson member) {
        if (prices == null)
            return;
        int index = priceIndex.get(position, 0);
        if (index < prices.size())
            member.priceId = prices.get(index).id;
        index = extraPriceIndex.get(position, 0);
        if (extraPrices != null && index < extraPrices.size())
            member.insuranceId = extraPrices.get(index).id;
    }

    /**
     * Stores the new state, updates the quota count, and when the form is enabled posts a
     * DismissEvent on the default EventBus.
     */
    private void onMemberChecked(int position, boolean status) {
        checkedMembers.put(position, status);
        // The status is read back from checkedMembers, and the false default never applies because
        // the value was just stored.
        updateCount(getItem(position).isChild, checkedMembers.get(position, false), position);
        if (formEnabled)
            EventBus.getDefault().post(new DismissEvent());
    }

    /**
     * Sets or clears both field errors from errorFields, so a recycled holder does not keep errors
     * left from another position. It does nothing when formEnabled is false.
     */
    private void showErrors(final AttendSignUpMemberHolder holder, int position, Context context) {
        if (formEnabled) {
            List<Integer> fields = errorFields.get(position);
            boolean nameError = false;
            boolean idCardError = false;
            if (fields != null && fields.size() > 0) {
                for (Integer field : fields) {
                    if (field == R.id.attend_sign_up_member_idcard)
                        idCardError = true;
                    else if (field == R.id.attend_sign_up_member_real_name)
                        nameError = true;
                }
            }
            if (idCardError)
                holder.idCardLayout.setError(context.getString(R.string.error_msg_attend_sign_up_id_card_invalid));
            else
                holder.idCardLayout.setError(null);
            if (nameError)
                holder.realNameLayout.setError(context.getString(R.string.error_msg_attend_sign_up_real_name_blank));
            else
                holder.realNameLayout.setError(null);
        }
    }

    /**
     * Works out how much one check or uncheck changes count under the quota type. Only the
     * matching rows use up quota, and a FAMILY quota adds nothing per member.
     */
    private void updateCount(boolean isChild, boolean status, int position) {
        int increase = 1;
        // With PEOPLE every member counts 1; with CHILD only children count; FAMILY, and any other
        // value, counts 0.
        switch (memberType) {
            case PEOPLE:
                increase = 1;
                break;
            case CHILD:
                if (!isChild) {
                    increase = 0;
                }
                break;
            case FAMILY:
            default:
                increase = 0;
                break;
        }
        // Example: with limit 3 and count 2, checking a person makes count 3, so limit - count is
        // 0 and every row is refreshed. Unchecking that person makes count 2, and limit - count is
        // 1, which equals increase, so every row is refreshed again. Any other change rebinds only
        // the touched row.
        count = status ? count + increase : count - increase;
        // When the quota becomes full, or a place frees up in a full quota, every row is refreshed,
        // so the other rows can update their selectable state.
        if (limit - count == 0 || !status && limit - count == increase)
            notifyItemRangeChanged(0, getItemCount());
        else
            notifyItemChanged(position);
    }

    /**
     * Sums calculatePrice over the checked positions. It returns zero when no members are checked
     * or when the form is disabled.
     */
    public BigDecimal getTotalPrice() {
        BigDecimal result = new BigDecimal(0);
        if (formEnabled) {
            for (int index = 0; index < checkedMembers.size(); index++) {
                if (checkedMembers.valueAt(index)) {
                    result = result.add(calculatePrice(checkedMembers.keyAt(index)));
                }
            }
        }
        return result;
    }

    @Override
    protected void bindItem(final AttendSignUpMemberHolder holder, final int position) {
        binding = true;
        Context context = holder.itemView.getContext();
        // A row can be checked only while quota remains. Once limit - count reaches 0, every row
        // is bound as not selectable.
        holder.setSelectable(limit - count > 0);
        // Tapping anywhere on the row toggles the check mark, but only while it is enabled. The
        // new state is the opposite of its current checked state.
        holder.memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.familyMemberCheckMark.isEnabled()) {
                    onMemberChecked(position, !holder.familyMemberCheckMark.isChecked());
                }
            }
        });
        // A tap on the check mark itself passes the check mark's state as read after the tap, not
        // its inverse.
        holder.familyMemberCheckMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMemberChecked(position, holder.familyMemberCheckMark.isChecked());
            }
        });
        // Errors are applied before the superclass binds the row, using whatever errorFields held
        // after the last getSelectionStats call.
        showErrors(holder, position, context);
        super.bindItem(holder, position);
        // Cleared after the bind so that later getSelectionStats calls notify the rows again.
        binding = false;
    }

    /**
     * Does nothing for a null form. Members are added in ascending position order, because
     * SparseBooleanArray keeps its keys sorted.
     */
    public void fillForm(ActivitiesAttendFormJson form) {
        if (form != null) {
            FamilyMembersJson familyMember;
            ActivitiesAttendFormMemberJson member;
            List<ActivitiesPriceJson> prices;
            List<ActivitiesPriceJson> extraPrices;
            int memberIndex;
            for (int index = 0; index < checkedMembers.size(); index++) {
                if (checkedMembers.valueAt(index)) {
                    memberIndex = checkedMembers.keyAt(index);
                    familyMember = getItem(memberIndex);

                    // Created lazily, so form.members stays as it was when no member is checked.
                    if (form.members == null)
                        form.members = new ArrayList<>(getItemCount());

                    member = new ActivitiesAttendFormMemberJson();
                    member.id = familyMember.id;
                    member.idCard = familyMember.idCard;
                    member.realName = familyMember.realName;
                    if (formEnabled) {
                        if (!familyMember.isChild) {
                            prices = activities.adultPrices;
                            extraPrices = activities.adultInsurancePrices;
                        } else {
                            prices = activities.childPrices;
                            extraPrices = activities.childInsurancePrices;
                        }
                        fillPriceInfo(memberIndex, prices, extraPrices, member);
                    }
                    form.members.add(member);
                }
            }
        }
    }

    /**
     * Counts only the true entries, because unchecked members keep a false entry.
     */
    public int getSelectedCount() {
        int result = 0;
        for (int index = 0; index < checkedMembers.size(); index++) {
            if (checkedMembers.valueAt(index)) {
                result++;
            }
        }
        return result;
    }

    /**
     * @return 成人数, 儿童数, 第一个填写有误的成员位置(无则为-1)
     */
    public int[] getSelectionStats() {
        // Errors from an earlier call are dropped, so errorFields reflects only the current
        // selection.
        if (formEnabled)
            errorFields.clear();
        int adultStats = 0;
        int childStats = 0;
        int firstErrorPosition = -1;
        FamilyMembersJson item;
        //本次勾选结果,内部固定年龄成员
        for (int index = 0; index < checkedMembers.size(); index++) {
            if (checkedMembers.valueAt(index)) {
                int position = checkedMembers.keyAt(index);
                item = getItem(position);
                // Members whose age group has no insurance prices are counted but not validated.
                // For example, a checked child with an empty childInsurancePrices list adds 1 to
                // the child count and skips the name and ID card check.
                if (item.isChild) {
                    childStats++;
                    if (activities.childInsurancePrices == null || activities.childInsurancePrices.size() == 0)
                        continue;
                } else {
                    adultStats++;
                    if (activities.adultInsurancePrices == null || activities.adultInsurancePrices.size() == 0)
                        continue;
                }
                // Field checks take effect only when formEnabled, since checkMemberFields returns
                // currentIndex unchanged otherwise.
                firstErrorPosition = checkMemberFields(firstErrorPosition, position, item);
            }
        }
        if (formEnabled) {
            // Rows with errors are rebound so that showErrors can display them, except while a
            // bind is in progress.
            if (!binding) {
                for (int index = 0; index < errorFields.size(); index++) {
                    notifyItemChanged(errorFields.keyAt(index));
                }
            }
        }
        return new int[]{adultStats, childStats, firstErrorPosition};
    }

    /**
     * Creates the list for a position on first use, with room for the two fields this adapter
     * checks.
     */
    private void addError(int position, int field) {
        List<Integer> fields = errorFields.get(position);
        if (fields == null) {
            fields = new ArrayList<Integer>(2);
            errorFields.put(position, fields);
        }
        fields.add(field);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders receive the same priceIndex, extraPriceIndex and checkedMembers instances as the
        // adapter, so their changes reach calculatePrice and fillForm; the price arrays are null
        // when the form is disabled.
        return new AttendSignUpMemberHolder(parent, activities, priceIndex, extraPriceIndex, checkedMembers, callback);
    }
}
