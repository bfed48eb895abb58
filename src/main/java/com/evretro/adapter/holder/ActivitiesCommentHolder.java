/*
 * Renders one activity comment in a list row: a recommend marker or the comment time, an optional
 * rating, the shared comment body through CommentHolderHelper, and an optional three-column grid
 * of attached images. The constructor sets up the image grid once, with its layout, spacing and a
 * tap handler that opens a preview. Each bindItem call then installs a fresh ImagePreviewAdapter
 * for that comment's images. Like state and animation settings are passed through to the helper,
 * which also owns the comment time view toggled here.
 */
package com.evretro.adapter.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evretro.R;
import com.evretro.adapter.ImagePreviewAdapter;
import com.evretro.entity.json.EntityKind;
import com.evretro.entity.json.activities.ActivitiesCommentJson;
import com.evretro.util.DisplayHelper;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.decoration.GridSpacingDecoration;

public class ActivitiesCommentHolder extends AbstractGlideHolder<ActivitiesCommentJson> {

    /**
     * Field initializers run right after the super constructor returns, so itemView is already
     * inflated from item_comment_activities when these lookups happen.
     */
    RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.item_comment_activities_rating_star);
    TextView ratingText = (TextView) itemView.findViewById(R.id.item_comment_activities_rating_text);
    ImageView recommendIcon = (ImageView) itemView.findViewById(R.id.item_comment_activities_recommend);
    RecyclerView imagesList = (RecyclerView) itemView.findViewById(R.id.item_comment_images);

    CommentHolderHelper helper;

    public ActivitiesCommentHolder(ViewGroup parent,
                                   com.bumptech.glide.RequestManager glide,
                                   final OvershootInterpolator likeAnimInterpolator,
                                   final AccelerateInterpolator likeUnlikeAnimInterpolator,
                                   SparseBooleanArray likedStatus) {
        super(R.layout.item_comment_activities, parent, glide);

        // Three columns; the same count is passed to GridSpacingDecoration below so the spacing
        // lines up with the spans.
        GridLayoutManager lm = new GridLayoutManager(itemView.getContext(), 3);
        lm.setAutoMeasureEnabled(true);
        imagesList.setLayoutManager(lm);
        int itemPadding = itemView.getResources().getDimensionPixelSize(R.dimen.form_grid_images_spacing);
        imagesList.addItemDecoration(new GridSpacingDecoration(3, itemPadding, false, true));
        imagesList.addItemDecoration(DividerDecoration.Builder.ofDrawable(null).setDividerSize(itemPadding).setLastFlag(true).build());
        RecyclerItemClicks.from(imagesList).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The adapter is set only in bindItem, so this cast depends on a bind having
                // happened first. The grid is shown only after an ImagePreviewAdapter is
                // installed, so taps reach it only in that state.
                ImagePreviewAdapter adapter = (ImagePreviewAdapter) imagesList.getAdapter();
                adapter.openPreview(view, position);
            }
        });

        helper = new CommentHolderHelper(
                false,
                itemView,
                glide,
                likeAnimInterpolator,
                likeUnlikeAnimInterpolator,
                likedStatus,
                EntityKind.ACTIVITIES,
                this);
    }

    @Override
    protected void bindItem(ActivitiesCommentJson bindData, int position) {
        // A null recommend counts as false. INVISIBLE rather than GONE keeps each view's space, so
        // the icon and the comment time swap in place and exactly one of them shows.
        recommendIcon.setVisibility(Boolean.TRUE.equals(bindData.recommend) ? View.VISIBLE : View.INVISIBLE);
        helper.commentTime.setVisibility(!Boolean.TRUE.equals(bindData.recommend) ? View.VISIBLE : View.INVISIBLE);

        // A null rating hides both the bar and its number; any value, including 0, shows them.
        if (bindData.userRating == null) {
            ratingBar.setVisibility(View.GONE);
            ratingText.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingText.setVisibility(View.VISIBLE);
            // The bar receives the value passed through DisplayHelper.halve, while the text shows
            // the raw rating.
            ratingBar.setRating(DisplayHelper.halve(bindData.userRating));
            ratingText.setText(String.valueOf(bindData.userRating));
        }

        helper.bindComment(bindData, position);

        if (!CollectionUtils.isEmpty(bindData.images)) {
            imagesList.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind. Passing false to swapAdapter keeps the
            // existing item views rather than removing and recycling them.
            imagesList.swapAdapter(new ImagePreviewAdapter<>(bindData.images, imageManager), false);
        } else {
            imagesList.setVisibility(View.GONE);
        }
    }
}
