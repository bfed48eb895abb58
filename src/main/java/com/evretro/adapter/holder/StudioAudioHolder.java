/*
 * Shows a studio audio item as a circular cover on a square background, with a title. The
 * constructor binds the views and then sizes the background once. bindItem loads the cover's
 * secondary image URL with a circle crop and sets the title for each MediaCourseJson.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.util.DisplayHelper;
import com.evretro.util.SystemUtils;
import com.evretro.widget.SquareImageView;

public class StudioAudioHolder extends AbstractGlideHolder<MediaCourseJson> {

    @BindView(R.id.item_studio_audio_cover)
    SquareImageView itemStudioAudioCover;
    @BindView(R.id.item_studio_audio_play_status)
    ImageView itemStudioAudioPlayStatus;
    @BindView(R.id.item_studio_audio_title)
    TextView itemStudioAudioTitle;
    @BindView(R.id.item_studio_audio_cover_bg)
    ImageView itemStudioAudioCoverBg;


    public StudioAudioHolder(ViewGroup parent, com.bumptech.glide.RequestManager requestManager) {
        super(R.layout.item_studio_audio, parent, requestManager);
        ButterKnife.bind(this, itemView);
        // The background behind the cover is the cover size plus a fixed margin
        int wh = itemView.getResources().getDimensionPixelSize(R.dimen.item_studio_audio_cover_wh) + SystemUtils.dpToPx(itemView.getContext(), 4.0F) + 16;
        // For example, a 100 px cover dimension with the 4 dp term converting to 8 px gives 100 +
        // 8 + 16 = 124 px.
        ViewGroup.LayoutParams layoutParams = itemStudioAudioCoverBg.getLayoutParams();
        // Width and height get the same value, so the background stays square; the params object
        // is changed in place during construction.
        layoutParams.width = wh;
        layoutParams.height = wh;
    }

    @Override
    protected void bindItem(MediaCourseJson data, int position) {
        // The default user avatar drawable is both the placeholder and the error image for this
        // cover, and the result is cropped to a circle.
        imageManager.load(DisplayHelper.getSecondaryImageUrl(data.cover)).asBitmap().placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default)
                .transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(itemView.getContext())}).into(itemStudioAudioCover);
        itemStudioAudioTitle.setText(data.title);
    }
}
