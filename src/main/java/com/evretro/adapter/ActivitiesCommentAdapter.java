/*
 * Lists activity comments and creates each holder with the Glide request manager, two animation
 * interpolators and one SparseBooleanArray of selection states. The short constructor supplies an
 * overshoot interpolator with tension 4 and a default accelerate interpolator.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.evretro.adapter.holder.ActivitiesCommentHolder;
import com.evretro.entity.json.activities.ActivitiesCommentJson;

import java.util.List;

public class ActivitiesCommentAdapter extends GlideAdapter<ActivitiesCommentJson,ActivitiesCommentHolder> {

    final OvershootInterpolator overshootInterpolator;
    final AccelerateInterpolator accelerateInterpolator;
    /**
     * There is one array for the whole adapter, and each holder is given a reference to it, so all
     * holders see the same states.
     */
    final SparseBooleanArray selectedStates;

    public ActivitiesCommentAdapter(List<ActivitiesCommentJson> data, com.bumptech.glide.RequestManager requestManager) {
        this(data,requestManager,new OvershootInterpolator(4),new AccelerateInterpolator());
    }

    public ActivitiesCommentAdapter(List<ActivitiesCommentJson> data, com.bumptech.glide.RequestManager requestManager,
                                       OvershootInterpolator overshootInterpolator,
                                       AccelerateInterpolator accelerateInterpolator) {
        super(data, requestManager);
        this.overshootInterpolator=overshootInterpolator;
        this.accelerateInterpolator=accelerateInterpolator;
        // The array is created here rather than passed in, so it lives exactly as long as this
        // adapter.
        this.selectedStates=new SparseBooleanArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesCommentHolder(parent, requestManager, overshootInterpolator,accelerateInterpolator,
                selectedStates);
    }
}
