/*
 * Binds one row in a course subject list. The row shows a cover, a title, view and comment counts,
 * and a duration indicator. bindItem checks the wrapped entity's runtime type. It reads the cover,
 * title and counts from an ArticleJson or a MediaCourseJson, and for media courses it builds a
 * span with the duration. After the branch, one code path loads the cover with Glide and sets the
 * title and counts, so both entity types share the same display steps. The highlight style comes
 * from the constructor and is passed to every duration indicator.
 */
package com.evretro.adapter.holder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.entity.json.course.MediaCourseType;
import com.evretro.ijkplayer.widget.TimeFormatter;
import com.evretro.util.DisplayHelper;
import com.evretro.widget.MediaIndicatorItem;
import com.evretro.widget.PriceSpan;
import com.almenix.lib.util.CollectionUtils;

public class CourseSubjectCourseItemHolder extends AbstractGlideHolder<EntityJsonWrapper> {

    @BindView(R.id.item_course_subject_course_item_cover)
    ImageView itemCourseSubjectCourseItemCover;
    @BindView(R.id.item_course_subject_course_item_title)
    TextView itemCourseSubjectCourseItemTitle;
    @BindView(R.id.item_course_subject_course_item_ind)
    TextView itemCourseSubjectCourseItemInd;
    @BindView(R.id.item_course_subject_course_item_comment_count)
    TextView itemCourseSubjectCourseItemCommentCount;
    @BindView(R.id.item_course_subject_course_item_view_count)
    TextView itemCourseSubjectCourseItemViewCount;

    PriceSpan.HighlightStyle highlightStyle;

    public CourseSubjectCourseItemHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide, PriceSpan.HighlightStyle highlightStyle) {
        super(R.layout.item_course_subject_course_item, parent , glide);
        // Views are bound here on itemView, so every bindItem call can use them.
        ButterKnife.bind(this, itemView);
        this.highlightStyle = highlightStyle;
    }

    @Override
    protected void bindItem(EntityJsonWrapper data, int position) {
        // Left null for other entity types. That gives the placeholder cover, an empty title and
        // numberToString(null) for both counts.
        ImageJson cover=null;
        String title = null;
        Long viewCount = null;
        Long commentCount = null;
        if(data.entity instanceof ArticleJson){
            ArticleJson article = (ArticleJson) data.entity;
            // Only the first cover is used. A null or empty list gives no cover, so the
            // placeholder shows.
            cover = !CollectionUtils.isEmpty(article.covers) ? article.covers.get(0) : null;
            viewCount = article.viewCount;
            commentCount = article.commentCount;
            title = article.title;
            // Articles have no duration. Clearing the text stops a recycled row from keeping a
            // media course's indicator.
            itemCourseSubjectCourseItemInd.setText(null);
        } else if (data.entity instanceof MediaCourseJson){
            MediaCourseJson mediaCourse = (MediaCourseJson) data.entity;
            cover = mediaCourse.cover;
            title = mediaCourse.title;
            viewCount=mediaCourse.viewCount;
            commentCount=mediaCourse.commentCount;
            String durationText = TimeFormatter.formatDuration(mediaCourse.duration);
            Spannable timeSpan = new SpannableStringBuilder(durationText);
            // The span covers the whole duration text. Its last argument tells MediaIndicatorItem
            // whether the course is audio.
            timeSpan.setSpan(new MediaIndicatorItem(durationText, highlightStyle, itemView.getContext(), mediaCourse.courseType == MediaCourseType.AUDIO), 0, timeSpan.length(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            itemCourseSubjectCourseItemInd.setText(timeSpan);
        }

        // The placeholder colour shows while loading and after a failed load. centerCrop fills the
        // view by cropping instead of letterboxing.
        imageManager.load(DisplayHelper.getSecondaryImageUrl(cover)).asBitmap()
                .placeholder(R.color.common_image_placeholder)
                .error(R.color.common_image_placeholder)
                .centerCrop()
                .into(itemCourseSubjectCourseItemCover);

        itemCourseSubjectCourseItemTitle.setText(title);
        itemCourseSubjectCourseItemViewCount.setText(DisplayHelper.numberToString(viewCount));
        itemCourseSubjectCourseItemCommentCount.setText(DisplayHelper.numberToString(commentCount));
    }
}
