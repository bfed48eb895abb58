/*
 * Renders one favorite entry in a deletable row. It loads the cover through the shared Glide
 * manager, shows the title and the date the item was favorited, and labels the entry's type with a
 * colored tag. Delete taps come through the base holder's delete view and its listener.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.user.UserFavoritesJson;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;

public class UserFavoriteHolder extends BaseDeletableHolder<UserFavoritesJson> {

    ImageView coverView;
    TextView titleView;
    TextView typeView;
    TextView timeView;
    /**
     * Views are looked up once, after the base constructor has inflated the layout and wired the
     * delete view.
     */
    public UserFavoriteHolder(ViewGroup parent, com.bumptech.glide.RequestManager glide) {
        super(R.layout.item_user_fav, parent, glide);
        coverView = ButterKnife.findById(itemView, R.id.item_user_fav_cover);
        titleView = ButterKnife.findById(itemView, R.id.item_user_fav_title);
        typeView=ButterKnife.findById(itemView,R.id.item_user_fav_type);
        timeView = ButterKnife.findById(itemView,R.id.item_user_fav_time);
    }

    @Override
    protected void bindItem(UserFavoritesJson item, int pos) {
        Context c= itemView.getContext();
        // The color placeholder and error image keep the cover area a plain colored block while
        // loading or when the load fails.
        glide.load(DisplayHelper.getSecondaryImageUrl(item.cover)).asBitmap().
                placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder).into(coverView);
        titleView.setText(item.title);
        // Shows a four-digit year, then a two-digit month and day, separated by slashes.
        timeView.setText(DateUtils2.getFormat("yyyy/MM/dd").format(item.favoritesTime));
        // Defaults give a neutral gray-text tag. Each listed type picks its own label, and only
        // GUIDE changes the colors, to orange with white text.
        int bgColor= R.color.item_user_fav_type_default_color,textColor= R.color.common_text_hint,typeText=0;
        switch (item.favoritesEntityType){
            case ACTIVITIES:
                typeText= R.string.item_user_fav_type_activities;
                break;
            case ARTICLE:
                typeText= R.string.item_user_fav_type_article;
                break;
            case MEDIA_AUDIO:
                typeText= R.string.item_user_fav_type_media_audio;
                break;
            case MEDIA_VIDEO:
                typeText= R.string.item_user_fav_type_media_video;
                break;
            case GUIDE:
                typeText= R.string.item_user_fav_type_guide;
                bgColor= R.color.common_orange;
                textColor= R.color.white;
                break;
            case COURSE_SUBJECT:
                typeText= R.string.item_user_fav_type_course_subject;
                break;
        }
        // bgColor and textColor hold resource ids, not colors, so they are resolved here. All
        // three tag properties are set on every bind, so a recycled row does not keep the previous
        // item's styling.
        typeView.setBackgroundColor(ContextCompat.getColor(c, bgColor));
        typeView.setTextColor(ContextCompat.getColor(c, textColor));
        typeView.setText(typeText);
    }
}
