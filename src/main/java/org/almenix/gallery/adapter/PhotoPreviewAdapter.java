/*
 * Shows a list of MediaStoreData items in a ViewPager, one page per item. instantiateItem inflates
 * a photo or video layout based on the item's image flag. It adds the page to the container and
 * starts a Glide bitmap load into the page's preview image. The page view itself is the key that
 * isViewFromObject and destroyItem compare against. Video pages also show a formatted size and
 * pass clicks on their play mask to the listener.
 */
package org.almenix.gallery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;

import java.text.NumberFormat;
import java.util.List;

import org.almenix.gallery.bean.MediaStoreData;
import org.almenix.gallery.ui.R;

public class PhotoPreviewAdapter extends PagerAdapter {
    /**
     * The list is held as given; null is allowed and counts as zero pages.
     */
    List<MediaStoreData> items;
    OnPreviewClickListener listener;
    RequestManager glide;
    /**
     * Created on the first video page and then reused; it uses the default locale and allows at
     * most two fraction digits.
     */
    private NumberFormat sizeFormat;

    public void setListener(OnPreviewClickListener listener) {
        this.listener = listener;
    }

    public static interface OnPreviewClickListener {
        public void onPreviewClick(MediaStoreData mediaStoreData);
    }


    public PhotoPreviewAdapter(List<MediaStoreData> items, RequestManager glide) {
        this.items = items;
        this.glide = glide;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        MediaStoreData item = this.items.get(position);
        View view;
        if (item.image) {
            view = LayoutInflater.from(context).inflate(R.layout.ga_item_photo_preview, container, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ga_item_video_preview, container, false);
            View playMask = view.findViewById(R.id.ga_item_preview_video_play_mask);
            TextView sizeView = (TextView) view.findViewById(R.id.ga_item_preview_video_size);
            double sizeKb = item.size;
            if(sizeFormat == null) {
                sizeFormat = NumberFormat.getNumberInstance();
                sizeFormat.setMaximumFractionDigits(2);
            }
            String sizeString;
            // The threshold is 1024*1024. A size of 5242880 takes this branch: 5242880/1048576 =
            // 5, shown as "5M". A size of 1536 falls through: 1536/1024 = 1.5, shown as "1.5KB".
            if(sizeKb >= 1024*1024) {
                sizeString = this.sizeFormat.format(sizeKb/(1024*1024)) + "M";
            } else {
                sizeString = this.sizeFormat.format(sizeKb/(1024)) + "KB";
            }
            sizeView.setText(context.getString(R.string.ga_video_size_format, sizeString));

            // The item rides on the view's tag so the click handler can read it back. The listener
            // is looked up at click time, so a listener set after the page is built still receives
            // clicks.
            playMask.setTag(item);
            playMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if(tag instanceof MediaStoreData){
                        if(listener != null){
                            MediaStoreData mediaStoreData = (MediaStoreData) tag;
                            listener.onPreviewClick(mediaStoreData);
                        }
                    }
                }
            });
        }
        // Both layouts must contain this image id, because the load below targets it for photos
        // and videos alike.
        ImageView imageView = (ImageView) view.findViewById(R.id.ga_item_preview_image);
        container.addView(view);
        // Loads the item's content URI as a bitmap and bypasses Glide's disk cache.
        glide.load(item.uri).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(imageView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
