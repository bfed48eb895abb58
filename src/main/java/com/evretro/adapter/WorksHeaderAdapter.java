/*
 * Lists works collections under sticky headers that group them by year and month of creation.
 * getHeaderId formats each item's creation time as "yyyy.MM", caches that string by works id, and
 * turns it into a numeric id so that items from the same month share a header. bindHeader reads
 * the cached string back by works id. The two caches avoid formatting and parsing on every scroll.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evretro.adapter.holder.UserWorkCollectionHolder;
import com.evretro.adapter.holder.UserWorkCollectionSectionHolder;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.util.DateUtils2;
import com.almenix.lib.util.NumberParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品adapter，按年月分组显示header
 */

public class WorksHeaderAdapter extends GlideAdapter<WorksCollectionWithEntityJson,UserWorkCollectionHolder> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    android.support.v4.util.LongSparseArray<String> headerCache;
    Map<String, Long> monthCache;

    public WorksHeaderAdapter(List<WorksCollectionWithEntityJson> data, com.bumptech.glide.RequestManager requestManager) {
        super(data, requestManager);
        headerCache = new android.support.v4.util.LongSparseArray<>();
        monthCache = new HashMap<>();
    }

    public UserWorkCollectionSectionHolder createHeaderViewHolder(ViewGroup parent) {
        return new UserWorkCollectionSectionHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((UserWorkCollectionSectionHolder) holder,position);
    }

    public void bindHeader(UserWorkCollectionSectionHolder holder, int position) {
        WorksCollectionWithEntityJson works = getItem(position);
        // This relies on getHeaderId having cached this works id first; otherwise the holder
        // receives null.
        String dateString = headerCache.get(works.id);
        holder.bind(dateString,position);
    }

    @Override
    public long getHeaderId(int position) {
        WorksCollectionJson works = getItem(position);
        // A missing item gets header id 0.
        if (works == null) {
            return 0;
        }

        String dateString = headerCache.get(works.id);

        // On a cache miss, the creation time is formatted once and stored under the works id.
        if (TextUtils.isEmpty(dateString)) {
            Date creationTime = works.creationTime;
            SimpleDateFormat format = DateUtils2.getFormat("yyyy.MM");
            dateString = format.format(creationTime);
            headerCache.put(works.id, dateString);
        }

        Long id = monthCache.get(dateString);
        // substring(0,4) takes the year digits and substring(5) skips the dot, so "0002.03" gives
        // 2*12+3 = 27.
        if (id == null) {
            // 年*12+月，同一年月得到相同的header id
            id = NumberParser.parse(dateString.substring(0,4)) * 12L + NumberParser.parse(dateString.substring(5));
            monthCache.put(dateString, id);
        }

        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserWorkCollectionHolder(parent, requestManager);
    }

}
