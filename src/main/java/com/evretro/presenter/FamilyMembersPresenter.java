/*
 * Lists the current user's family members and deletes them. A long press on a row asks the view to
 * confirm a deletion. deleteMember then deletes the member on the server, removes the row and
 * posts a FamilyUpdateEvent on the EventBus. Loading goes through userManager.requestFamilyMembers
 * with the current user's uid. The EventBus handlers put members carried by FamilyListEvent and
 * FamilyDeleteEvent into the adapter, and close the host on FamilyCacheEvent. The host is also
 * closed when there is no current user at creation or at fetch time.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.adapter.FamilyMemberManageAdapter;
import com.evretro.adapter.listener.OnChildLongClickListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyDeleteEvent;
import com.evretro.event.common.FamilyListEvent;
import com.evretro.event.common.FamilyUpdateEvent;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.PagerView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyMembersPresenter extends ParcelableListPresenter<FamilyMembersJson, PagerView> implements OnChildLongClickListener {

    public FamilyMembersPresenter(PagerView view) {
        super(view);
    }

    /**
     * Created lazily by getCallback, so every fetch reuses the same ListLoadCallback instance.
     */
    ListCallback<FamilyMembersJson> callback;

    private ListCallback<FamilyMembersJson> getCallback() {
        if (callback == null) {
            callback = new ListLoadCallback();
        }
        return callback;
    }

    @Override
    protected ListAdapterWrapper<FamilyMembersJson> createDataAdapter(final ArrayList<FamilyMembersJson> results) {
        // Passing this as the long-click listener routes row long presses to onChildLongClick.
        return new FamilyMemberManageAdapter(results, this, getRequestManager());
    }

    /**
     * The position is captured before the request and used again in onSuccess to remove the row.
     * The captured member object supplies both the id to delete and the payload of the broadcast
     * event.
     */
    public void deleteMember(final int position) {
        if (dataAdapter == null) {
            return;
        }
        final FamilyMembersJson member = dataAdapter.getItem(position);
        if (member == null) {
            return;
        }
        prepare();
        view.showDeleteProgress();
        userManager.deleteFamilyMember(member.id, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
                // Progress is hidden here only for code 0. A non-zero code goes to onFailure
                // below, which hides the progress and shows the error.
                if (view != null && result.code == 0) {
                    if (result.code == 0 && dataAdapter != null) {
                        dataAdapter.removeAt(position);
                    }
                    view.hideDeleteProgress();
                }
                // The event is posted even when the view has detached, so subscribers still learn
                // of a successful deletion.
                if (result.code == 0) {
                    //广播删除事件
                    EventBus.getDefault().post(new FamilyUpdateEvent(member));
                } else {
                    // A server-side failure reuses onFailure with the server's message and no
                    // throwable.
                    onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String errMsg, Throwable t) {
                if (view != null) {
                    view.hideDeleteProgress();
                    view.showError(getErrorMessage(errMsg, t));
                }
            }
        });
    }

    @Override
    public void onChildLongClick(final RecyclerView.ViewHolder vh, View view) {
        // Only positions that hold an item lead to a confirmation. this.view is needed because the
        // parameter named view shadows the presenter's view field.
        int pos = getItemPosition(vh);
        if (dataAdapter == null || dataAdapter.getItem(pos) == null) {
            return;
        }
        this.view.confirmDelete(pos);
    }

    @Override
    protected boolean fetchData(PageCallback<FamilyMembersJson> callback, boolean isRefresh) {
        ImageRecord user = getCurrentUser();
        if (user == null) {
            finishHost();
            return false;
        } else {
            userManager.requestFamilyMembers(user.getUid(), true, false, getCallback());
            return true;
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (!hasUser()) {
            finishHost();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyListEvent event) {
        if (event.member != null) {
            dataAdapter.putItem(event.member, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyDeleteEvent event) {
        if (event.member != null) {
            dataAdapter.putItem(event.member, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }
}
