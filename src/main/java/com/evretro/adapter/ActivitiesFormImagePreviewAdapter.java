/*
 * Shows a swipeable preview of image paths. Each page is inflated from a layout that holds a
 * zoomable image and a progress bar. A caller can drop a page with removeImage and read the
 * remaining paths with getImagePaths, which returns the very list the adapter holds.
 * getItemPosition always answers POSITION_NONE, so every notifyDataSetChanged rebuilds all pages
 * and keeps them in line with the shifted list after a removal.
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

import java.util.ArrayList;

import com.almenix.lib.widget.ZoomImageView;

public class ActivitiesFormImagePreviewAdapter extends PagerAdapter {

    ArrayList<String> imagePaths;
    RequestManager requestManager;

    public ActivitiesFormImagePreviewAdapter(ArrayList<String> imagePaths,RequestManager requestManager) {
        this.imagePaths = imagePaths;
        this.requestManager=requestManager;
    }

    /**
     * Removes and returns the path at position, or returns null and changes nothing when position
     * is outside 0..getCount()-1. For example, with 3 paths, removeImage(3) returns null. The
     * pager is notified only after a non-null entry is removed.
     */
    public String removeImage(int position){
        String imagePath=null;
        if(position>=0&&position<getCount()){
            imagePath=imagePaths.remove(position);
            if(imagePath!=null)notifyDataSetChanged();
        }
        return imagePath;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Inflated with attachToRoot false and added to the container explicitly below, so that
        // root itself can be returned as the page key.
        View root= LayoutInflater.from(container.getContext()).inflate(R.layout.item_activities_form_image_preview,container,false);
        final ZoomImageView imageView=(ZoomImageView)root.findViewById(R.id.item_activities_form_image_preview_image);
        final ProgressBar progress=(ProgressBar)root.findViewById(R.id.item_activities_form_image_preview_progress);
        // Limits pinch zoom to twice the fitted size.
        imageView.setMaxScale(2);
        container.addView(root);
        // DiskCacheStrategy.NONE keeps these bitmaps out of Glide's disk cache. The listener hides
        // the progress bar on both success and failure. Returning false from both callbacks lets
        // Glide still put the bitmap, or nothing on error, into the view.
        requestManager.load(imagePaths.get(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
        return root;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imagePaths==null?0:imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
