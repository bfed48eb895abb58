/*
 * Shows one works-collection card: the author and child, title, day, an optional summary, a
 * creation-time line, an optional related activity, course or article, a three-column image grid
 * and a like/comment toolbar. The constructor binds views, optionally inflates the related stub,
 * and sets up the grid. bindItem fills every view for a row and then calls bindRelate and
 * bindLikeState. Likes go through the caller-supplied likedStates, keyed by adapter position: a
 * toolbar tap writes a flag, the next bind of that position reads it, and updateLikeImage deletes
 * it.
 */
package com.evretro.adapter.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.support.TextUtils;
import com.evretro.R;
import com.evretro.adapter.ImagePreviewAdapter;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.adapter.listener.OnItemSelectableFilter;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.util.CountFormatter;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.decoration.GridSpacingDecoration;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

public class WorksCollectionHolder<T extends WorksCollectionJson> extends AbstractGlideHolder<T> {

    @BindView(R.id.item_works_collection_title)
    TextView worksCollectionTitle;
    @BindView(R.id.item_works_collection_summary)
    TextView worksCollectionSummary;
    @BindView(R.id.item_works_collection_time)
    TextView worksCollectionTime;
    @BindView(R.id.item_works_collection_relate_stub)
    ViewStub worksCollectionRelateStub;
    @BindView(R.id.item_works_collection_images)
    RecyclerView worksCollectionImages;
    @BindView(R.id.item_works_collection_user_avatar)
    ImageView worksCollectionUserAvatar;
    @BindView(R.id.item_works_collection_user_nickname)
    TextView worksCollectionUserNickname;
    @BindView(R.id.item_works_collection_user_child_avatar)
    ImageView worksCollectionUserChildAvatar;
    @BindView(R.id.item_works_collection_user_child_name)
    TextView worksCollectionUserChildName;
    @BindView(R.id.item_works_collection_creation_time)
    TextView worksCollectionCreationTime;
    @BindView(R.id.item_works_collection_toolbar_like_text)
    TextSwitcher worksCollectionToolbarLikeText;
    @BindView(R.id.item_works_collection_toolbar_like_image)
    ImageView worksCollectionToolbarLikeImage;
    @BindView(R.id.item_works_collection_toolbar_comment_text)
    TextView worksCollectionToolbarCommentText;
    @BindView(R.id.item_works_collection_toolbar_comment_con)
    LinearLayout worksCollectionToolbarCommentCon;
    /**
     * These three are set only when the constructor gets showRelate true. Otherwise they stay
     * null, and bindRelate returns at once.
     */
    View relateCon;
    ImageView relateImage;
    TextView relateTitle;

    /**
     * Date pattern read from resources once per holder and reused by every bindItem for the
     * creation time.
     */
    String creationTimePattern;
    final OvershootInterpolator overshootInterpolator;
    final AccelerateInterpolator accelerateInterpolator;
    /**
     * Holds pending like-animation flags by adapter position and is shared with the caller. When
     * it is null, liked is always false and updateLikeImage does nothing, so the like icon is
     * never set.
     */
    SparseBooleanArray likedStates;
    /**
     * When set, it decides in onToolBarConsClick whether a like tap should animate. When absent,
     * every like tap stores false.
     */
    OnItemSelectableFilter likeChecker;
    OnChildTouchListener clickListener;

