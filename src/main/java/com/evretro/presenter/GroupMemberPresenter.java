/*
 * Lists the members of one group in a sectioned, filterable list, and its behaviour depends on
 * memberType. Type 0 opens profiles, 2 and 3 toggle selection, and 1 works on the silence-mode
 * member list. onCreate reads the group and type from the view and decides whether the user is the
 * owner. createDataAdapter turns these into an adapter mode, and fetchData picks which
 * group-manager load to run. MemberPageCallback collects existing white-list members, sets the
 * section headers, and moves the pageStartId cursor forward. Removal goes through
 * changeSilenceMode in type 1 and deleteGroupMember otherwise. fillResult writes the selections
 * into the result intent.
 */
package com.evretro.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.adapter.GroupMemberAdapter;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.evretro.entity.json.group.SilenceModeChangeResultJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.entity.EntityCountEvent;
import com.evretro.event.entity.EntitySaveEvent;
import com.evretro.event.entity.GroupMembersEvent;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.GroupMemberPresenterView;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;
import com.almenix.recycleviewsupport.adapter.SectionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMemberPresenter extends ParcelableListPresenter<GroupsMemberJson, GroupMemberPresenterView> {

    GroupManager groupManager;
    PhotoRecord group;
    /**
     * Read from the view in onCreate. The branches in this class test 0, 1, 2 and 3.
     */
    int memberType;
    /**
     * True only when memberType is 0 or 1 and the current profile's uid equals the group's creator
     * id.
     */
    boolean isOwner;
    /**
     * Assigned in getAdapter. getItemAt and the section setup in MemberPageCallback both need it.
     */
    SectionAdapter sectionAdapter;
    /**
     * Holds the id of the last item of the latest page. Null means the next fetch is a first page,
     * and isRefreshing depends on that.
     */
    Long pageStartId = null;
    /**
     * Filled only in type 3 with loaded members whose disableSilenceMode is TRUE. It is created
     * once and added to across pages.
     */
    ArrayList<GroupsMemberJson> whiteListMembers;

    public GroupsMemberJson getItemAt(int viewType, int offset) {
        // offset minus the header count gives the position inside the section adapter, and
        // toDataPosition maps that past the section rows. For example, one header and position 3
        // give toDataPosition(2).
        return super.getItem(
                sectionAdapter.toDataPosition(offset - viewType));
    }

    @Override
    protected ListAdapterWrapper<GroupsMemberJson> createDataAdapter(ArrayList<GroupsMemberJson> items) {
        // Being owner wins over the type. Otherwise type 2 gives mode 2 and type 3 gives mode 3.
        // Anything else, including a non-owner of type 1, stays 0.
        int mode = 0;
        if (isOwner) {
            mode = 1;
        } else {
            if (memberType == 2) {
                mode = 2;
            } else if (memberType == 3) {
                mode = 3;
            }
        }
        return new GroupMemberAdapter(items, getRequestManager(), mode);
    }

    public GroupMemberPresenter(GroupMemberPresenterView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        groupManager = dataManager.getGroupManager();
    }

    public void onItemClick(int position) {
        // Type 1 has no click action.
        if (memberType == 0) {
            // The view's header count is passed as the viewType argument so getItemAt can subtract
            // it.
            GroupsMemberJson memberJson = getItemAt(view.getListHeaderCount(), position);
            if (memberJson == null) {
                return;
            }
            UserJson userJson = memberJson.member;
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("userJson", userJson);
            getContext().startActivity(intent);
        } else if (memberType == 2 || memberType == 3) {
            GroupMemberAdapter adapter = (GroupMemberAdapter) dataAdapter;
            // The raw position goes in here, without the header and section mapping used for type
            // 0.
            adapter.toggleSelection(position);
        }
    }

    public void fillResult(Intent intent) {
        // The cast assumes the adapter was built by createDataAdapter. It is dereferenced in types
        // 2 and 3, so call this only after the list has loaded.
        final GroupMemberAdapter adapter = ((GroupMemberAdapter) dataAdapter);
        if (memberType == 2) {
            intent.putExtra("selMembers", adapter.getSelectedMembers());
        } else if (memberType == 3) {
            ArrayList<GroupsMemberJson> addedWhite = adapter.getSelectedMembers();
            ArrayList<GroupsMemberJson> deletedWhite = null;
            // With a non-empty selection and a known white list, added becomes the selection minus
            // the current white list, matched by GroupsMemberJson.equals. For example, white list
            // {A,B} and selection {B,C} give added {C}. With no known white list, deletedWhite
            // stays null.
            if (addedWhite != null && addedWhite.size() != 0) {
                if (whiteListMembers != null && whiteListMembers.size() > 0) {
                    addedWhite.removeAll(whiteListMembers);
                    // members flagged with disableSilenceMode are never deleted from the white list
                    deletedWhite = new ArrayList<>();
                    for (GroupsMemberJson member : whiteListMembers) {
                        if (!Boolean.TRUE.equals(member.disableSilenceMode)) {
                            deletedWhite.add(member);
                        }
                    }
                }
            } else {
                // An empty or null selection adds nothing and hands the whole known white list
                // back for deletion.
                addedWhite = null;
                deletedWhite = whiteListMembers;
            }
            intent.putExtra("delWhiteMembers", deletedWhite);
            intent.putExtra("addWhiteMembers", addedWhite);
        }
    }

    public void removeMember(final GroupsMemberJson member) {
        // A null member is ignored before any progress is shown.
        if (member == null) {
            return;
        }
        prepare();
        view.showRemoveProgress();
        if (memberType == 1) {
            // Type 1 sends the member's id as the only entry of the last id list, with null in the
            // two arguments before it. member.member must not be null.
            groupManager.changeSilenceMode(userManager.getCurrentAccount(), group.getGroupId(), null, null, Collections.singletonList(member.member.id), new ResultCallback<SilenceModeChangeResultJson>() {
                @Override
                public void onSuccess(SilenceModeChangeResultJson result) {
                    if (view == null) {
                        return;
                    }
                    view.hideRemoveProgress();
                    if (result.code == 0) {
                        // The whole list is replaced by the returned whiteGroupsMembers instead of
                        // one row being removed, so the adapter mirrors the server's list.
                        dataAdapter.clearItems();
                        dataAdapter.addAll(result.whiteGroupsMembers);
                    } else {
                        view.showRemoveError(result.msg);
                    }
                }

                @Override
                public void onFailure(String msg, Throwable t) {
                    if (view == null) {
                        return;
                    }
                    view.hideRemoveProgress();
                    view.showRemoveError(getErrorMessage(msg, t));
                }
            });
        } else {
            // Every other type deletes the member from the group.
            groupManager.deleteGroupMember(userManager.getCurrentAccount(), group.getGroupId(), member.member.id, new ResultCallback<BaseJson>() {
                @Override
                public void onSuccess(BaseJson result) {
                    if (view == null) {
                        return;
                    }
                    view.hideRemoveProgress();
                    if (result.code == 0) {
                        // Outside mode 1 the member is deleted from the group. The view reports
                        // the success and the item is removed from the adapter.
                        view.showRemoveSuccess();
                        dataAdapter.removeItem(member);
                    } else {
                        view.showRemoveError(result.msg);
                    }
                }

                @Override
                public void onFailure(String msg, Throwable t) {
                    if (view == null) {
                        return;
                    }
                    view.hideRemoveProgress();
                    view.showRemoveError(getErrorMessage(msg, t));
                }
            });
        }
    }

    public void filterMembers(String param) {
        if (dataAdapter != null) {
            dataAdapter.getFilter().filter(param);
        }
    }

    @Override
    protected boolean isLoadMore() {
        // Always false, whatever the state of the pages.
        return false;
    }

    @Override
    public void loadData(boolean reload, boolean clear) {
        // A reload clears the cursor, so the fetch starts at the first page and isRefreshing
        // reports true.
        if (reload) {
            pageStartId = null;
        }
        super.loadData(reload, clear);
    }

    @Override
    protected boolean fetchData(PageCallback<GroupsMemberJson> pageCallback, boolean reload) {

        if (memberType == 1) {
            // This branch passes a new ListLoadCallback instead of pageCallback, so
            // MemberPageCallback's white-list, section and cursor steps are not given this result.
            groupManager.disableSilenceMode(userManager.getCurrentAccount(), group.getGroupId(), new ListLoadCallback());
        } else {
            NoteRecord record = userManager.getCurrentAccount();
            // With no signed-in account, the basic member load is used instead of the full one.
            if (record == null) {
                groupManager.loadGroupMembers(reload, userManager.getCurrentAccount(), group.getGroupId(), pageStartId, pageSize, pageCallback);
            } else {
                // Type 3 uses sm=false, isManager=true, ls=false. Type 2 uses sm=true,
                // isManager=true, ls=false. Every other type sets all three to true.
                boolean sm, isManager, ls;
                if (memberType == 3) {
                    sm = ls = false;
                    isManager = true;
                    // This writes the inherited pageSize field, so -1 also holds for every later
                    // fetch made by this presenter.
                    pageSize = -1;
                } else if (memberType == 2) {
                    isManager = sm = true;
                    ls = false;
                    pageSize = -1;
                } else {
                    sm = ls = isManager = true;
                }
                groupManager.loadGroupMembersFull(reload, record, group.getGroupId(), pageStartId, pageSize, sm, isManager, ls, pageCallback);
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = view.getGroup();
        // Without a group the host is closed before memberType is read, so later code can rely on
        // group being set.
        if (group == null) {
            finishHost();
            return;
        }
        // Mode 1 disables paging.
        memberType = view.getMemberType();
        if (memberType == 1) {
            hasMore = false;
        }
        ImageRecord currentProfile = userManager.refreshCurrentUser();
        // getCreatorId() is dereferenced directly, so a null creator id throws here.
        if ((memberType == 0 || memberType == 1) && currentProfile != null && group.getCreatorId().equals(currentProfile.getUid())) {
            isOwner = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntitySaveEvent event) {
        // group is dereferenced without a null check, so this relies on onCreate having set it.
        if (group.equals(event.entity)) {
            finishHost();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityCountEvent event) {
        // The row at the event's position is removed from the adapter. A member belonging to this
        // group is then removed from the white list in mode 1, or handed to the view otherwise.
        GroupsMemberJson memberJson = dataAdapter.removeAt(event.position);
        // A row whose groupsId differs from this group's id is still removed from the adapter but
        // is not acted on.
        if (memberJson != null && group.getGroupId().equals(memberJson.groupsId)) {
            if (memberType == 1) {
                removeMember(memberJson);
            } else {
                view.confirmRemoveMember(memberJson);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupMembersEvent event) {
        // Only type 1 with a built adapter applies the event. GroupSilencePresenter posts this
        // event after a successful silence-mode change, so the list here follows that change.
        if (event.group != null && event.group.id.equals(group.getGroupId())) {
            if (memberType == 1 && dataAdapter != null) {
                dataAdapter.clearItems();
                dataAdapter.addAll(event.members);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        // Every type except 0 closes on this event.
        if (memberType != 0) {
            finishHost();
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        // Each call wraps dataAdapter in a new SectionAdapter and keeps it, so getItemAt and
        // setSections use the latest wrapper.
        sectionAdapter = new SectionAdapter(context, R.layout.item_group_member_section, R.id.item_group_member_section, dataAdapter);
        return sectionAdapter;
    }

    @Override
    protected PageCallback<GroupsMemberJson> createDataListener() {
        // Created once and reused on later calls.
        if (dataListener == null) {
            dataListener = new MemberPageCallback();
        }
        return dataListener;
    }

    @Override
    protected boolean isRefreshing() {
        // True only while the first page is being loaded.
        return pageStartId == null;
    }

    private class MemberPageCallback extends ListPagedCallback {
        @Override
        public void onPageSuccess(List<GroupsMemberJson> data, int page, int counts, int total, long size) {
            if (view == null) {
                return;
            }
            if (memberType == 3) {
                // collect the members already in the white list
                if (whiteListMembers == null) {
                    whiteListMembers = new ArrayList<>();
                }
                if (!CollectionUtils.isEmpty(data)) {
                    for (GroupsMemberJson member : data) {
                        if (Boolean.TRUE.equals(member.disableSilenceMode)) {
                            whiteListMembers.add(member);
                        }
                    }
                }
            }
            com.orhanobut.logger.Logger.d("startId:" + pageStartId);
            // The base handling runs first, so the item count checked below already includes this
            // page.
            super.onPageSuccess(data, page, counts, total, size);
            // Sections are set only on the first page of type 0. With more than one item, manager
            // and member headers go at data positions 0 and 1. With one item or none, only the
            // manager header is set.
            if (pageStartId == null && memberType == 0) {
                if (dataAdapter.getItemCount() > 1) {
                    SectionAdapter.Section[] itemPositionsIds = {
                            new SectionAdapter.Section(0, context.getString(R.string.item_group_member_section_manager)),
                            new SectionAdapter.Section(1, context.getString(R.string.item_group_member_section_member)),
                    };
                    sectionAdapter.setSections(itemPositionsIds);
                } else {
                    SectionAdapter.Section[] itemPositionsIds = {
                            new SectionAdapter.Section(0, context.getString(R.string.item_group_member_section_manager)),
                    };
                    sectionAdapter.setSections(itemPositionsIds);
                }
            }
            if (!CollectionUtils.isEmpty(data)) {
                // An empty or null page leaves the cursor where it was.
                pageStartId = data.get(data.size() - 1).id;
            }
            com.orhanobut.logger.Logger.d("startId:" + pageStartId + ",adapter size:" + dataAdapter.getItemCount() + ",results size:" + (data == null ? 0 : data.size()));
        }
    }
}
