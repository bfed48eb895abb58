package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.R;
import com.evretro.adapter.GroupsMemberAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.event.entity.EntityDeleteEvent;
import com.evretro.event.entity.EntityIdEvent;
import com.evretro.event.entity.EntityLoadEvent;
import com.evretro.event.entity.EntityRefreshEvent;
import com.evretro.event.entity.EntityRemoveEvent;
import com.evretro.event.entity.EntitySaveEvent;
import com.evretro.event.entity.SyncStateEvent;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.GroupDetailView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupInfoPresenter extends BasePresenter<GroupDetailView> {

    GroupManager groupManager;
    GroupsMemberAdapter memberAdapter;
    PhotoRecord group;

    public GroupInfoPresenter(GroupDetailView view) {
        super(view);
    }

    /**
     * Resolves the group's tag lazily. When no attachment is cached but a type id exists, it is
     * looked up through the group manager and stored back on the group, so later refreshes skip
     * the lookup.
     */
    private void refreshGroupView() {
        prepare();
        TagRecord tag = group.getAttachment();
        // A null type id leaves the tag null, and showGroupType then receives a null tag.
        if (tag == null && group.getTypeId() != null) {
            tag = groupManager.findGroupType(group.getTypeId());
            group.setAttachment(tag);
        }
        view.showGroupType(group, tag);
    }

    /**
     * Order matters here: the group type is filled first, then the group itself, and the join
     * state last, because that last step may finish asynchronously.
     */
    private void reloadGroup() {
        refreshGroupView();
        view.showGroup(group);
        updateJoinState();
    }

    /**
     * Sets the join/apply buttons. With no signed-in user it shows the apply state. When the
     * group's creator id matches the user's uid it shows the member state without a network
     * call. Otherwise it asks the group manager.
     */
    private void updateJoinState() {
        // Before the group is loaded there is no join state; reloadGroup sets it once it is.
        if (group == null) {
            return;
        }
        prepare();
        final NoteRecord noteRecord = userManager.getCurrentAccount();
        if (noteRecord == null) {
            showApplyState();
            return;
        }
        // getCreatorId() is dereferenced directly, so a group with a null creator id throws here.
        if (group.getCreatorId().equals(noteRecord.getUid())) {
            showMemberState();
            return;
        }
        groupManager.checkMemberExists(userManager.getCurrentAccount(), group.getGroupId(), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean joined) {
                // The view may have been detached while the request was in flight, so the callback
                // drops the result instead of touching a null view.
                if (view == null) {
                    return;
                }
                // A null answer counts as not joined.
                if (joined != null && joined) {
                    showMemberState();
                } else {
                    showApplyState();
                }
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                if (view == null) {
                    return;
                }
                showApplyState();
            }
        });
    }

    /**
     * A null visible flag is read as false, so an unset value behaves as not muted.
     */
    private boolean isMuted() {
        return group.getNeedVerify() == null ? false : group.getNeedVerify();
    }

    @Override
    protected void onInit() {
        super.onInit();
        groupManager = dataManager.getGroupManager();
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        if (memberAdapter != null) {
            outState.putParcelableArrayList("members", memberAdapter.getItems());
        }
        if (group != null) {
            outState.putParcelable("group", group);
        }
    }

    /**
     * Before the request completes, the join and chat buttons are hidden and the join button is
     * disabled (second argument true). Every callback path enables it again.
     */
    public void sendJoinRequest(String message) {
        prepare();
        view.setJoinButtonVisible(false);
        view.setChatButtonVisible(false);
        view.setJoinRequesting(isMuted(), true);
        groupManager.sendGroupMessage(userManager.getCurrentAccount(), group.getGroupId(), message, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
                // Muted is read again when the response arrives, because the group may have
                // changed while the request was pending.
                final boolean muted = isMuted();
                if (!muted) {
                    // The refresh event is posted before the view check, so other subscribers are
                    // notified even when this screen is gone.
                    EventBus.getDefault().post(new EntityRefreshEvent(group));
                }
                if (view == null) {
                    return;
                }
                view.setJoinRequesting(muted, false);
                // A code of 0 means success. Any other code shows the server message and falls
                // back to the apply state.
                if (result.code == 0) {
                    view.setJoinButtonVisible(false);
                    view.showJoinApplied(muted);
                    view.setChatButtonVisible(!muted);
                } else {
                    view.showMessage(muted, result.msg);
                    showApplyState();
                }
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                if (view == null) {
                    return;
                }
                view.setJoinRequesting(isMuted(), false);
                showApplyState();
                view.showMessage(isMuted(), getErrorMessage(msg, t));
            }
        });
    }

    /**
     * The group is resolved in three ways. An in-memory group (from restored state or the view) is
     * shown at once. A positive id from the view is fetched. With neither, the view is asked to
     * close.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (group == null) {
            group = view.getGroup();
        }
        final long groupId = view.getGroupId();
        if (group == null && groupId <= 0) {
            view.closeScreen();
        } else if (group != null) {
            reloadGroup();
        } else {
            view.setSubtitle(context.getString(R.string.progress_msg_loading));
            groupManager.fetchGroup(groupId, new ResultCallback<PhotoRecord>() {
                @Override
                public void onSuccess(PhotoRecord result) {
                    if (view == null) {
                        return;
                    }
                    group = result;
                    view.clearSubtitle();
                    // If the view is no longer alive when the fetch returns, the refresh waits
                    // until onResume instead of updating a paused screen.
                    if (view.isAlive()) {
                        reloadGroup();
                    } else {
                        pendingRefresh = true;
                    }
                }

                @Override
                public void onFailure(String msg, Throwable t) {
                    if (view == null) {
                        return;
                    }
                    view.clearSubtitle();
                    view.closeScreen();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag after reloading, so each deferred refresh runs only once.
        if (pendingRefresh) {
            reloadGroup();
            pendingRefresh = false;
        }
    }

    boolean pendingRefresh=false;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // An empty saved member list is treated like a missing one, and no adapter is recreated
        // for it.
        ArrayList<GroupsMemberJson> memberJsonArrayList = savedInstanceState.getParcelableArrayList("members");
        if (memberJsonArrayList != null && memberJsonArrayList.size() > 0) {
            memberAdapter = new GroupsMemberAdapter(memberJsonArrayList, getRequestManager());
        }
        group = savedInstanceState.getParcelable("group");
    }


    protected void showMemberState() {
        view.setJoinButtonVisible(false);
        view.setChatButtonVisible(true);
    }

    protected void showApplyState() {
        view.setJoinButtonVisible(true);
        view.setChatButtonVisible(false);
    }

    /**
     * Without a user, the login is opened and nothing is sent. A group that verifies its members
     * asks for a join message first.
     * Otherwise a join request is sent with a null message.
     */
    public void onJoinClick() {
        if (!hasUser()) {
            view.openLoginToJoin();
            return;
        }
        // group is not null-checked here, so this assumes onStart has already resolved it.
        if (group.getNeedVerify() != null && group.getNeedVerify()) {
            view.askJoinMessage();
        } else {
            sendJoinRequest(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityDeleteEvent event) {
        if (group != null && group.equals(event.entity)) {
            view.closeScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntitySaveEvent event) {
        if (group != null && group.equals(event.entity)) {
            view.closeScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityLoadEvent event) {
        if (group != null && group.equals(event.entity)) {
            view.closeScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityIdEvent event) {
        updateJoinState();
    }

    /**
     * The event's entity replaces the current group, and the reload is deferred to onResume
     * through pendingRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityRemoveEvent event) {
        if (group != null && group.equals(event.entity)) {
            group=event.entity;
            pendingRefresh=true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncStateEvent event) {
        // Before the group is loaded, the id from the view stands in for the group's id when
        // matching the sync event.
        Long userId = group == null ? view.getGroupId() : group.getGroupId();
        if (event.synced && userId.equals(event.userId)) {
            updateJoinState();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent event) {
        updateJoinState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        updateJoinState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilySyncEvent event) {
        updateJoinState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyResetEvent event) {
        updateJoinState();
    }
}
