/*
 * Shows the media of one works collection: a single video row when media is set, otherwise one row
 * per image. Every position gets its own view type, so each holder is built in onCreateViewHolder
 * with its data already attached, and binding has nothing left to do.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.WorksCollectionDetailImageHolder;
import com.evretro.adapter.holder.WorksCollectionDetailVideoHolder;
import com.evretro.entity.json.works.WorksCollectionJson;

public class WorksCollectionFormAdapter extends android.support.v7.widget.RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private WorksCollectionJson works;
    private int layoutType;
    private com.bumptech.glide.RequestManager glideManager;

    public WorksCollectionFormAdapter(com.bumptech.glide.RequestManager glideManager, int layoutType) {
        this.layoutType = layoutType;
        this.glideManager = glideManager;
    }

    public void setWorks(WorksCollectionJson works) {
        this.works = works;
        // The whole set is redrawn, since both the item count and the view types may change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (works == null) {
            return 0;
        }

        //视频
        if (works.media != null) {
            // Media takes precedence, and images are ignored while it is set.
            return 1;
        }

        return works.images == null ? 0 : works.images.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (works.media != null) {
            // -1 marks the video row.
            return -1;
        }

        // Image rows use their position as the view type, so three images give types 0, 1 and 2,
        // each mapping to one image.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new WorksCollectionDetailVideoHolder(parent, glideManager, works);
        }

        // The view type indexes the image list, and viewType == 0 flags the first image.
        return new WorksCollectionDetailImageHolder(
                parent,
                glideManager,
                layoutType,
                works.images.get(viewType),
                viewType == 0
        );
    }
}
