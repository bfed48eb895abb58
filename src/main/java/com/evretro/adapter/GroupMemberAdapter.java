/*
 * Shows group members with avatar preloading and nickname filtering. In two of its modes the user
 * picks members with check boxes. In mode 3 the pick is stored on each member's disableSilenceMode
 * flag; in mode 2 it is stored in a SparseBooleanArray keyed by position. bindHolder,
 * toggleSelection and getSelectedMembers all read the same store, so check-box clicks,
 * programmatic toggles and the final result agree. Glide preloading requests one member at a time
 * and loads that member's avatar thumbnail.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.GroupMemberHolder;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.adapter.BaseHolderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组成员Adapter <br/>
 */

public class GroupMemberAdapter extends BaseHolderAdapter<GroupsMemberJson, GroupMemberHolder> implements ListPreloader.PreloadModelProvider<GroupsMemberJson> {

    RequestManager requestManager;
    // modes 2 and 3 show check boxes: 3 toggles each member's silence flag, 2 tracks selected positions
    int mode;
    /**
     * Read in bindHolder with a default of mode == 1. A position with no entry is therefore
     * swipeable only in mode 1.
     */
    SparseBooleanArray checkedMembers;
    /**
     * Keyed by adapter position, not by member, so a mark refers to whatever item sits at that
     * position.
     */
    SparseBooleanArray selectedPositions;

    public GroupMemberAdapter(List<GroupsMemberJson> msgs, RequestManager gmanager, int mode) {
        super(msgs);
        this.mode = mode;
        requestManager = gmanager;
        checkedMembers = new SparseBooleanArray();
        selectedPositions = new SparseBooleanArray();
    }

    /**
     * Mode 3 returns every member whose flag is TRUE, counting a null flag as false. Mode 2
     * returns the items at positions marked true and skips positions where getItem yields null.
     * Any other mode returns null.
     */
    public ArrayList<GroupsMemberJson> getSelectedMembers() {
        List<GroupsMemberJson> data = getItems();
        if (mode == 3) {
            ArrayList<GroupsMemberJson> silentMembers = new ArrayList<>();
            for (GroupsMemberJson smember : data) {
                if (Boolean.TRUE.equals(smember.disableSilenceMode)) {
                    silentMembers.add(smember);
                }
            }
            return silentMembers;
        } else if (mode == 2) {
            ArrayList<GroupsMemberJson> toBeDismissMembers = new ArrayList<>();
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (selectedPositions.valueAt(i)) {
                    int position = selectedPositions.keyAt(i);
                    GroupsMemberJson toBeDismiss = getItem(position);
                    if (toBeDismiss != null) {
                        toBeDismissMembers.add(toBeDismiss);
                    }
                }
            }
            return toBeDismissMembers;
        } else {
            return null;
        }
    }

    @Override
    public List<GroupsMemberJson> getPreloadItems(int position) {
        List<GroupsMemberJson> l = getItems();
        int start = position;
        int end = start + 1;
        // Example with 5 items: position 2 gives subList(2, 3). Position 4, or any position beyond
        // it, is clamped to the last item, subList(4, 5).
        if (end >= l.size()) {
            start = l.size() - 1;
            end = l.size();
        }
        return l.subList(start, end);
    }

    @Override
    protected void bindHolder(GroupMemberHolder holder, final int position) {
        final GroupsMemberJson member = getItem(position);
        // Swipe is on only when the stored flag is true and the member is not the owner. A null
        // owner flag counts as not the owner.
        holder.setSwipeEnabled(checkedMembers.get(position, mode == 1) && !Boolean.TRUE.equals(member.owner));
        // Check boxes are visible only in modes 2 and 3.
        boolean temporaryCheckBoxState = mode == 2 || mode == 3;
        ViewAlphaUtil.setVisibleForViews(temporaryCheckBoxState, new View[]{holder.checkBox});
        if (mode == 3) {
            holder.checkBox.setChecked(Boolean.TRUE.equals(member.disableSilenceMode));
            // The listener is replaced on every bind, so a recycled holder writes to the member it
            // now shows. The click writes straight into the JSON object, which getSelectedMembers
            // scans later.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    member.disableSilenceMode = cb.isChecked();
                }
            });
        } else if (mode == 2) {
            holder.checkBox.setChecked(selectedPositions.get(position, false));
            // The final position is captured here, so the click records its state under the
            // position bound in this call.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    selectedPositions.put(position, cb.isChecked());
                }
            });
        }
        super.bindHolder(holder, position);
    }

    @Override
    protected boolean matchesFilter(GroupsMemberJson group, CharSequence constraint) {
        // Case-insensitive substring match on the nested member's nick name.
        return group.member.nickName.toLowerCase().contains(constraint.toString().toLowerCase());
    }

    protected String getAvatarUrl(GroupsMemberJson member) {
        ImageJson icon = member.member.avatar;
        // Uses the thumbnail URL. A member without an avatar gives null, and that null is passed
        // to requestManager.load.
        return icon == null ? null : icon.thumbnailUrl;
    }

    @Override
    public GenericRequestBuilder getPreloadRequestBuilder(GroupsMemberJson data) {
        String url = getAvatarUrl(data);
        return requestManager.load(url);
    }

    public void toggleSelection(int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        if (mode == 3) {
            GroupsMemberJson data = getItem(position);
            // Treats null as false: a null or FALSE flag becomes TRUE, and TRUE becomes FALSE.
            data.disableSilenceMode = !Boolean.TRUE.equals(data.disableSilenceMode);
        } else if (mode == 2) {
            selectedPositions.put(position, !selectedPositions.get(position, false));
        } else {
            // Modes other than 2 and 3 have no selection, so nothing changes and no refresh is
            // sent.
            return;
        }
        // Rebinding just this row lets bindHolder redraw its check box from the updated state.
        notifyItemChanged(position);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupMemberHolder(parent, requestManager);
    }
}
