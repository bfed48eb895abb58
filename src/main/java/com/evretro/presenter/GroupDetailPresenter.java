/*
 * Presents a group's detail screen: a preview of its members, the current user's action controls,
 * leaving the group and clearing its chat. onCreate takes the group from the view. onStart then
 * binds it, creates the member adapter once and loads members into it, and works out whether the
 * action controls are shown. For the group's creator that happens at once; for anyone else it
 * waits on a server membership check. Event bus handlers refresh or rebind when the same group is
 * deleted, saved or removed, or when a matching id or sync event arrives, and each handler returns
 * early while group is null.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.R;
import com.evretro.adapter.GroupsMemberAdapter;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.evretro.event.chat.ChatMessageEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.entity.EntityDeleteEvent;
import com.evretro.event.entity.EntityIdEvent;
import com.evretro.event.entity.EntityLoadEvent;
import com.evretro.event.entity.EntityRemoveEvent;
import com.evretro.event.entity.EntitySaveEvent;
import com.evretro.event.entity.SyncStateEvent;
import com.evretro.model.ChatManager;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.GroupMembersView;
import com.hyphenate.chat.EMMessage;
import com.almenix.lib.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupDetailPresenter extends BasePresenter<GroupMembersView> {

    /**
     * The group on screen. It is set in onCreate from the view, replaced by a matching
     * EntityRemoveEvent, and null until the view supplies one.
     */
    PhotoRecord group;
    GroupManager groupManager;
    ChatManager chatManager;
    /**
     * Type record found by the group's typeId in onStart and passed to bindMember.
     */
    TagRecord groupMemberInfo;
    /**
     * Built only on the first onStart, so later starts reattach the same adapter without reloading
     * members.
     */
    GroupsMemberAdapter memberAdapter;

    public GroupDetailPresenter(GroupMembersView view) {
        super(view);
    }

    /**
     * One flag drives the admin, muted and blocked controls together.
     */
    private void setActionsVisible(boolean visible) {
        view.setAdmin(visible);
        view.setMuted(visible);
        view.setBlocked(visible);
    }

    private void refreshMuteState() {
        prepare();
        NoteRecord user = userManager.getCurrentAccount();
        // Cleared first, so it stays false for a missing user and on the creator path; only a
        // positive server check turns it on.
        view.setOpen(false);
        if (user == null) {
            setActionsVisible(false);
            return;
        }
        // When the group's creator id matches the login user's uid, the actions are shown
        // without asking the server.
        if (group.getCreatorId().equals(user.getUid())) {
            setActionsVisible(true);
            return;
        }
        groupManager.checkMemberExists(userManager.getCurrentAccount(), group.getGroupId(), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (view == null) {
                    return;
                }
                // A null result counts as not a member.
                boolean visible = result != null && result;
                setActionsVisible(visible);
                view.setOpen(visible);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                if (view == null) {
                    return;
                }
                setActionsVisible(false);
                view.setOpen(false);
            }
        });
    }

    private void bindGroup() {
        prepare();
        ImageRecord imageRecord = userManager.refreshCurrentUser();
        // When there is no refreshed user, the blacklist check receives a null uid.
        view.bindMember(group, groupMemberInfo, groupManager.isBlacklisted(group.getChatGroupId(), imageRecord == null ? null : imageRecord.getUid()));
    }

    public GroupsMemberJson getMember(int position) {
        // Returns null before the first onStart has created the adapter.
        return memberAdapter != null ? memberAdapter.getItem(position) : null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        groupManager = dataManager.getGroupManager();
        chatManager = dataManager.getChatManager();
    }

    /**
     * With no user, the action controls are hidden and nothing changes; otherwise true adds the
     * user's uid to this group's blacklist and false removes it.
     */
    public void setJoined(boolean joined) {
        prepare();
        ImageRecord user = userManager.refreshCurrentUser();
        if (user == null) {
            setActionsVisible(false);
            return;
        }
        if (joined) {
            groupManager.addToBlacklist(group,user.getUid());
        } else {
            groupManager.removeFromBlacklist(group,user.getUid());
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Nothing is bound until onCreate has obtained a group.
        if(group==null)
            return;
        this.groupMemberInfo=groupManager.findGroupType(group.getTypeId());
        // The member request uses the group id from the view's current group rather than from the
        // field.
        final PhotoRecord photoRecord=view.getGroup();
        bindGroup();
        if(memberAdapter==null) {
            memberAdapter=new GroupsMemberAdapter(null,getRequestManager());
            groupManager.loadGroupMembers(false,userManager.getCurrentAccount(), photoRecord.getGroupId(), null, 3,
                    new PageCallback<GroupsMemberJson>() {
                        @Override
                        public void onPageSuccess(List<GroupsMemberJson> data, int pageNo, int pageSize, int pageCount, long recordCount) {
                            if(GroupDetailPresenter.this.view==null)
                                return;

                            // The count shown is recordCount from the server, not the size of the
                            // page just loaded.
                            memberAdapter.setItems(data);
                            GroupDetailPresenter.this.view.setMemberCount(recordCount);
                        }

                        @Override
                        public void onFailure(String message, Throwable t) {

                        }
                    });
        }
        // The adapter is attached on every start, even while its first load is still pending.
        this.view.setAdapter(memberAdapter);
        refreshMuteState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = view.getGroup();
        // With no group from the view, the view is asked to refresh, and onStart skips binding
        // until a group is set.
        if(group==null)
            view.refresh();
    }

    /**
     * getCurrentUser is called twice, once for the null check and once to read the uid.
     */
    public boolean isOwner(){
        return getCurrentUser() != null && getCurrentUser().getUid().equals(group.getCreatorId());
    }

    public void leaveGroup(){
        prepare();
        // Switches the view into a pending state before the request; onFailure reverses both
        // calls.
        view.setVerified(true);
        view.setPublic(false);
        groupManager.deleteGroupMembership(userManager.getCurrentAccount(), group.getGroupId(), new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
                if(result.code==0) {
                    // Posted for code 0 even when the view has already detached.
                    EventBus.getDefault().post(new EntityLoadEvent(group));
                }

                if(view==null)
                    return;

                if(result.code==0) {
                    view.setVerified(false);
                    view.clearMembers();
                    finishHost();
                } else {
                    // A nonzero code reuses onFailure with the server's message.
                    onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String message, Throwable t) {
                if(view==null)
                    return;

                view.setVerified(false);
                view.setPublic(true);
                view.setMessage(getErrorMessage(message,t));
            }
        });
    }

    public void clearChatHistory() {
        prepare();
        // Held on during the clear and turned off on either outcome.
        view.setPinned(true);
        chatManager.clearConversationById(group, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Posted for the group's chat id on every success callback, whatever the Boolean
                // value, and before the view check.
                EventBus.getDefault().post(new ChatMessageEvent(group.getChatGroupId(), EMMessage.ChatType.GroupChat));

                if(view==null)
                    return;

                view.setPinned(false);
                ToastUtil.showResId(context, R.string.alert_msg_clear_chat_msg_success);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                if(view==null)
                    return;

                view.setPinned(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityDeleteEvent event) {
        // onCreate may leave group null, so it is checked before use.
        if(group!=null && group.equals(event.entity)) {
            view.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntitySaveEvent event) {
        if(group!=null && group.equals(event.entity)) {
            view.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityIdEvent event) {
        if(group==null)
            return;

        Long userId = group.getGroupId();
        // The group id is compared with the event's entityId, and a match rechecks whether the
        // action controls are shown.
        if (userId.equals(event.entityId)) {
            refreshMuteState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityRemoveEvent event) {
        if(group!=null && group.equals(event.entity)) {
            // The equal record from the event replaces the field, so bindGroup shows the event's
            // copy.
            group=event.entity;
            bindGroup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncStateEvent event) {
        if(group==null)
            return;

        Long userId = group.getGroupId();
        // Only synced events whose userId equals this group's id trigger a recheck.
        if (event.synced && userId.equals(event.userId)) {
            refreshMuteState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        if(group==null)
            return;

        // A family cache change rechecks the action controls while a group is set.
        refreshMuteState();
    }
}
