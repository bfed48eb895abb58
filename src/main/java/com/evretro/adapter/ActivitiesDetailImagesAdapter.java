/*
 * Pages a list of image records in a ViewPager, creating one plain ImageView per page and loading
 * its url through the supplied Glide RequestManager. Each page view is added in instantiateItem,
 * removed in destroyItem, and serves as its own page key, which isViewFromObject checks by
 * identity.
 */
package com.evretro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.entity.json.ImageJson;

import java.util.List;

public class ActivitiesDetailImagesAdapter extends PagerAdapter{

    private List<ImageJson> images;

    private RequestManager requestManager;

    public ActivitiesDetailImagesAdapter(RequestManager requestManager, List<ImageJson> images) {
        this.requestManager = requestManager;
        this.images = images;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView=new ImageView(container.getContext());
        container.addView(imageView);
        // The placeholder and the error image use the same color, so a page that failed to load
        // looks the same as one still loading. centerCrop fills the whole page.
        requestManager.load(images.get(position).url).asBitmap().placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder).centerCrop().into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the adapter can be built before any images exist.
        return images==null?0:images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
