/*
 * Flattens combined search results into one recycler list in which each non-empty section is a
 * header row followed by its items. Sections appear in a fixed order: course subjects, course
 * items, activities, then users. Each row's view type comes from its item's class, and
 * onCreateViewHolder maps that type back to a holder. Tapping a header opens a search of that
 * section's type for the keyword; tapping any other row routes the item through LinkRouter.
 */
package com.evretro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.SearchActivity;
import com.evretro.adapter.holder.ActivitiesHolder;
import com.evretro.adapter.holder.ArticleJsonHolder;
import com.evretro.adapter.holder.CourseSubjectCourseItemHolder;
import com.evretro.adapter.holder.SearchCourseSubjectHolder;
import com.evretro.adapter.holder.SearchGroupHolder;
import com.evretro.adapter.holder.UserJsonFollowHolder;
import com.evretro.adapter.listener.OnPositionSelectedListener;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.SearchAllResultsJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.util.DisplayHelper;
import com.evretro.util.LinkRouter;
import com.evretro.widget.PriceSpan.HighlightStyle;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchAllResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list of SearchSectionItem headers and result objects in display order; positions index
     * straight into it.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * White text on a color resource background, handed to the course item holders for
     * highlighting.
     */
    HighlightStyle itemDecoration;
    OnPositionSelectedListener listener;
    Long currentUserId;
    RequestManager requestManager;

    public SearchAllResultsAdapter(SearchAllResultsJson data, RequestManager requestManager, Context context, OnPositionSelectedListener listener) {
        // Runs before requestManager and listener are assigned, which is fine here because holders
        // are only built later in onCreateViewHolder.
        setResults(data);
        this.requestManager = requestManager;
        this.listener = listener;
        itemDecoration = new HighlightStyle();
        itemDecoration.textColor = Color.WHITE;
        itemDecoration.backgroundColor = ContextCompat.getColor(context, R.color.alpha_50_black);
    }

    private void addSection(List data, int nameRes, int searchType, Long count) {
        // An empty or null section adds nothing, not even its header.
        if (!CollectionUtils.isEmpty(data)) {
            items.add(new SearchSectionItem(nameRes, count, searchType));
            items.addAll(data);
        }
    }

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void openSearch(int position, Context context, CharSequence search) {
        // Positions outside the list and a null context are ignored.
        if (position > -1 && position < items.size() && context != null) {
            Object item = items.get(position);
            Intent intent = null;
            if (item instanceof SearchSectionItem) {
                SearchSectionItem s = (SearchSectionItem) item;
                intent = new Intent(context, SearchActivity.class);
                // The header's searchType and the keyword are what the search screen receives.
                intent.putExtra("searchType", s.searchType);
                intent.putExtra("keyword", search);
            } else {
                LinkRouter.open(item, context);
            }
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    public void updateItem(int position, Object item) {
        Object oldItem = getItem(position);
        // The new item must be non-null, since its class is compared; a replacement of another
        // class is ignored so the row's view type stays valid.
        if (oldItem != null && oldItem.getClass() == item.getClass()) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    public void setResults(SearchAllResultsJson data) {
        int originCount = items.size();
        items.clear();
        if (data != null) {

            // The numbers 4, 5, 0 and 2 are the search types each header later forwards to
            // SearchActivity.
            addSection(data.subjects, R.string.search_all_results_section_course_subject, 4, data.subjectsTotalCount);

            addSection(data.courseItems, R.string.search_all_results_section_course_item, 5, data.courseItemsTotalCount);

            addSection(data.activities, R.string.search_all_results_section_activities, 0, data.activitiesTotalCount);

            addSection(data.users, R.string.search_all_results_section_user, 2, data.usersTotalCount);

        }

        if (originCount > 0) {
            // Old rows are reported removed and new rows inserted separately; with 7 old and 5 new
            // items this sends remove(0, 7) then insert(0, 5).
            notifyItemRangeRemoved(0, originCount);
        }

        int newItemCount = items.size();
        if (newItemCount > 0) {
            notifyItemRangeInserted(0, newItemCount);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in this order, a header maps to 5, a course subject to 1, a wrapper to 2, an
        // activity to 4 and a user to 3; any other class maps to 0.
        Object item = items.get(position);
        if (item instanceof SearchSectionItem) {
            return 5;
        } else if (item instanceof CourseSubjectJson) {
            return 1;
        } else if (item instanceof EntityJsonWrapper) {
            return 2;
        } else if (item instanceof ActivitiesJson) {
            return 4;
        } else if (item instanceof UserJson) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof SearchSectionItem) {
            ((SearchSectionHolder) holder).bind((SearchSectionItem) item, position);
        } else if (item instanceof ArticleJson) {
            ((ArticleJsonHolder) holder).bind((ArticleJson) item, position);
        } else if (item instanceof CourseSubjectJson) {
            ((SearchCourseSubjectHolder) holder).bind((CourseSubjectJson) item, position);
        } else if (item instanceof EntityJsonWrapper) {
            ((CourseSubjectCourseItemHolder) holder).bind((EntityJsonWrapper) item, position);
        } else if (item instanceof ActivitiesJson) {
            ((ActivitiesHolder) holder).bind((ActivitiesJson) item, position);
        } else if (item instanceof GroupsJson) {
            ((SearchGroupHolder) holder).bind((GroupsJson) item, position);
        } else if (item instanceof UserJson) {
            // User rows get the position listener and the stored user id before binding.
            UserJsonFollowHolder h = (UserJsonFollowHolder) holder;
            h.setListener(listener);
            h.setExtraId(currentUserId);
            h.bind((UserJson) item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case builds the holder that onBindViewHolder casts to for the same item class.
        switch (viewType) {
            case 1:
                return new SearchCourseSubjectHolder(parent, requestManager);
            case 2:
                return new CourseSubjectCourseItemHolder(parent, requestManager, itemDecoration);
            case 3:
                return new UserJsonFollowHolder(parent, requestManager);
            case 4:
                return new ActivitiesHolder(parent, requestManager);
            case 5:
                return new SearchSectionHolder(parent);
            default:
                return null;
        }
    }

    /**
     * Header row showing the section title and its total result count.
     */
    public static class SearchSectionHolder extends ItemHolder<SearchSectionItem> {

        TextView nameView;

        TextView countView;

        public SearchSectionHolder(ViewGroup parent) {
            super(R.layout.item_search_all_results_section, parent);
            nameView = (TextView) ButterKnife.findById(itemView, R.id.item_search_all_results_section_title);
            countView = (TextView) ButterKnife.findById(itemView, R.id.item_search_all_results_section_count);
        }

        @Override
        protected void bindItem(SearchSectionItem item, int position) {
            nameView.setText(item.titleRes);
            // The count is the section's total count from the results, not the number of rows
            // shown under the header.
            countView.setText(DisplayHelper.numberToString(item.count));
        }
    }


    /**
     * Header row data: the title string resource, the total count and the search type forwarded
     * when the header is tapped.
     */
    public static class SearchSectionItem {

        public int titleRes;

        public Long count;

        public int searchType;

        public SearchSectionItem(int titleRes, Long count, int searchType) {
            this.titleRes = titleRes;
            this.count  = count;
            this.searchType = searchType;
        }

    }


}
