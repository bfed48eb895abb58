/*
 * Drives an activity's sign-up form. bindForm builds an AttendSignUpMemberAdapter over the synced
 * members. formatField runs its checks in order, and only when all of them pass does it copy the
 * selected members into the form through fillForm. The adapter supplies the price total.
 * Long-clicking a member row asks the view to confirm deletion, and removeFamilyMember deletes
 * that member on the server, drops the row and posts a FamilyUpdateEvent. bindForm must run before
 * formatField or the EventBus handlers, which use the adapter without a null check.
 */
package com.evretro.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evretro.R;
import com.evretro.adapter.AttendSignUpMemberAdapter;
import com.evretro.adapter.listener.OnChildLongClickListener;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAudience;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.event.activity.PositionEvent;
import com.evretro.event.common.FamilyDeleteEvent;
import com.evretro.event.common.FamilyListEvent;
import com.evretro.event.common.FamilyUpdateEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.PagedListView;
import com.almenix.lib.util.CollectionUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesAttendFormPresenter extends AttendFormPresenter<PagedListView> implements OnChildLongClickListener {

    /**
     * Created by bindForm and null until then; getPrice, onChildLongClick and removeFamilyMember
     * check for that.
     */
    AttendSignUpMemberAdapter adapter;

    public ActivitiesAttendFormPresenter(PagedListView view) {
        super(view);
    }

    /**
     * Returns null when the form is accepted, otherwise the message to show; the first failing
     * check wins.
     */
    @Override
    public CharSequence formatField(ActivitiesAttendFormJson form, int extraPrices) {
        // Each call starts from an empty member list, and only the success path refills it through
        // fillForm.
        if(form.members!=null)form.members.clear();
        CharSequence error = validateForm(form, extraPrices);
        if (!TextUtils.isEmpty(error)) return error;
        if (adapter.getSelectedCount() == 0) {
            return context.getString(R.string.error_msg_attend_sign_up_no_one_selected);
        }
        int[] perMemberCount = adapter.getSelectionStats();
        // A -1 in slot 2 means no selected member is incomplete. Any other value scrolls the view
        // to the position in slot 1 and reports an incomplete form. A zero in slot 0 gives the
        // no-adult message.
        if(perMemberCount[2]!=-1){
            String result = context.getString(R.string.error_msg_attend_sign_up_form_not_completed);
            view.scrollToPosition(perMemberCount[1]);
            return result;
        }
        if (perMemberCount[0] == 0) {
            String result = context.getString(R.string.error_msg_attend_sign_up_no_adult_selected);
            view.scrollToPosition(0);
            return result;
        }
        ActivitiesJson activity = attendSync.activities;
        // True when price info exists with no adult or adult insurance prices but with child or
        // child insurance prices.
        boolean justNeedToHaveOneMember = Boolean.TRUE.equals(activity.hasPriceInfo) &&
                CollectionUtils.isEmpty(activity.adultPrices) &&
                CollectionUtils.isEmpty(activity.adultInsurancePrices) &&
                (!CollectionUtils.isEmpty(activity.childPrices) || !CollectionUtils.isEmpty(activity.childInsurancePrices));
        // Parsed as (userLimitType != CHILD && !justNeedToHaveOneMember) || slot 1 != 0. Example:
        // an activity priced only for children sets justNeedToHaveOneMember, so it passes only if
        // slot 1 is non-zero. A non-CHILD activity with adult prices passes whatever slot 1 holds.
        if (((activity.userLimitType != ActivitiesAudience.CHILD && !justNeedToHaveOneMember ||
                perMemberCount[1] != 0))) {
            adapter.fillForm(form);
            return null;
        } else {
            return context.getString(R.string.error_msg_attend_sign_up_no_child_selected);
        }

    }

    @Override
    protected void bindForm() {
        prepare();
        adapter = new AttendSignUpMemberAdapter(attendSync.members,attendSync.activities,this);
        view.showMembers(adapter, userManager.getCurrentAccount().getContactMobile());
    }

    @Override
    public void onChildLongClick(RecyclerView.ViewHolder holder, View v) {
        // Asks to delete only when the long-clicked row maps to a real member.
        int index=view.getPositionOf(holder);
        if(adapter!=null && adapter.getItem(index)!=null)
            view.confirmDeleteMember(index);
    }

    @Override
    public BigDecimal getPrice(){
        // Null until bindForm has created the adapter.
        return adapter!=null? adapter.getTotalPrice():null;
    }

    public void removeFamilyMember(final int position){
        if(adapter == null)return;
        prepare();
        // The row at this position when the request starts; on success, the row at that same
        // position is removed.
        final FamilyMembersJson member=adapter.getItem(position);
        if(null!=member){
            view.showDeleteProgress();
            userManager.deleteFamilyMember(member.id,new ResultCallback<BaseJson>() {

                @Override
                public void onSuccess(BaseJson result) {
                    if(view!=null){
                        if(result.code == 0 && adapter!=null){
                            adapter.removeAt(position);
                        }
                        view.hideDeleteProgress();
                    }
                    // The update event is posted on a zero code even if the view is already gone.
                    if(result.code==0){
                        FamilyUpdateEvent event=new FamilyUpdateEvent(member);
                        EventBus.getDefault().post(event);
                    }else{
                        // A non-zero code goes through the failure path with the server message
                        // and no throwable.
                        onFailure(result.msg,null);
                    }
                }

                @Override
                public void onFailure(String msg, Throwable error) {
                    if(null!=view){
                        view.hideDeleteProgress();
                        view.showToast(getErrorMessage(msg,error));
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionEvent event){
        if(adapter!=null) adapter.notifyItemChanged(event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyListEvent event){
        if(event.member!=null) adapter.addItemLast(event.member,true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyDeleteEvent event){
        if(event.member!=null)adapter.addItemLast(event.member,true);
    }

}
