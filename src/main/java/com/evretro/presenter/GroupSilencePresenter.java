/*
 * Lets a group's creator change the group's silence mode and its enabled and disabled member
 * lists. onCreate closes the screen for anyone who is not the creator and otherwise shows the
 * group. submitSilenceChange turns both member lists into ids, calls changeSilenceMode with the
 * loading state shown, and on success posts a GroupMembersEvent carrying the returned group and
 * white-list members.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.evretro.entity.json.group.SilenceModeChangeResultJson;
import com.evretro.event.entity.GroupMembersEvent;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.GroupHeaderView;
import com.almenix.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupSilencePresenter extends BasePresenter<GroupHeaderView> {

    GroupManager groupManager;
    PhotoRecord group;

    public GroupSilencePresenter(GroupHeaderView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        groupManager = dataManager.getGroupManager();
    }

    /**
     * Returns null, not an empty list, for null or empty input. Entries without a member or id are
     * skipped, so three members with one null id give two ids.
     */
    private List<Long> collectIds(List<GroupsMemberJson> members) {
        if (!CollectionUtils.isEmpty(members)) {
            List<Long> ids = new ArrayList<>(members.size());
            for (GroupsMemberJson memberJson : members) {
                if (memberJson.member != null && memberJson.member.id != null) {
                    ids.add(memberJson.member.id);
                }
            }
            return ids;
        }
        return null;
    }

    public void submitSilenceChange(boolean enable, ArrayList<GroupsMemberJson> enables, ArrayList<GroupsMemberJson> disables) {
        prepare();
        List<Long> enableIds = collectIds(enables);
        List<Long> disableIds = collectIds(disables);
        // Loading is cleared on every callback path that still has a view.
        view.setLoading(true);
        groupManager.changeSilenceMode(userManager.getCurrentAccount(), group.getGroupId(), enable, enableIds, disableIds, new ResultCallback<SilenceModeChangeResultJson>() {
            @Override
            public void onSuccess(SilenceModeChangeResultJson result) {
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                if (result.code == 0) {
                    EventBus.getDefault().post(new GroupMembersEvent(result.groups,result.whiteGroupsMembers));
                } else {
                    // A non-zero code is routed to onFailure. That only clears loading, so
                    // result.msg is not shown.
                    onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                if (view == null) {
                    return;
                }
                view.setLoading(false);
            }
        });
    }

    /**
     * The screen closes unless a group is present, a user is signed in, and that user's uid
     * equals the group's creator id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = view.getGroup();
        if (group == null) {
            finishHost();
            return;
        }
        final NoteRecord currentUser = userManager.getCurrentAccount();
        if (currentUser == null) {
            finishHost();
            return;
        }
        // getCreatorId() is dereferenced directly, so a null creator id throws here.
        if (!group.getCreatorId().equals(currentUser.getUid())) {
            finishHost();
            return;
        }
        // Reached only when the group exists and the current user is its creator.
        view.setGroup(group);
    }
}
