/*
 * Pages through a list of image URLs in a ViewPager. Each page is inflated from a layout, added to
 * the container, and filled by Glide with a zoomable bitmap while a progress bar shows. removeUrl
 * drops a URL from the shared list and forces every page to be rebuilt, and destroyItem removes a
 * page's view. The page object returned to the pager is the inflated view itself.
 */
package com.evretro.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evretro.R;
import com.almenix.lib.widget.ZoomImageView;

import java.util.ArrayList;

public class ImagePreviewPagerAdapter extends PagerAdapter {

    ArrayList<String> imageUrls;
    RequestManager glide;

    public ImagePreviewPagerAdapter(ArrayList<String> imageUrls, RequestManager glide) {
        this.imageUrls = imageUrls;
        this.glide = glide;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager recreate all pages after
        // notifyDataSetChanged. Without this, pages could keep showing images for URLs at shifted
        // positions after a removal.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_activities_form_image_preview, container, false);
        ZoomImageView imageView = (ZoomImageView) item.findViewById(R.id.item_activities_form_image_preview_image);
        final ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.item_activities_form_image_preview_progress);

        imageView.setMaxScale(2);

        container.addView(item);
        // The bitmap skips the disk cache. The progress bar is hidden on both success and failure,
        // and returning false leaves Glide to put the image or error into the ImageView as usual.
        glide.load(imageUrls.get(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onResourceReady(final Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);


        return item;
    }

    public String removeUrl(int position) {
        // Out-of-range positions return null and leave the list and pages unchanged.
        if(position >= 0 && position< getCount()) {
            String result = imageUrls.remove(position);

            // The list is a java.util.ArrayList, which can hold a null element. Removing such a
            // null URL returns null without notifying the pager.
            if(result!=null)
                notifyDataSetChanged();

            return result;
        } else {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Matches because instantiateItem returns the page view itself as its key object.
        return view == obj;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    public ArrayList<String> getImageUrls() {
        // Returns the adapter's own list, so removals done through removeUrl show up in it.
        return imageUrls;
    }
}
