/*
 * Keeps a list of media paths or URLs shown as form thumbnails, with optional captions and a
 * duration badge on videos. replaceMedia merges a new picker result into the list: local entries
 * that were not picked again are removed, ones still present are kept, and new paths are appended,
 * while video durations are remembered by path. In selectable mode, updateLabel stores a caption
 * by list index and posts a change notice to the main thread, and bindViewHolder reads the caption
 * and duration back.
 */
package com.evretro.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.FormMediaHolder;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.almenix.album.model.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo Adapter <br/>
 */

public class PhotoAdapter extends GlideAdapter<String, FormMediaHolder> {

    /**
     * Duration per video path, taken from the picker item; the map is created on the first video.
     */
    Map<String, Long> durations;
    boolean selectable;
    OnChildTouchListener itemListener;
    private Handler handler;

    /**
     * Caption per list index, created when selectable is first turned on.
     */
    SparseArray<String> positionLabels;

    /**
     * Static, so it holds no implicit outer reference and carries only the adapter it notifies.
     */
    private static class ItemChangeHandler extends Handler {

        private RecyclerView.Adapter adapter;

        public ItemChangeHandler(RecyclerView.Adapter adapt) {
            // Bound to the main looper, so notifications run on the UI thread whatever thread
            // calls updateLabel.
            super(Looper.getMainLooper());
            adapter = adapt;
        }

        @Override
        public void handleMessage(Message msg) {
            // The message's what field carries the item index.
            adapter.notifyItemChanged(msg.what);
        }
    }

    public PhotoAdapter(List<String> photos, RequestManager gmanager) {
        super(photos, gmanager);
    }

    public void setItemListener(OnChildTouchListener listener) {
        this.itemListener = listener;
    }

    @Override
    protected void bindViewHolder(FormMediaHolder holder, int position) {
        holder.setListener(itemListener);
        holder.setShowProgress(selectable);
        if (positionLabels != null) {
            holder.setCaption(positionLabels.get(position));
        }
        super.bindViewHolder(holder, position);
        // Looked up by the item's path. An item missing from the map hides the badge.
        Long time = durations == null ? null : durations.get(getItem(position));
        if (time == null) {
            holder.videoMark.setVisibility(View.INVISIBLE);
        } else {
            holder.videoMark.setVisibility(View.VISIBLE);
            // Durations are stored in milliseconds, and formatElapsedTime takes seconds. Example:
            // 95000 ms becomes 95 s and is shown as 01:35.
            holder.videoMarkTime.setText(DateUtils.formatElapsedTime(time / 1000));
        }
    }


    public void updateLabel(String photo, String label) {
        // Empty paths are ignored, and so are calls when not selectable. Being selectable also
        // guarantees that positionLabels exists.
        if (TextUtils.isEmpty(photo) || !selectable) {
            return;
        }
        List<String> data = getData();
        // If a path occurs more than once, only its first occurrence is labelled.
        int index = data.indexOf(photo);
        if (index != -1) {
            positionLabels.put(index, label);
            if (handler == null) {
                handler = new ItemChangeHandler(this);
            }
            // Posted rather than notified directly, so the refresh runs on the main thread.
            handler.sendEmptyMessage(index);
        }
    }

    public void replaceMedia(List<MediaItem> media) {
        // A null or empty result changes nothing, so it cannot be used to clear local items.
        if (media != null && media.size() > 0) {
            List<String> paths = new ArrayList<>(media.size());
            for (MediaItem item : media) {
                paths.add(item.path);
                // Durations are recorded for the videos.
                if (!item.isImage) {
                    if (durations == null) {
                        durations = new HashMap<>();
                    }
                    durations.put(item.path, item.duration);
                }
            }
            List<String> previous = new ArrayList<>();
            List<String> originalItems = getData();
            for (String originalItem : originalItems) {
                if (!URLUtil.isNetworkUrl(originalItem)) {
                    // remove returns false when the local item was not picked again; when it
                    // returns true, the path is dropped so it is not added twice.
                    if (!paths.remove(originalItem)) {
                        previous.add(originalItem);
                    }
                }
            }
            // Removal happens after the scan, so the list is not changed while the loop above
            // walks it.
            for (String apath : previous) {
                removeItem(apath);
            }
            addItems(false, paths, false);
        }
    }

    public void setSelectable(boolean selectable) {
        if (this.selectable != selectable) {
            this.selectable = selectable;
            // Turning selectable on creates a fresh caption map and drops earlier captions.
            // Turning it off keeps the map, but updateLabel then refuses new captions.
            if (selectable) {
                positionLabels = new SparseArray<>();
            }
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FormMediaHolder(parent, requestManager);
    }

}
