package com.evretro.presenter;

import android.os.Bundle;

import com.b.a.chat.ChatHelper;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.entity.EntityFlagEvent;
import com.evretro.event.entity.GroupKeyEvent;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.GroupInfoView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for a group info screen; shows the group, keeps its members loaded and derives whether
 * the silence can be managed and whether chatting is allowed from the current user and the
 * group's deleted flag.
 */
public class GroupPresenter extends BasePresenter<GroupInfoView> {

    public GroupPresenter(GroupInfoView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view may have no group yet, in which case member loading waits until loadGroup
        // fetches one.
        PhotoRecord createGroup = view.getGroupInfo();
        if (createGroup != null) {
            groupManager.loadGroupMembers(false, userManager.getCurrentAccount(), createGroup.getGroupId(), null, -1, null);
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        ChatHelper.getInstance(context);
        // Must run before onCreate uses groupManager, which is assigned here rather than in the
        // constructor.
        groupManager = dataManager.getGroupManager();
    }

    GroupManager groupManager;

    /**
     * When wholeGroupInfo is false the id is treated as a user id and only the user detail is
     * shown, with no member load or state refresh.
     */
    public void loadGroup(String groupId, boolean wholeGroupInfo) {
        prepare();
        if (wholeGroupInfo) {
            groupManager.fetchGroupByChatId(groupId, new ResultCallback<PhotoRecord>() {
                @Override
                public void onSuccess(PhotoRecord group) {
                    // The callback can arrive after the view is detached; drop the result then.
                    if (null == view) {
                        return;
                    }
                    view.showGroupDetail(group);
                    // Members and state need the fetched group's id, so they follow
                    // showGroupDetail.
                    groupManager.loadGroupMembers(false, userManager.getCurrentAccount(), group.getGroupId(), null, -1, null);
                    refreshGroupState(false);
                }

                @Override
                public void onFailure(String errorMessage, Throwable throwable) {

                }
            });
        } else {
            userManager.loadUserByChatName(false, groupId, new ResultCallback<ImageRecord>() {
                @Override
                public void onSuccess(ImageRecord group) {
                    if (null == view) {
                        return;
                    }
                    view.showUser(group);
                }

                @Override
                public void onFailure(String errorMessage, Throwable throwable) {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshGroupState(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityFlagEvent event) {
        // Only events for the group currently shown change its silence mode.
        PhotoRecord groupRecord = view.getGroupInfo();
        if (groupRecord != null && event.groupId.equals(groupRecord.getGroupId())) {
            groupRecord.setSilenceMode(event.silenceMode);
            refreshGroupState(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupKeyEvent event) {
        PhotoRecord groupRecord = view.getGroupInfo();
        if (groupRecord != null && event.groupId.equals(groupRecord.getGroupId())) {
            // Passing true lets the silence-mode group list be checked again after a key change.
            refreshGroupState(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }

    /**
     * The silence can be managed only by the owner of a deleted group; chatting is allowed unless
     * the group is deleted and the user is not its owner.
     */
    private void refreshGroupState(boolean checkSilenceGroupList) {
        prepare();
        final PhotoRecord groupRecord = view.getGroupInfo();
        if (groupRecord != null) {
            final NoteRecord currentUser = userManager.getCurrentAccount();
            // Throws if the group has no creator id or there is no current user.
            boolean isGroupOwner = groupRecord.getCreatorId().equals(currentUser.getUid());
            if (isGroupOwner && Boolean.TRUE.equals(groupRecord.getSilenceMode())) {
                view.setSilenceAvailable(true);
            } else {
                view.setSilenceAvailable(false);
            }
            if (Boolean.TRUE.equals(groupRecord.getSilenceMode()) && !isGroupOwner) {
                groupManager.loadSilenceModeGroupIds(currentUser, checkSilenceGroupList, new ResultCallback<List<Long>>() {
                    @Override
                    public void onSuccess(List<Long> data) {
                        if (null == view) {
                            return;
                        }
                        // The list holds Long values, so contains only matches when the group id
                        // is a Long too.
                        if (data != null && data.contains(groupRecord.getGroupId())) {
                            view.setChatAllowed(true);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, Throwable throwable) {

                    }
                });
                // Set before the async result, so chatting shows as not allowed until the silence
                // list confirms the group and allows it again.
                view.setChatAllowed(false);
            } else {
                view.setChatAllowed(true);
            }
        }
    }

}
