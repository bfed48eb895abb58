/*
 * Shows a flat list of reply comments through GlidePreloadAdapter, preloading each author's small
 * avatar. The interpolators and one expanded-state array are shared by every CommentHolder it
 * creates.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.CommentHolder;
import com.evretro.adapter.listener.OnItemSelectableFilter;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;
import com.evretro.util.DisplayHelper;

import java.util.List;

public class ReplyAdapter extends GlidePreloadAdapter<BaseCommentJson, CommentHolder> {

    final OvershootInterpolator overshootInterpolator;
    final AccelerateInterpolator accelerateInterpolator;
    /**
     * The same array goes to every holder, so state recorded through it is visible to all of them.
     */
    final SparseBooleanArray expandedStates;
    OnItemSelectableFilter actionListener;
    EntityKind listener;

    public ReplyAdapter(List<BaseCommentJson> data, RequestManager requestManager, OvershootInterpolator overshootInterpolator, AccelerateInterpolator accelerateInterpolator, EntityKind listener) {
        super(data, requestManager);
        this.overshootInterpolator = overshootInterpolator;
        this.accelerateInterpolator = accelerateInterpolator;
        this.expandedStates = new SparseBooleanArray();
        this.listener = listener;
    }

    public ReplyAdapter(List<BaseCommentJson> data, RequestManager requestManager, EntityKind listener) {
        // Uses default animations, an overshoot with tension 4 plus a plain accelerate curve.
        this(data, requestManager,new OvershootInterpolator(4), new AccelerateInterpolator(),listener);
    }

    /**
     * Exposes the shared instances so other code can use the same animation curves.
     */
    public OvershootInterpolator getOvershootInterpolator() {
        return overshootInterpolator;
    }

    public AccelerateInterpolator getAccelerateInterpolator() {
        return accelerateInterpolator;
    }

    public void setActionListener(OnItemSelectableFilter actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected String getImageUrl(BaseCommentJson item) {
        return formatAuthorName(item);
    }
    protected String formatAuthorName(BaseCommentJson comment) {
        // Returns null when the comment has no user. Otherwise it returns the small form of the
        // user's avatar URL.
        return comment.user == null ? null : DisplayHelper.toSmallPicUrl(comment.user.avatar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(parent,requestManager, overshootInterpolator, accelerateInterpolator, expandedStates, listener);
    }
}