    public WorksCollectionHolder(boolean showRelate, ViewGroup root, com.bumptech.glide.RequestManager imageManager, OvershootInterpolator overshootInterpolator, AccelerateInterpolator accelerateInterpolator, SparseBooleanArray likedStates) {
        super(R.layout.item_works_collection, root, imageManager);
        ButterKnife.bind(this,itemView);
        creationTimePattern=itemView.getContext().getString(R.string.works_collection_creation_time_pattern);
        this.overshootInterpolator = overshootInterpolator;
        this.accelerateInterpolator = accelerateInterpolator;
        this.likedStates=likedStates;
        // A ViewStub can be inflated only once, so it is inflated here per holder rather than per
        // bind.
        if(showRelate) {
            View stub = worksCollectionRelateStub.inflate();
            this.relateCon=stub.findViewById(R.id.item_works_collection_relate_con);
            this.relateImage=(ImageView) stub.findViewById(R.id.item_works_collection_relate_image);
            this.relateTitle=(TextView)stub.findViewById(R.id.item_works_collection_relate_title);
        }
        // Auto-measure lets the nested grid take its height from its rows, so the card grows to
        // show all images.
        final GridLayoutManager lm=new GridLayoutManager(itemView.getContext(),3);
        lm.setAutoMeasureEnabled(true);
        worksCollectionImages.setLayoutManager(lm);
        int spacing=itemView.getResources().getDimensionPixelSize(R.dimen.item_works_collection_images_spacing);
        worksCollectionImages.addItemDecoration(new GridSpacingDecoration(3,spacing,false,true));
        // A divider built from a null drawable with the same spacing size adds empty gaps only.
        // Together with GridSpacingDecoration it spaces the image cells.
        worksCollectionImages.addItemDecoration(DividerDecoration.Builder.ofDrawable(null).setDividerSize(spacing).setLastFlag(true).build());
        //点击图片时打开预览
        RecyclerItemClicks.attachTo(worksCollectionImages).setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // This is the ImagePreviewAdapter installed by bindItem. The tapped cell view and
                // its position are handed to it to open the preview.
                ImagePreviewAdapter adapter=(ImagePreviewAdapter)worksCollectionImages.getAdapter();
                adapter.openPreview(view,position);
            }
        });
    }

    /**
     * Fills the related block only for WorksCollectionWithEntityJson rows with a non-null
     * relateEntity. Every other case sets relateCon to GONE, so a recycled holder never shows the
     * previous row's block.
     */
    private void bindRelate(T data){
        if(relateCon==null){
            return;
        }
        if(data instanceof WorksCollectionWithEntityJson){
            EntityJsonWrapper relateEntity=((WorksCollectionWithEntityJson)data).relateEntity;
            if(relateEntity!=null){
                Parcelable realEntity=relateEntity.entity;
                ImageJson relateImg=DisplayHelper.getImage(realEntity);
                // Stays empty for entity types other than the three below, which hides the block.
                // An ActivitiesJson, MediaCourseJson or ArticleJson with a null or empty title is
                // hidden the same way.
                String relateTitleT="";
                if(realEntity instanceof ActivitiesJson){
                    relateTitleT=((ActivitiesJson) realEntity).title;
                }else if(realEntity instanceof MediaCourseJson) {
                    relateTitleT=((MediaCourseJson) realEntity).title;
                }else if(realEntity instanceof ArticleJson){
                    relateTitleT=((ArticleJson) realEntity).title;
                }
                if(TextUtils.isEmpty(relateTitleT)){
                    relateCon.setVisibility(View.GONE);
                }else{
                    relateCon.setVisibility(View.VISIBLE);
                    relateTitle.setText(relateTitleT);
                    // The image URL comes from DisplayHelper.getImage on the entity. The
                    // placeholder color covers both loading and errors, and the image is
                    // center-cropped to fill the view.
                    imageManager.load(DisplayHelper.getSecondaryImageUrl(relateImg)).asBitmap()
                            .placeholder(R.color.common_image_placeholder).error(R.color.common_image_placeholder).centerCrop()
                            .into(relateImage);
                }
            }else{
                relateCon.setVisibility(View.GONE);
            }
        }else{
            relateCon.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between the like animation and a plain update. liked is true only when likedStates
     * exists and holds true at this position, which onToolBarConsClick writes after a like tap.
     */
    private void bindLikeState(final T data,final int position){
        if(worksCollectionToolbarLikeText!=null&&worksCollectionToolbarLikeImage!=null) {
            final boolean liked=likedStates!=null&&likedStates.get(position);

            // A null likeCount shows as "0". Any other value is formatted by CountFormatter with
            // the item's Context.
            final String likeDisplay=data.likeCount==null? String.valueOf(0):CountFormatter.format(data.likeCount,itemView.getContext());

            if(liked){ // 点赞时的动画
                // Both axes grow from 0.2 to full size over 300 ms with the overshoot
                // interpolator. They start together, so the icon pops back in.
                AnimatorSet collection=new AnimatorSet();
                ObjectAnimator scaleX=ObjectAnimator.ofFloat(worksCollectionToolbarLikeImage, "scaleX", 0.2f, 1f);
                scaleX.setDuration(300);
                scaleX.setInterpolator(overshootInterpolator);
                ObjectAnimator scaleY=ObjectAnimator.ofFloat(worksCollectionToolbarLikeImage, "scaleY", 0.2f, 1f);
                scaleY.setDuration(300);
                scaleY.setInterpolator(overshootInterpolator);

                // The icon is swapped when scaleY starts, so the new drawable is what grows. That
                // call also clears the flag, so the next bind of this row takes the plain branch.
                scaleY.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        updateLikeImage(data,position);
                    }
                });
                collection.play(scaleX).with(scaleY);
                collection.start();
                // On the TextSwitcher, setText animates the count change. The else branch uses
                // setCurrentText so a plain rebind replaces the text without animation.
                worksCollectionToolbarLikeText.setText(likeDisplay);
            }else{ //恢复状态
                worksCollectionToolbarLikeText.setCurrentText(likeDisplay);
                updateLikeImage(data,position);
            }
        }
    }

    /**
     * Shows the filled icon only when userLiked is Boolean.TRUE; null or false give the normal
     * icon. It then deletes this position's flag, so each tap animates at most once.
     */
    private void updateLikeImage(T data,int position){
        if(worksCollectionToolbarLikeImage!=null&&likedStates!=null){
            worksCollectionToolbarLikeImage.setImageResource(Boolean.TRUE.equals(data.userLiked)? R.drawable.ic_works_collection_toolbar_like_h: R.drawable.ic_works_collection_toolbar_like_n);
            likedStates.delete(position);
        }
    }

    public void setClickListener(OnChildTouchListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLikeListener(OnItemSelectableFilter likeListener) {
        this.likeChecker = likeListener;
    }

    @Override
    protected void bindItem(T data, int position) {
        // Rebinds every view for the row. Null user or child values are passed on as null to
        // setText and to the image helpers.
        Context context=itemView.getContext();
        worksCollectionUserNickname.setText(data.user==null?null:data.user.nickName);
        worksCollectionUserChildName.setText(data.child==null?null:data.child.name);
        DisplayHelper.loadAvatar(DisplayHelper.getSecondaryImageUrl(data.user==null?null:data.user.avatar),worksCollectionUserAvatar,imageManager);
        // The child avatar is cropped to a circle, and the default avatar drawable shows while
        // loading and on error.
        imageManager.load(DisplayHelper.getSecondaryImageUrl(data.child==null?null:data.child.avatar)).asBitmap()
                .placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default).transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .into(worksCollectionUserChildAvatar);
        worksCollectionTitle.setText(data.title);
        worksCollectionTime.setText(DateUtils2.formatDayLabel(context,data.addTime));
        final String summaryText=data.summary;
        // An empty or null summary hides the view. The else branch must set VISIBLE again because
        // holders are reused across rows.
        if(TextUtils.isEmpty(summaryText)){
            worksCollectionSummary.setVisibility(View.GONE);
        }else{
            worksCollectionSummary.setText(summaryText);
            worksCollectionSummary.setVisibility(View.VISIBLE);
        }
        final Integer age=data.childCreationAge;
        // A missing or negative age becomes an empty string, so -1 gives "" and 4 gives "4". That
        // string is the second format argument, after creationTime formatted with
        // creationTimePattern.
        String ageFormatted=age==null||age<0? "":String.valueOf(age);
        worksCollectionCreationTime.setText(context.getString(R.string.works_collection_creation_time_format, DateUtils2.getFormat(creationTimePattern).format(data.creationTime), ageFormatted));
        bindRelate(data);
        // With no images the grid is hidden, but the adapter from an earlier bind stays installed.
        if(!CollectionUtils.isEmpty(data.images)){
            worksCollectionImages.setVisibility(View.VISIBLE);
            // Each bind installs a fresh ImagePreviewAdapter. Passing false to swapAdapter keeps
            // the current cell views rather than forcing them all to be recycled.
            worksCollectionImages.swapAdapter(new ImagePreviewAdapter<>(data.images,imageManager),false);
        }else{
            worksCollectionImages.setVisibility(View.GONE);
        }
        // DisplayHelper.numberToString turns commentCount into the text shown.
        worksCollectionToolbarCommentText.setText(DisplayHelper.numberToString(data.commentCount));
        bindLikeState(data, position);
    }

    @OnClick(R.id.item_works_collection_user_info_con)
    protected void navigateToUserProfile(View reporter){
        if(clickListener!=null){
            clickListener.onChildTouch(this,reporter);
        }
    }

    @OnClick({R.id.item_works_collection_toolbar_comment_con,R.id.item_works_collection_toolbar_like_con})
    protected void onToolBarConsClick(View reporter){
        final int id=reporter.getId();
        // Read at click time, so the flag is stored under the row's current position even if items
        // above it have moved.
        final int adapterPosition=getAdapterPosition();
        if(id==R.id.item_works_collection_toolbar_like_con){
            if(likeChecker!=null){
                likedStates.put(adapterPosition,likeChecker.isSelectable(adapterPosition));
            }else{
                likedStates.put(adapterPosition,false);
            }
        }else{
            if(clickListener!=null){
                clickListener.onChildTouch(this,reporter);
            }
        }
    }
}
