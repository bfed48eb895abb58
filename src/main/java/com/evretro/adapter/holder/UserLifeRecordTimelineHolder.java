/*
 * Binds one day's group of life-record images into a timeline row: the image grid, an optional
 * address, the day number and year.month labels, and a horizontal strip of tag icons. The
 * constructor sets up the tag strip once: a nested adapter of TagIconHolder items sharing this
 * holder's Glide RequestManager. Each bind empties and refills that adapter. Image clicks go to
 * whatever listener setImageClickListener installs on the images view. Clicks on the actions view
 * go to the OnChildTouchListener with this holder and the view.
 */
package com.evretro.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.GlideAdapter;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.user.file.UserLifeRecordImageGroupJson;
import com.evretro.entity.json.user.file.UserLifeRecordImageTagJson;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;
import com.evretro.widget.SquareImageView;
import com.evretro.widget.UserLifeRecordTimelineImagesView;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

import java.util.Calendar;
import java.util.List;

public class UserLifeRecordTimelineHolder extends AbstractGlideHolder<UserLifeRecordImageGroupJson> {

    /**
     * One Calendar per holder, reused on every bind just to pull the day of month out of
     * imagesDate.
     */
    private Calendar calendar = Calendar.getInstance();

    @BindView(R.id.item_user_life_record_timeline_date_YM)
    TextView dateYM;
    @BindView(R.id.item_user_life_record_timeline_date_day)
    TextView dateDay;
    @BindView(R.id.item_user_life_record_timeline_images)
    UserLifeRecordTimelineImagesView images;
    @BindView(R.id.item_user_life_record_timeline_location)
    TextView location;
    @BindView(R.id.item_user_life_record_timeline_tag_icons)
    RecyclerView tagIcons;
    TagIconAdapter tagAdapter;

    private OnChildTouchListener listener;

    public UserLifeRecordTimelineHolder(ViewGroup parent, RequestManager glide) {
        super(R.layout.item_user_life_record_timeline, parent, glide);
        ButterKnife.bind(this, itemView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
        tagIcons.setLayoutManager(layoutManager);
        // Without an item animator, the clear-and-refill done on every bind is not animated.
        tagIcons.setItemAnimator(null);
        // Starts with a null list; tags arrive only through clearItems and addAll in bindItem.
        tagAdapter = new TagIconAdapter(null, glide);
        tagIcons.setAdapter(tagAdapter);
        // Spaces the icons by the dimension resource, with no drawable and no divider flagged
        // before the first or after the last icon.
        tagIcons.addItemDecoration(DividerDecoration.Builder
                .ofDrawable(null)
                .setLastFlag(false)
                .setFirstFlag(false)
                .setDividerSize(parent.getResources().getDimensionPixelSize(R.dimen.item_user_life_record_timeline_tag_icons_spacing))
                .build());
    }

    public void setListener(OnChildTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(UserLifeRecordImageGroupJson data, int position) {
        images.setImages(imageManager, data.images);
        if (TextUtils.isEmpty(data.address)) {
            // INVISIBLE rather than GONE, so the location keeps its space in the layout when there
            // is no address.
            location.setVisibility(View.INVISIBLE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(data.address);
        }
        // imagesDate must be non-null, because Calendar.setTime dereferences it.
        calendar.setTime(data.imagesDate);
        // The day has no padding (e.g. "5"), while the line below pads the month, e.g. "2016.03".
        dateDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        dateYM.setText(DateUtils2.getFormat("yyyy.MM").format(data.imagesDate));
        // Clearing first stops tags from an earlier, recycled bind from building up in the reused
        // adapter.
        tagAdapter.clearItems();
        tagAdapter.addAll(data.displayTags);
    }

    /**
     * Forwards straight to the images view, so the listener receives image clicks for whatever
     * group is bound at the time.
     */
    public void setImageClickListener(UserLifeRecordTimelineImagesView.ImageClickListener imageClickListener) {
        images.setOnImageClickListener(imageClickListener);
    }

    @OnClick({R.id.item_user_life_record_timeline_actions})
    protected void onActionsClick(View v) {
        if (listener != null) {
            listener.onChildTouch(this, v);
        }
    }

    /**
     * Adapter for the tag strip; every item uses the same TagIconHolder type.
     */
    private static class TagIconAdapter extends GlideAdapter<UserLifeRecordImageTagJson, TagIconHolder> {

        public TagIconAdapter(List<UserLifeRecordImageTagJson> dataList, RequestManager glide) {
            super(dataList, glide);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TagIconHolder(parent, requestManager);
        }
    }

    private static class TagIconHolder extends AbstractGlideHolder<UserLifeRecordImageTagJson> {

        private SquareImageView cover;

        /**
         * Builds the item view in code instead of inflating a layout, so there is nothing for
         * ButterKnife to bind.
         */
        private TagIconHolder(ViewGroup parent, RequestManager glide) {
            super(new SquareImageView(parent.getContext()), glide);
            cover = (SquareImageView) itemView;
            cover.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cover.setBaseWidth(false);
        }

        @Override
        protected void bindItem(UserLifeRecordImageTagJson data, int position) {
            imageManager.load(DisplayHelper.toImageUrl(data.icon)).asBitmap().into(cover);
        }
    }
}
