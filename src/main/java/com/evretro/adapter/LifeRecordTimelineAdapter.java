/*
 * Shows life-record image groups in a timeline, filterable by tag id, and lets single images be
 * removed. A custom filter records the keyword of each run as its results are published. Together
 * with the filterReady flag, this lets callers ask through isFilteredBy whether the list already
 * holds the results for a keyword. removeImage deletes an image from its group and then either
 * drops the emptied group or redraws it. Listeners are stored here and pushed into holders on each
 * bind.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Filter;

import com.evretro.adapter.holder.UserLifeRecordTimelineHolder;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.user.file.UserLifeRecordImageGroupJson;
import com.evretro.entity.json.user.file.UserLifeRecordImageJson;
import com.evretro.widget.UserLifeRecordTimelineImagesView;

import java.util.List;

public class LifeRecordTimelineAdapter extends GlideAdapter<UserLifeRecordImageGroupJson,UserLifeRecordTimelineHolder> {

    private UserLifeRecordTimelineImagesView.ImageClickListener imageClickListener;
    private OnChildTouchListener listener;
    /** The keyword of the last filter run that reached the list, and whether its results are in. */
    private String filterKeyword;
    private boolean filterReady = true;
    private Filter timelineFilter;

    public LifeRecordTimelineAdapter(List<UserLifeRecordImageGroupJson> data, com.bumptech.glide.RequestManager requestManager) {
        super(data, requestManager);
    }


    //删除成功返回图片所在分组的位置,否则返回-1
    public int removeImage(UserLifeRecordImageJson image) {
        // A null image returns -1 at once.
        if (image == null) {
            return -1;
        }

        List<UserLifeRecordImageGroupJson> filterList = getFilteredItems();
        List<UserLifeRecordImageGroupJson> dataList = getItems();

        // With no filtered list, the search runs over getItems, and removals can go by index.
        if (filterList == null) {
            filterList = dataList;
        }

        for (int i = 0; i < filterList.size(); i++) {
            UserLifeRecordImageGroupJson group = filterList.get(i);

            if (group.images == null) {
                continue;
            }

            // The image is found by equals; groups with no image list are skipped.
            int index = group.images.indexOf(image);

            if (index == -1) {
                continue;
            }

            group.images.remove(index);

            if (group.images.isEmpty()) {
                // When searching getItems, i is the group's position there, so removeAt can be
                // used. Otherwise the group is removed by value with remove(group).
                if (filterList == dataList) {
                    removeAt(i);
                } else {
                    remove(group);
                }
            } else {
                if (filterList == dataList) {
                    notifyItemChanged(i);
                } else {
                    // Here i indexes the other list, so the group's position in getItems is looked
                    // up before redrawing; if the group is not there, nothing is redrawn.
                    int n = dataList.indexOf(group);
                    if (n != -1) {
                        notifyItemChanged(n);
                    }
                }
            }

            // The returned index is into the list that was searched, which is not always the
            // group's position in getItems.
            return i;
        }

        return -1;
    }

    /** Drops every group and the last filter keyword. */
    public void reset() {
        // The keyword is cleared so isFilteredBy cannot match a keyword from before the reset.
        filterKeyword = null;
        clear(true);
    }

    /** The number of groups before filtering. */
    public int getSourceCount() {
        List<UserLifeRecordImageGroupJson> source = getFilteredItems();
        // Falls back to getItemCount when getFilteredItems is null.
        return source == null ? getItemCount() : source.size();
    }

    public void setFilterReady(boolean filterReady) {
        // While this is false, isFilteredBy answers false for every keyword.
        this.filterReady = filterReady;
    }

    /** True when the list shows the finished results of a filter run with this keyword. */
    public boolean isFilteredBy(String keyword) {
        // All three conditions must hold: the ready flag, a non-null filtered list, and a keyword
        // equal to the last published one. TextUtils.equals treats two nulls as equal.
        return filterReady && getFilteredItems() != null && TextUtils.equals(filterKeyword, keyword);
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, so every run goes through the same Filter
        // instance.
        if (timelineFilter == null) {
            timelineFilter = new ListFilter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The keyword is stored before the base publish runs, so it is already in
                    // place when the results are applied.
                    filterKeyword = constraint == null ? null : constraint.toString();
                    super.publishResults(constraint, results);
                }
            };
        }
        return timelineFilter;
    }

    public void setListener(OnChildTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindViewHolder(UserLifeRecordTimelineHolder holder, int position) {
        // Listeners are pushed on every bind because holders are recycled.
        holder.setListener(listener);
        holder.setImageClickListener(imageClickListener);
        super.bindViewHolder(holder, position);
    }

    public void setImageClickListener(UserLifeRecordTimelineImagesView.ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    protected boolean matchesFilter(UserLifeRecordImageGroupJson item, CharSequence filterSequence) {
        String filter = filterSequence.toString();
        // A null keyword, or any keyword starting with "[", keeps every group.
        if (isPlaceholder(filter)) {
            return true;
        }

        // Otherwise the keyword must be contained in allTagIds, and a group with null allTagIds
        // never matches.
        return item.allTagIds != null && item.allTagIds.contains(filter);
    }

    public boolean isPlaceholder(String filter) {
        return filter == null || filter.startsWith("[");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserLifeRecordTimelineHolder(parent, requestManager);
    }
}
