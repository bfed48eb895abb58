/*
 * Renders one daily course entry in a list: a cover image loaded through the superclass's Glide
 * manager, an age-range label, a title, an optional summary, an optional rating and a tag row. The
 * constructor binds the views and attaches the label's click handler once per holder. bindItem
 * runs again each time the holder is reused for a new item, so every optional view is shown or
 * hidden on each bind and never keeps the previous item's state. Tapping the age label opens the
 * search screen with that label's text as the query.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.SearchAllActivity;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.course.DailyCourseItemJson;
import com.evretro.util.DisplayHelper;
import com.evretro.widget.TagsTextView;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ViewAlphaUtil;

public class DailyCourseItemHolder extends AbstractGlideHolder<DailyCourseItemJson> {

    @BindView(R.id.item_daily_course_item_image)
    ImageView dailyCourseItemImage;
    @BindView(R.id.item_daily_course_item_type_text)
    TextView dailyCourseItemTypeText;
    @BindView(R.id.item_daily_course_item_title)
    TextView dailyCourseItemTitle;
    @BindView(R.id.item_daily_course_item_intro_text)
    TextView dailyCourseItemIntroText;
    @BindView(R.id.item_daily_course_item_rating_star)
    RatingBar dailyCourseItemRatingStar;
    @BindView(R.id.item_daily_course_item_rating_text)
    TextView dailyCourseItemRatingText;
    @BindView(R.id.item_daily_course_item_tags)
    TagsTextView dailyCourseItemTags;
    @BindView(R.id.item_daily_course_item_rating_co)
    LinearLayout dailyCourseItemRatingCo;

    public DailyCourseItemHolder(ViewGroup parent, RequestManager glideRequests) {
        super(R.layout.item_daily_course_item, parent,glideRequests);
        ButterKnife.bind(this, itemView);

        //点击年龄段标签进行搜索
        dailyCourseItemTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context=view.getContext();
                Intent searchTagIntent=new Intent(context, SearchAllActivity.class);
                // The query is read from the label when it is clicked, so it matches whatever text
                // the most recent bindItem wrote.
                searchTagIntent.putExtra("query",dailyCourseItemTypeText.getText().toString());
                context.startActivity(searchTagIntent);
            }
        });
    }

    @Override
    protected void bindItem(DailyCourseItemJson data, int position) {
        ImageJson img = data.cover;
        // A missing cover gives a null URL, so Glide shows the placeholder colour instead of an
        // image left over from a reused row.
        String imgUrl = img != null ? img.largeUrl : null;
        imageManager.load(imgUrl)
                .asBitmap()
                .placeholder(R.color.common_image_placeholder)
                .error(R.color.common_image_placeholder)
                .centerCrop()
                .into(dailyCourseItemImage);

        // A null result from formatAgeRange hides the label. Any non-null text is shown and
        // becomes the search query.
        CharSequence suitableAgeStr= DisplayHelper.formatAgeRange(data.suitableMinAge,data.suitableMaxAge,itemView.getContext());
        if(suitableAgeStr!=null){
            dailyCourseItemTypeText.setVisibility(View.VISIBLE);
            dailyCourseItemTypeText.setText(suitableAgeStr);
        }else{
            dailyCourseItemTypeText.setVisibility(View.GONE);
        }

        dailyCourseItemTitle.setText(data.title);
        // isEmpty treats both null and "" as missing, so an empty summary collapses the intro line
        // instead of leaving a blank gap.
        if(TextUtils.isEmpty(data.summary)){
            dailyCourseItemIntroText.setVisibility(View.GONE);
        }else{
            dailyCourseItemIntroText.setVisibility(View.VISIBLE);
            dailyCourseItemIntroText.setText(data.summary);
        }

        // The star bar and the number are toggled together on whether entityRating is present.
        // Their values are written only when it is non-null, so with no rating the views are
        // hidden but keep their old contents.
        ViewAlphaUtil.setVisibilityForViews(data.entityRating!=null,true,new View[]{dailyCourseItemRatingStar,dailyCourseItemRatingText});
        if(data.entityRating!=null){
            // The star bar gets the rating after DisplayHelper.halve, while the text shows the raw
            // value, so the two can show different numbers.
            dailyCourseItemRatingStar.setRating(DisplayHelper.halve(data.entityRating));
            dailyCourseItemRatingText.setText(String.valueOf(data.entityRating));
        }

        //评分和标签都为空时隐藏容器，否则显示容器
        ViewAlphaUtil.setVisibleForViews(!CollectionUtils.isEmpty(data.tags)||data.entityRating!=null,new View[]{dailyCourseItemRatingCo});
        // Tags are passed even when the container is hidden, so the tag view never keeps tags from
        // a previously bound item.
        dailyCourseItemTags.setTags(data.tags);
    }
}
