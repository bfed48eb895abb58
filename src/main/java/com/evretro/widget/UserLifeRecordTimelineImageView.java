/*
 * Draws one tile of a timeline image grid: a full-size image, plus a centered play icon for video
 * items. bind stores the Glide request manager and the item, creates any child views the item
 * needs, and requests layout. The image load itself is deferred to onLayout, which runs it when
 * the bounds changed or a bind is pending, so loading starts once the tile has its final size.
 * Child views are created lazily and then reused across binds.
 */
package com.evretro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evretro.R;
import com.evretro.entity.json.user.file.UserLifeRecordImageJson;
import com.evretro.util.DisplayHelper;

class UserLifeRecordTimelineImageView extends FrameLayout {

    private ImageView mainImage;
    private ImageView playIcon;
    private com.bumptech.glide.RequestManager requestManager;
    private UserLifeRecordImageJson item;
    private boolean pendingBind;

    public UserLifeRecordTimelineImageView(Context context) {
        super(context);
    }

    public UserLifeRecordTimelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserLifeRecordTimelineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public UserLifeRecordTimelineImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing for a null item. The main image is created once, and the play icon only the
     * first time a video item is bound; later non-video items just hide it.
     */
    private void ensureViews(){
        if(item!=null){
            if(mainImage==null){
                mainImage=new ImageView(getContext());
                android.widget.FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                super.addView(mainImage, lp);
            }
            if(Boolean.TRUE.equals(item.video)){
                if(playIcon==null){
                    playIcon=new ImageView(getContext());
                    int playW=getResources().getDimensionPixelSize(R.dimen.user_life_record_timeline_video_play_wh);
                    android.widget.FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(playW, playW);
                    lp.gravity= Gravity.CENTER;
                    super.addView(playIcon, lp);
                }
            }
        }
    }


    private void updateImage(){
        // Cleared first, so a later layout pass with unchanged bounds does not reload.
        pendingBind=false;
        // A null item clears the picture and hides the icon instead of loading anything.
        if(item==null){
            if(mainImage!=null){
                mainImage.setImageDrawable(null);
            }
            if(playIcon!=null){
                playIcon.setVisibility(View.INVISIBLE);
            }
        }
        else{
            // Loads the middle-size variant of the item's URI as a center-cropped bitmap, with the
            // placeholder color shown while loading and on error. This needs bind to have set
            // requestManager first.
            requestManager.load(DisplayHelper.toMiddlePicUrl(item.uri)).asBitmap()
                    .placeholder(R.color.common_image_placeholder)
                    .error(R.color.common_image_placeholder)
                    .centerCrop()
                    .into(mainImage);
            // playIcon exists only if some earlier bound item was a video.
            if(playIcon!=null){
                if(Boolean.TRUE.equals(item.video)){
                    playIcon.setVisibility(View.VISIBLE);
                    requestManager.load(R.drawable.ic_user_life_record_timeline_video_play).into(playIcon);
                }
                else{
                    playIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    void bind(com.bumptech.glide.RequestManager requestManager, UserLifeRecordImageJson item) {
        this.requestManager = requestManager;
        this.item = item;
        pendingBind = true;
        ensureViews();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reloading only on a size change or a pending bind keeps repeated layout passes from
        // restarting the load.
        if(changed || pendingBind){
            updateImage();
        }
    }
}
