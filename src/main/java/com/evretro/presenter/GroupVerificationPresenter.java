/*
 * Shows a paged list of group join requests for the current account and sends accept or reject
 * decisions. Accepting sends the request at once, while rejecting stores the row position and
 * opens a dialog whose reason comes back through submitVerification. Each request gets a
 * VerifyCallback that captures the row's item when it is built and removes that item from the
 * adapter when the server answers with code 0. A PageStateEvent on the bus goes through joinGroup,
 * and a FamilyCacheEvent closes the host.
 */
package com.evretro.presenter;

import com.evretro.R;
import com.evretro.adapter.GroupVerificationAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.HistoryRecord;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.group.GroupsVerificationJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.entity.PageStateEvent;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.UnreadManager;
import com.evretro.view.GroupVerificationView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupVerificationPresenter extends ParcelableListPresenter<GroupsVerificationJson,GroupVerificationView> {

    GroupManager groupManager;

    /**
     * Row chosen for rejection; -1 until joinGroup is called with accept false, and overwritten by
     * each later rejection.
     */
    int selectedPosition=-1;

    public GroupVerificationPresenter(GroupVerificationView view) {
        super(view);
    }

    public void joinGroup(int position,boolean accept){
        prepare();
        NoteRecord currentUser=userManager.getCurrentAccount();
        GroupsVerificationJson verificationJson=dataAdapter.getItem(position);
        if(accept) {
            view.showProgress(context.getString(R.string.progress_msg_default));
            // The null argument means an accept carries no reason text.
            groupManager.verifyGroupMember(currentUser, verificationJson.groups.id, verificationJson.user.id, true, null, new VerifyCallback(position));
        }else{
            this.selectedPosition=position;
            view.showRejectDialog(verificationJson,position);
        }
    }

    public void submitVerification(String verificationReason){
        // A call that arrives before the adapter exists does nothing.
        if(dataAdapter==null){
            return;
        }
        prepare();
        GroupsVerificationJson verificationJson=dataAdapter.getItem(this.selectedPosition);
        // The null check stops the request when the adapter has no item for the stored position.
        if(verificationJson==null){
            return;
        }
        NoteRecord currentUser=userManager.getCurrentAccount();
        view.showProgress(context.getString(R.string.progress_msg_default));
        // The callback keeps the item at the saved position, so a later selection cannot change
        // which row is removed on success.
        groupManager.verifyGroupMember(currentUser, verificationJson.groups.id, verificationJson.user.id, false, verificationReason, new VerifyCallback(this.selectedPosition));
    }

    @Override
    protected ListAdapterWrapper<GroupsVerificationJson> createDataAdapter(ArrayList<GroupsVerificationJson> initData) {
        return new GroupVerificationAdapter(initData,getRequestManager());
    }

    @Override
    protected void onInit() {
        super.onInit();
        groupManager=dataManager.getGroupManager();
    }

    @Override
    protected boolean fetchData(PageCallback<GroupsVerificationJson> pageCallback, boolean toFirstPage) {
        NoteRecord currentUser=userManager.getCurrentAccount();
        // Paging comes from the inherited pageNo and pageSize fields, not from toFirstPage, and
        // true is always returned.
        groupManager.fetchGroupVerifications(currentUser,null,pageNo,pageSize,pageCallback);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageStateEvent event){
        // Decisions posted on the bus go through the same accept and reject path as direct calls.
        this.joinGroup(event.position, event.agree);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event){
        finishHost();
    }


    /**
     * Holds the item rather than the index, so rows added or removed during the request do not
     * change which item is removed.
     */
    private class VerifyCallback implements ResultCallback<BaseSingleResultJson<HistoryRecord>> {

        GroupsVerificationJson item;

        public VerifyCallback(int position) {
            this.item = dataAdapter.getItem(position);
        }

        @Override
        public void onSuccess(BaseSingleResultJson<HistoryRecord> json) {
            // The chat unread counter is cleared on every success, whatever the code and whether
            // or not the view is still attached.
            UnreadManager.getInstance(context).clearChatUnread(getCurrentProfile(), true);
            if(view!=null) {
                view.hideProgress();
                if (json.code == 0) {
                    // The row is removed only for code 0 and while the view exists; otherwise the
                    // server message is shown and the row stays.
                    dataAdapter.removeItem(item);
                } else {
                    view.showMessage(json.msg);
                }
            }
        }

        @Override
        public void onFailure(String error, Throwable exception) {
            if(view!=null) {
                view.hideProgress();
                view.showMessage(getErrorMessage(error, exception));
            }
        }
    }

}
