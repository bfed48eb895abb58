/*
 * Builds ViewPager pages for a list of MediaItem. Images get a photo layout. Videos get a video
 * layout with a size label and a play mask that reports the item to a PreviewPageListener. Every
 * page loads its bitmap through the shared Glide RequestManager with disk caching off. Each page's
 * view is itself the key returned to the pager, which isViewFromObject and destroyItem rely on.
 */
package com.almenix.album.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.almenix.album.R;
import com.almenix.album.model.MediaItem;

import java.text.NumberFormat;
import java.util.List;

/**
 * Pager of full-size previews. Each page is inflated on demand, and destroyItem removes it from the
 * container again.
 */
public class MediaPreviewAdapter extends PagerAdapter {
    RequestManager requestManager;
    List<MediaItem> items;
    private NumberFormat sizeFormat;
    /**
     * Read when the click happens, so a listener set after a page was built still gets that page's
     * clicks.
     */
    PreviewPageListener listener;
    public MediaPreviewAdapter(List<MediaItem> items, RequestManager requestManager) {
        this.items = items;
        this.requestManager = requestManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        MediaItem item = items.get(position);
        View itemView;

        if (item.isImage) {
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.hs_al_item_photo_preview, container, false);

        }else {
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.hs_al_item_video_preview, container, false);


            View playMask = itemView.findViewById(R.id.hs_al_item_preview_video_play_mask);
            TextView sizeTv = (TextView) itemView.findViewById(R.id.hs_al_item_preview_video_size);
            double size = item.size;
            // Created on the first video page and reused after that, with at most two fraction
            // digits.
            if (sizeFormat == null) {
                sizeFormat = NumberFormat.getNumberInstance();
                sizeFormat.setMaximumFractionDigits(2);
            }
            String s;
            // Sizes of one MiB or more are shown in M and smaller ones in KB. In an English
            // locale, 1572864 bytes gives "1.5M" and 512000 bytes gives "500KB".
            if (size >= (1024 * 1024)) {
                s = sizeFormat.format(size / (1024 * 1024)) + "M";
            } else {
                s = sizeFormat.format(size / 1024) + "KB";
            }
            sizeTv.setText(context.getString(R.string.hs_al_video_size_format, s));

            // The item travels in the view tag and is checked with instanceof before the cast, so
            // a click with a foreign tag or no listener is ignored.
            playMask.setTag(item);
            playMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    if (tag instanceof MediaItem && listener != null) {
                        MediaItem item = (MediaItem) tag;
                        listener.onItemClick(item);
                    }
                }
            });
        }
        // Both layouts are searched for the same image id, so one load call serves photos and
        // videos.
        ImageView img = (ImageView) itemView.findViewById(R.id.hs_al_item_preview_image);

        container.addView(itemView);
        requestManager
                .load(item.uri)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(PreviewPageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a reference comparison is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty pager.
        return items == null ? 0 : items.size();
    }

    public interface PreviewPageListener {
        void onItemClick(MediaItem item);
    }


}
