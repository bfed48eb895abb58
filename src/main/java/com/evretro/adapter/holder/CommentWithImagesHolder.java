/*
 * Shows a comment row with a three-column image grid below the content that the helper binds. The
 * constructor sets up the grid's layout manager, its spacing decorations and an item-click handler
 * that opens a preview, then creates the helper. bindComment binds the text through the helper and
 * then shows, fills or hides the grid. As an expandable-list holder, bindListItem routes items to
 * bindComment, and tapping the row does not toggle expansion.
 */
package com.evretro.adapter.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.ImagePreviewAdapter;
import com.evretro.adapter.listener.OnItemSelectableFilter;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.EntityKind;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.decoration.GridSpacingDecoration;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

public class CommentWithImagesHolder extends CommentBaseHolder {

    CommentHolderHelper helper;
    /**
     * The field initializer runs after the super constructor, so itemView is inflated and the grid
     * is looked up in item_comment.
     */
    RecyclerView images = (RecyclerView) itemView.findViewById(R.id.item_comment_images);

    RequestManager requestManager;

    public CommentWithImagesHolder(ViewGroup parent, RequestManager requestManager, OvershootInterpolator overshootInterpolator, AccelerateInterpolator accelerateInterpolator, SparseBooleanArray commentsLikeStates, EntityKind entityKind) {
        super(R.layout.item_comment, parent);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        // Auto-measure lets the grid size its height to its content inside the row.
        layoutManager.setAutoMeasureEnabled(true);
        images.setLayoutManager(layoutManager);
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.form_grid_images_spacing);
        // The span count given here must match the layout manager's 3 columns for the spacing to
        // line up.
        images.addItemDecoration(new GridSpacingDecoration(3, spacing, false, true));
        // The divider has no drawable, so it only adds gaps of spacing pixels.
        images.addItemDecoration(DividerDecoration.Builder.ofDrawable(null).setDividerSize(spacing).setLastFlag(true).build());

        // The cast in this handler relies on bindComment, the only place in this class that sets
        // the grid's adapter, always installing an ImagePreviewAdapter.
        RecyclerItemClicks.addTo(images).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                ((ImagePreviewAdapter) CommentWithImagesHolder.this.images.getAdapter()).openPreview(view, position);
            }
        });
        helper = new CommentHolderHelper(false, itemView, requestManager, overshootInterpolator, accelerateInterpolator, commentsLikeStates, entityKind, this);
        // Stored for bindComment, which passes it to each new ImagePreviewAdapter.
        this.requestManager = requestManager;
    }

    /**
     * Sets the selection listener on the helper, which keeps it for later binds.
     */
    public void bindHelperItem(OnItemSelectableFilter listener) {
        helper.setListener(listener);
    }

    public void bindComment(BaseCommentJson comment, int position) {
        helper.bindComment(comment, position);
        // An empty image list hides the grid, so the row takes no space for it. With 5 images the
        // grid shows two rows of 3 and 2.
        if (CollectionUtils.isEmpty(comment.images)) images.setVisibility(View.GONE);
        else {
            images.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind. Passing false keeps the existing item views
            // instead of recycling them all at once.
            images.swapAdapter(new ImagePreviewAdapter<>(comment.images, requestManager), false);
        }
    }

    @Override
    protected void bindListItem(ParentListItem item, int position) {
        // Expects a BaseCommentJson and throws ClassCastException for any other list item.
        bindComment((BaseCommentJson) item, position);
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        // Returning false means a tap on the item view does not expand or collapse this item's
        // child list.
        return false;
    }
}
