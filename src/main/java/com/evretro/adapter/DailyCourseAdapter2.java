/*
 * Lists daily courses under sticky month headers and preloads each course's small cover image.
 * Every item's header id is its publish month turned into a running month number. Two caches keep
 * that work from repeating: one maps a course id to its "yyyy-MM" month string and is shared with
 * the header holders, and one maps that string to its number.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.DailyCourseHolder;
import com.evretro.adapter.holder.DailyCourseSectionHolder;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;
import com.almenix.lib.util.NumberParser;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyCourseAdapter2 extends GlidePreloadAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    /**
     * Shared with every header holder created here, so headers can read the month string computed
     * in getHeaderId.
     */
    android.support.v4.util.LongSparseArray<String> idToMonthCache = new android.support.v4.util.LongSparseArray<>();

    /**
     * Maps a "yyyy-MM" string to its month number so the parse runs once per distinct month.
     */
    Map<String, Long> monthIndexCache = new HashMap<>();


    public DailyCourseAdapter2(List data, RequestManager requestManager) {
        super(data, requestManager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    /**
     * Each header holder receives the same id-to-month cache that getHeaderId fills.
     */
    public DailyCourseSectionHolder createHeaderHolder(ViewGroup parent) {
        return new DailyCourseSectionHolder(parent, idToMonthCache);
    }

    /**
     * The small cover URL used for preloading.
     */
    protected String getSmallCoverUrl(DailyCourseJson data) {
        return DisplayHelper.toSmallPicUrl(data.image);
    }

    @Override
    public DailyCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DailyCourseHolder(parent, requestManager);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHeader((DailyCourseSectionHolder) viewholder, position);
    }

    public void bindHeader(DailyCourseSectionHolder holder, int position) {
        holder.bind((DailyCourseJson) getItem(position), position);
    }

    // Header id: the item's publish month as year * 12 + month
    @Override
    public long getHeaderId(int position) {
        DailyCourseJson data = (DailyCourseJson) getItem(position);
        // Positions without an item fall into the shared header id 0.
        if (data == null) {
            return 0L;
        }
        String month = idToMonthCache.get(data.id);
        // The month string is formatted once per course id and then reused from the cache.
        if (TextUtils.isEmpty(month)) {
            Date time = data.publishTime;
            month = DateUtils2.getFormat("yyyy-MM").format(time);
            idToMonthCache.put(data.id, month);
        }
        Long monthIndex = monthIndexCache.get(month);
        if (monthIndex == null) {
            // For year Y and month M this gives Y*12 + M, so adjacent months differ by exactly one
            // and December (Y*12 + 12) is followed by January (Y*12 + 13). Items with equal ids
            // share one header.
            monthIndex = NumberParser.parseLong(month.substring(0, 4)) * 12L + NumberParser.parseLong(month.substring(5));
            monthIndexCache.put(month, monthIndex);
        }
        return monthIndex;
    }

    @Override
    protected String getImageUrl(Object o) {
        // Items must be DailyCourseJson, since the preload URL comes from the course image.
        return getSmallCoverUrl((DailyCourseJson) o);
    }
}
