/*
 * Shows one works collection with its images or video, its creator details, an optional related
 * entity, an optional competition voting card and a paged comment list, and acts as the view that
 * a WorksCollectionDetailPresenter drives. The presenter, reached through the inherited model
 * field, pushes data in through showCollection, setLiked, setLikeCount, setCommentCount,
 * setAdapter and finishCommentsLoad. Taps on the bottom bar, the comments and the vote button call
 * back into the presenter. collectionJson keeps the last collection shown and is read by the
 * share, profile, edit, competition and image-tap paths. The first showCollection starts the
 * comment load, and the load-more listener requests later pages using commentPage.
 */
package com.evretro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.support.TextUtils;
import com.bumptech.glide.RequestManager;
import com.evretro.adapter.CommentAdapter;
import com.evretro.adapter.EntityWrapperAdapter;
import com.evretro.adapter.WorksCollectionFormAdapter;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.entity.json.ImageWithInfoJson;
import com.evretro.entity.json.competition.CompetitionWorksCollectionJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.evretro.helper.ShareHelper;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.WorksCollectionDetailPresenter;
import com.evretro.util.CountFormatter;
import com.evretro.util.DateUtils2;
import com.evretro.util.DisplayHelper;
import com.evretro.util.LinkRouter;
import com.evretro.view.WorksDetailView;
import com.evretro.widget.CourseDetailCommentPopup;
import com.evretro.widget.LinearLayoutWithDivider;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.adapter.HeaderAdapter;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.widget.LoadMoreRecyclerView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.Map;

public class WorksCollectionDetailActivity extends BaseActivity implements WorksDetailView, CourseDetailCommentPopup.CommentSubmitListener {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.works_collection_detail_edit_action)
    View editAction;
    @BindView(R.id.works_collection_detail_images)
    RecyclerView worksCollectionDetailImages;
    @BindView(R.id.works_collection_detail_title)
    TextView worksCollectionDetailTitle;
    @BindView(R.id.works_collection_detail_creation_info)
    TextView worksCollectionDetailCreationInfo;
    @BindView(R.id.works_collection_detail_summary)
    TextView worksCollectionDetailSummary;
    @BindView(R.id.works_collection_detail_uploader_avatar)
    ImageView worksCollectionDetailUploaderAvatar;
    @BindView(R.id.works_collection_detail_uploader_nickname)
    TextView worksCollectionDetailUploaderNickname;
    @BindView(R.id.works_collection_detail_upload_time)
    TextView worksCollectionDetailUploadTime;
    @BindView(R.id.works_collection_detail_relate_course_stub)
    ViewStub worksCollectionDetailRelateCourseStub;
    /**
     * Stays null until the first collection with a related entity inflates its stub. A ViewStub
     * can inflate only once, so this view is kept and reused after that.
     */
    View relateCourseContainer;
    RecyclerView relateCourseList;
    /**
     * Rebuilt on each showCollection once the related list exists, so item taps always read the
     * adapter that is current.
     */
    EntityWrapperAdapter relateCourseAdapter;
    /**
     * Created only after the first layout pass because it needs the measured height of the loading
     * container, so it is null until then and showCollection checks for that.
     */
    WorksCollectionFormAdapter worksImageAdapter;
    @BindView(R.id.course_detail_bottom_list_label)
    TextView courseDetailBottomListLabel;
    @BindView(R.id.course_detail_bottom_list_loading)
    ProgressBar courseDetailBottomListLoading;
    @BindView(R.id.course_detail_bottom_list_label_container)
    LinearLayoutWithDivider courseDetailBottomListLabelContainer;
    @BindView(R.id.works_collection_detail_comments)
    LoadMoreRecyclerView worksCollectionDetailComments;
    @BindView(R.id.simple_loading_container)
    RelativeLayout detailSimpleLoadingContainer;

    @BindView(R.id.works_collection_detail_comp_stub)
    ViewStub detailCompStub;
    /**
     * Inflated from detailCompStub the first time a collection has a competition. The five views
     * below are looked up at the same moment and are null before it.
     */
    View compView;
    TextView compVoteRankingText;
    TextView compVoteTotalText;
    Button compVoteButton;
    TextView compTitleText;
    ImageView compImage;

    /**
     * Kept between setVoting(true) and setVoting(false) so that the dialog shown can later be
     * dismissed.
     */
    android.support.v4.app.DialogFragment voteProgressDialog;

    @BindView(R.id.works_collection_detail_bottom_bar_comment_con)
    FrameLayout worksCollectionDetailBottomBarCommentCon;
    @BindView(R.id.works_collection_detail_bottom_bar_comment_text)
    TextView worksCollectionDetailBottomBarCommentText;
    @BindView(R.id.works_collection_detail_bottom_bar_like_con)
    FrameLayout worksCollectionDetailBottomBarLikeCon;
    @BindView(R.id.works_collection_detail_bottom_bar_like_image)
    ImageView worksCollectionDetailBottomBarLikeImage;
    @BindView(R.id.works_collection_detail_bottom_bar_like_text)
    TextView worksCollectionDetailBottomBarLikeText;
    @BindView(R.id.works_collection_detail_bottom_bar_share_con)
    FrameLayout worksCollectionDetailBottomBarShareCon;

    /**
     * Built lazily by showCommentPopup2 and reused for later replies, with this activity
     * registered as its submit listener.
     */
    CourseDetailCommentPopup commentPopup;
    /**
     * Created on the first share tap and reused. It also receives activity results for request
     * code 4.
     */
    ShareHelper shareHelper;
    /**
     * Guards the one-time initial comment request in showCollection and is cleared as soon as that
     * request is made.
     */
    boolean firstLoad = true;

    /**
     * Null until the presenter first calls showCollection, so the tap handlers check it before
     * use.
     */
    CompetitionWorksCollectionJson collectionJson;

    /**
     * True only between a like tap and the next setLiked call, and it makes that call animate
     * instead of swapping the icon directly.
     */
    boolean likePending;

    /**
     * Starts at 1, which the load-more listener treats as the first page.
     */
    private int commentPage = 1;

    /**
     * The first page is requested with a reset flag so the presenter starts from scratch; later
     * pages append. commentPage only moves forward inside finishCommentsLoad when a page reports
     * success.
     */
    private final LoadMoreRecyclerView.OnLoadMoreListener loadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            ((WorksCollectionDetailPresenter) model).loadComments(commentPage == 1);
        }
    };

    /**
     * Opens the full-screen preview at the tapped image. It passes the whole list and the
     * on-screen size of the tapped thumbnail, read from the item's image child. position indexes
     * images directly, so it must match the image adapter's order.
     */
    private void openImagePreview(ArrayList<ImageWithInfoJson> images, View currentView,int position){
        Intent previewIntent=new Intent(WorksCollectionDetailActivity.this,SimpleImagePreviewActivity.class);
        previewIntent.putExtra(SimpleImagePreviewActivity.currentUrlExtra, images.get(position).url);
        previewIntent.putExtra(SimpleImagePreviewActivity.imagesExtra, images);
        previewIntent.putExtra(SimpleImagePreviewActivity.thumbUseTypeExtra,2);
        previewIntent.putExtra(SimpleImagePreviewActivity.largeUseTypeExtra,2);
        View imageView = currentView.findViewById(R.id.item_works_coll_detail_image);
        previewIntent.putExtra(SimpleImagePreviewActivity.thumbWidthExtra,imageView.getWidth());
        previewIntent.putExtra(SimpleImagePreviewActivity.thumbHeightExtra,imageView.getHeight());
        startActivity(previewIntent);
    }

    /**
     * Maps a comment-list adapter position to a comment by subtracting the header count. With one
     * header, position 3 reads comment index 2. Both divider filters in onCreate rely on this and
     * reject a null result.
     */
    private BaseCommentJson getCommentAt(int position) {
        HeaderAdapter headerAdapter = (HeaderAdapter) worksCollectionDetailComments.getAdapter();
        CommentAdapter commentAdapter = (CommentAdapter) headerAdapter.getInnerAdapter();
        return commentAdapter.getComment(position - headerAdapter.getHeaderCount());
    }

    @Override
    public void setAdapter(CommentAdapter adapter) {
        // The presenter may call this while the list is not bound, and in that case nothing
        // happens.
        if(worksCollectionDetailComments==null)
            return;
        // swapAdapter keeps the recycled view pool, and false leaves the current item views in
        // place instead of recycling them all.
        worksCollectionDetailComments.swapAdapter(adapter, false);
    }

    /**
     * Finishes a comment page load. true means a page arrived: the page counter advances and more
     * loading stays allowed. false stops further load-more.
     */
    @Override
    public void finishCommentsLoad(boolean hasMore) {
        // The spinner is hidden whether or not more pages remain.
        ViewAlphaUtil.setVisibleForViews(false, courseDetailBottomListLoading);
        if (worksCollectionDetailComments != null) {
            if (hasMore) commentPage++;
            // The second argument is the inverse of hasMore, so a false result marks the list as
            // finished and no further page is requested.
            worksCollectionDetailComments.onLoadComplete(true, !hasMore);
        }
    }

    /**
     * With no pending tap, the icon is swapped directly. After a tap, the icon scales on both axes
     * from 0.2 to 1 over 500 ms with the overshoot interpolator. The icon changes when the Y
     * animation starts, so the new state appears small and grows in.
     */
    @Override
    public void setLiked(boolean liked) {
        if (!likePending) {
            updateLikeImage(liked);
            return;
        }
        AnimatorSet likeAnimatorSet = new AnimatorSet();
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(worksCollectionDetailBottomBarLikeImage, "scaleX", 0.2f, 1f);
        xAnim.setDuration(500);
        xAnim.setInterpolator(likeInterpolator);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(worksCollectionDetailBottomBarLikeImage, "scaleY", 0.2f, 1f);
        yAnim.setDuration(500);
        yAnim.setInterpolator(likeInterpolator);
        yAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                updateLikeImage(liked);
            }
        });
        likeAnimatorSet.play(xAnim).with(yAnim);
        likeAnimatorSet.start();
        // Clearing the flag makes later presenter-driven calls, such as the one in showCollection,
        // swap the icon without animation.
        likePending = false;
    }

    /**
     * 0 shows the label alone and hides the badge. 12 gives the label plus " · 12".
     */
    @Override
    public void setCommentCount(long commentCount) {

        // The base label is the localized comment string, and the count suffix is appended only
        // for positive counts.
        String detailBotBarLabel =
            courseDetailBottomListLabel.getContext().getString(R.string.course_detail_bottom_list_label_comment);

        if (commentCount > 0) {
            detailBotBarLabel += " · " + commentCount;
        }
        courseDetailBottomListLabel.setText(detailBotBarLabel);
        if (commentCount == 0) {
            // INVISIBLE rather than GONE keeps the badge's space, so the bottom bar does not shift
            // when the count changes.
            worksCollectionDetailBottomBarCommentText.setVisibility(View.INVISIBLE);
        } else {
            worksCollectionDetailBottomBarCommentText.setVisibility(View.VISIBLE);
            worksCollectionDetailBottomBarCommentText.setText(CountFormatter.format(commentCount, this));
        }
    }

    /**
     * Binds every part of the page from one collection and can run again on refresh. It also
     * starts the first comment load, rebuilds the related entity list, updates the like state and
     * count, and binds the competition card.
     */
    @Override
    public void showCollection(CompetitionWorksCollectionJson collection) {
        collectionJson = collection;
        // Only the first collection to arrive, with a presenter present, starts the comment load.
        // After that, paging is left to the load-more listener.
        if (firstLoad && model != null) {
            ((WorksCollectionDetailPresenter) model).loadComments(true);
            firstLoad = false;
        }
        FamilyMembersJson member = collection.child;
        worksCollectionDetailTitle.setText(collection.title);
        // A missing child or works type shows "--". The creation time is formatted as a four-digit
        // year, month and day joined by dots.
        worksCollectionDetailCreationInfo.setText(
            getString(R.string.works_collection_detail_creation_info_format,
                member == null ? "--" : member.name,
                DisplayHelper.numberToString(collection.childCreationAge),
                collection.worksCollectionType != null ? collection.worksCollectionType.typeName : "--",
                DateUtils2.getFormat("yyyy.MM.dd").format(collection.creationTime)));
        if (TextUtils.isEmpty(collection.summary)) {
            worksCollectionDetailSummary.setVisibility(View.GONE);
        } else {
            worksCollectionDetailSummary.setVisibility(View.VISIBLE);
            worksCollectionDetailSummary.setText(collection.summary);
        }
        RequestManager requestManager = getRequestManager();
        ImageRecord currentUser = ((WorksCollectionDetailPresenter)model).getCurrentUser();
        // The edit action shows only when the signed-in user's id equals the uploader's id. Any
        // null along that chain hides it.
        ViewAlphaUtil.setVisibleForViews(
            currentUser!=null && currentUser.getUserId()!=null && collection.user!=null && currentUser.getUserId().equals(collection.user.id), editAction);
        // Loads the uploader's small avatar cropped to a circle, using the default avatar as both
        // placeholder and error image. From here on, collection.user must be present.
        requestManager.load(DisplayHelper.toSmallPicUrl(collection.user.avatar))
            .asBitmap()
            .placeholder(R.drawable.user_avatar_default)
            .error(R.drawable.user_avatar_default)
            .transform(new CropCircleTransformation(this))
            .into(worksCollectionDetailUploaderAvatar);
        worksCollectionDetailUploaderNickname.setText(collection.user.nickName);
        worksCollectionDetailUploadTime.setText(getString(R.string.works_collection_detail_upload_time_format,
            DateUtils2.formatTimeAgo(this, collection.addTime)));
        // Inflates the related section on the first collection that carries a related entity and
        // sets up its list and tap routing once.
        if (relateCourseContainer == null && collection.relateEntity != null) {
            relateCourseContainer = worksCollectionDetailRelateCourseStub.inflate();
            relateCourseList = (RecyclerView) relateCourseContainer.findViewById(R.id.works_collection_detail_relate_course);
            LinearLayoutManager lm = new LinearLayoutManager(this);
            relateCourseList.setLayoutManager(lm);
            relateCourseList.setItemAnimator(null);
            RecyclerItemClicks.addTo(relateCourseList)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                        // Routes to the tapped item, read from whichever adapter is current at tap
                        // time.
                        LinkRouter.open((Object) relateCourseAdapter.getItem(position), view.getContext());
                    }
                });
        }
        if (relateCourseList != null) {
            relateCourseAdapter = new EntityWrapperAdapter(null,getRequestManager(),this);
            // Each bind shows exactly one related item, wrapped in a fresh adapter.
            relateCourseAdapter.addAll(java.util.Collections.singletonList(collection.relateEntity));
            relateCourseList.swapAdapter(relateCourseAdapter, false);
        }
        // The full-page loading cover is hidden once content is bound.
        ViewAlphaUtil.setVisibleForViews(false, detailSimpleLoadingContainer);
        // A null userLiked counts as not liked. With no pending tap, this only swaps the icon.
        setLiked(Boolean.TRUE.equals(collection.userLiked));
        // If the image adapter does not exist yet, onCreate's layout callback later fills it from
        // collectionJson.
        if(worksImageAdapter!=null)
            worksImageAdapter.setWorks(collection);
        // A null like count becomes 0, which hides the like badge.
        setLikeCount(collection.likeCount == null ? 0 : collection.likeCount);
        bindCompetition();
    }

    /**
     * Shows the competition card when the current collection has a competition and inflates it on
     * first use. Otherwise it hides an already inflated card while keeping its space. A null
     * collection does nothing.
     */
    private void bindCompetition(){
        CompetitionWorksCollectionJson cwc = collectionJson;
        if (cwc == null) return;
        if(collectionJson.competition!=null){
            if (compView == null) {
                compView = detailCompStub.inflate();
                compTitleText = ButterKnife.findById(compView, R.id.works_collection_detail_comp_title);
                compImage = ButterKnife.findById(compView, R.id.works_collection_detail_comp_img);
                compVoteButton = ButterKnife.findById(compView, R.id.works_collection_detail_comp_vote);
                compVoteRankingText = ButterKnife.findById(compView, R.id.works_collection_detail_comp_vote_ranking);
                compVoteTotalText = ButterKnife.findById(compView, R.id.works_collection_detail_comp_vote_total);
                // The listener is set only at inflation, so repeated binds do not add more
                // listeners. The tap only asks the presenter to vote.
                compVoteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WorksCollectionDetailPresenter) model).voteCompetition();
                    }
                });
            }
            compView.setVisibility(View.VISIBLE);
            compTitleText.setText(collectionJson.competition.title);
            // Uses the first competition image, or null when the array is null or empty.
            String imageUrl = collectionJson.competition.images != null && collectionJson.competition.images.length != 0 ? collectionJson.competition.images[0].url : null;
            getRequestManager().load(imageUrl)
                    .asBitmap()
                    .placeholder(R.color.common_image_placeholder)
                    .error(R.color.common_image_placeholder)
                    .centerCrop()
                    .into(compImage);
            // A null or negative total clears the text. Otherwise the value is narrowed to int,
            // formatted by CountFormatter and placed in the total format string. The ranking below
            // follows the same rule.
            if (collectionJson.voteTotal == null || collectionJson.voteTotal < 0l) {
                compVoteTotalText.setText(null);
            } else {
                compVoteTotalText.setText(getString(R.string.works_collection_detail_comp_vote_total_format,
                        CountFormatter.format(collectionJson.voteTotal.intValue(), this)));
            }
            if (collectionJson.voteRanking == null || collectionJson.voteRanking < 0l) {
                compVoteRankingText.setText(null);
            } else {
                compVoteRankingText.setText(getString(R.string.works_collection_detail_comp_vote_raking_format,
                        CountFormatter.format(collectionJson.voteRanking.intValue(), this)));
            }
        }else if(compView!=null){
            compView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Here this reports a successful vote by showing a short toast centred on the screen, then
     * rebinds the competition card from collectionJson.
     */
    @Override
    public void showEmpty() {
        {
            Toast toast = Toast.makeText(this, R.string.alert_msg_works_collection_detail_comp_vote_success,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        bindCompetition();
    }

    @Override
    public void setLoading(boolean loading) {
        ViewAlphaUtil.setVisibleForViews(loading, courseDetailBottomListLoading);
    }

    @Override
    public void setVoting(boolean show) {
        // Builds and shows a cancelable progress dialog and keeps it so that the later false call
        // can dismiss it.
        if (show) {
            voteProgressDialog = buildDialogFragment(ProgressDialogFragment.createBuilder(this, getSupportFragmentManager())
                    .setMessage(R.string.progress_msg_works_collection_detail_vote)
                    .setCancelable(true));
        } else {
            dismissDialog(voteProgressDialog);
        }
    }

    @OnClick(R.id.works_collection_detail_bottom_bar_comment_con)
    protected void scrollToComments() {
        // Collapses the app bar with animation, which moves the scrolling content, comments
        // included, up into view.
        appbar.setExpanded(false, true);
    }

    @OnClick(R.id.works_collection_detail_bottom_bar_like_con)
    protected void likeOrUnlike() {
        // Set before the toggle so that the setLiked call that follows animates.
        likePending = true;
        ((WorksCollectionDetailPresenter) model).toggleLike();
    }

    /**
     * Needs a loaded collection. The 4 passed to show is the same request code that
     * onActivityResult forwards back to the helper.
     */
    @OnClick(R.id.works_collection_detail_bottom_bar_share_con)
    protected void showShareView() {
        CompetitionWorksCollectionJson wc = collectionJson;
        if (wc == null) return;
        if (shareHelper == null) {
            shareHelper = ShareHelper.forActivity(this, R.menu.menu_share, R.string.share_works_collection);
        }
        shareHelper.show(wc, 4);
    }

    /**
     * A signed-out user is sent to login instead. Otherwise the comment editor opens, and its
     * result comes back under request code 99.
     */
    @OnClick(R.id.works_collection_detail_bottom_bar_comment_text)
    protected void showCommentPopup() {
        if(!((WorksCollectionDetailPresenter) model).hasUser()) {
            openLogin();
            return;
        }
        Intent addCommentIntent = new Intent(this, AddCommentActivity.class);
        startActivityForResult(addCommentIntent, 99);
    }

    /**
     * Opens the uploader's profile through the link router once a collection is loaded.
     */
    @OnClick(R.id.works_collection_detail_uploader_avatar)
    protected void navigateToUserProfile() {
        CompetitionWorksCollectionJson wc = collectionJson;
        if (wc == null) return;
        LinkRouter.open(wc.user, this);
    }

    /**
     * Opens the edit form prefilled with the loaded collection and does nothing before one
     * arrives.
     */
    @OnClick(R.id.works_collection_detail_edit_action)
    protected void navigateToEditWorksColl() {
        CompetitionWorksCollectionJson wc = collectionJson;
        if (wc != null) {
            WorksCollectionFormActivity.startWithWorks(WorksCollectionDetailActivity.this,wc);
        }
    }

    @Override
    public String getPageName() {
        return "page__works_collection_detail";
    }

    /**
     * The presenter is built with this activity as its view. createPresenter delegates here.
     */
    public WorksCollectionDetailPresenter createWorksCollectionDetailPresenter() {
        return new WorksCollectionDetailPresenter(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return createWorksCollectionDetailPresenter();
    }

    /**
     * Returns the collection the caller put under "worksCollection", which may be absent when only
     * an id was passed.
     */
    @Override
    public WorksCollectionJson getWorks() {
        Intent callerIntent = getIntent();
        return callerIntent.getParcelableExtra("worksCollection");
    }

    /**
     * getLongExtra yields -1 when the caller passed no id.
     */
    @Override
    public Long getWorksId() {
        Intent callerIntent = getIntent();
        return callerIntent.getLongExtra("worksCollectionId", -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 99 is the comment editor. On success, data must carry the text and the image
        // list, which go to the presenter as a new comment.
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                final String content = data.getStringExtra("content");
                final ArrayList<String> cIamges = data.getStringArrayListExtra("images");
                ((WorksCollectionDetailPresenter) model).addComment(content,cIamges);
            }
        } else if (requestCode == 4) {
            if (shareHelper != null) {
                shareHelper.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the highlighted drawable when liked and the normal one otherwise.
     */
    protected void updateLikeImage(boolean isLiked) {
        worksCollectionDetailBottomBarLikeImage.setImageResource(isLiked ?
                R.drawable.ic_detail_bottom_bar_like_h : R.drawable.ic_detail_bottom_bar_like_n);
    }

    /**
     * Does nothing when forComment is false. Otherwise it creates the popup once and points it at
     * the comment being replied to. It does not show the popup, so replyToComment calls show
     * afterwards.
     */
    protected void showCommentPopup2(boolean forComment, BaseCommentJson replyTo) {
        if(!forComment) return;
        if (commentPopup == null) {
            commentPopup = new CourseDetailCommentPopup(this, true);
            commentPopup.setListener(this);
        }
        commentPopup.setComment(replyTo);
    }

    @Override
    public void setLikeCount(long likeCount) {
        // Counts of 0 or below hide the like badge.
        if(worksCollectionDetailBottomBarLikeText==null)
            return;
        // INVISIBLE keeps the badge's space, as with the comment badge.
        if (likeCount <= 0) {
            worksCollectionDetailBottomBarLikeText.setVisibility(View.INVISIBLE);
        } else {
            worksCollectionDetailBottomBarLikeText.setVisibility(View.VISIBLE);
            worksCollectionDetailBottomBarLikeText.setText(CountFormatter.format(likeCount, this));
        }
    }

    /**
     * Only submissions flagged handleByAdapter become a reply through the presenter. All others
     * are ignored here.
     */
    @Override
    public void onSubmit(String content, boolean handleByAdapter, BaseCommentJson reply) {
        if (handleByAdapter) {
            ((WorksCollectionDetailPresenter) model).replyComment(reply, content);
        }
    }

    /**
     * Depends on showCommentPopup2 having created the popup, which the true argument ensures.
     */
    @Override
    public void replyToComment(BaseCommentJson replyTo) {
        showCommentPopup2(true, replyTo);
        commentPopup.show();
    }

    /**
     * Adds the works id, as a string, under "param_worksCollectionId". The id comes from the
     * launch intent and, failing that, from the loaded collection. Nothing is added when neither
     * yields an id.
     */
    @Override
    public void addParams(Map extraParams) {
        Long wsId = getWorksId();
        if (wsId == null) {
            if(collectionJson!=null){
                wsId = collectionJson.id;
            }
        }
        if (wsId == null) {
            return;
        }
        extraParams.put("param_worksCollectionId", String.valueOf(wsId));
    }

    /**
     * A tension of 4 makes the like icon swing past full size before it settles. Both scale
     * animations in setLiked share this one instance.
     */
    final OvershootInterpolator likeInterpolator = new OvershootInterpolator(4f);

    /**
     * Binds the views, sets up the image list and the comment list with paging and dividers, and
     * puts the page into its empty state before any data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_collection_detail);
        ButterKnife.bind(this);
        // The image adapter needs the loading container's measured height, which is known only
        // after layout, so it is created in this one-shot callback. If data arrived first, it is
        // filled from collectionJson.
        detailSimpleLoadingContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the adapter get created only once, even though
                // global layout fires repeatedly.
                detailSimpleLoadingContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                worksImageAdapter = new WorksCollectionFormAdapter(getRequestManager(), detailSimpleLoadingContainer.getMeasuredHeight());
                if (collectionJson != null)
                    worksImageAdapter.setWorks(collectionJson);
                worksCollectionDetailImages.setAdapter(worksImageAdapter);
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(this);
        // Auto-measure and disabled nested scrolling let the image list size itself to its content
        // inside the scrolling parent.
        lm.setAutoMeasureEnabled(true);
        worksCollectionDetailImages.setLayoutManager(lm);
        worksCollectionDetailImages.setNestedScrollingEnabled(false);
        // Left, right and bottom padding are zeroed, and the top padding grows by the dimension.
        worksCollectionDetailImages.setPadding(0,worksCollectionDetailImages.getPaddingTop()+getResources().getDimensionPixelSize(R.dimen.works_collection_detail_images_con_MTE),0,0);
        RecyclerItemClicks.addTo(worksCollectionDetailImages)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                            // A collection without media opens the image preview at the tapped
                            // position. One with media opens the video player with its uri and
                            // title instead. A tap requires collectionJson to be loaded.
                            if(collectionJson.media==null){
                                openImagePreview(collectionJson.images,view,position);
                            }else {
                                //打开视频播放
                                VideoPlayerActivity.start(view.getContext(),collectionJson.media.uri,collectionJson.title);
                            }
                    }
                });
        // Adds transparent spacing between images but none after the last one.
        worksCollectionDetailImages.addItemDecoration(
            DividerDecoration.Builder.ofDrawable(null)
                .size(getResources().getDimensionPixelSize(R.dimen.works_coll_images_v_spacing))
                .showLastDivider(false)
                .build());


        worksCollectionDetailComments.setLoadMoreEnabled(true);
        // Sets the layout and labels for the load-more footer, used while loading and at the end
        // of the data.
        worksCollectionDetailComments.setLoadMoreLabels(
            R.layout.item_simple_load_more,
            R.string.rvs_load_more_progress_label,
            R.string.rvs_no_more_data_label,
            0);
        worksCollectionDetailComments.setLayoutManager(new LinearLayoutManager(this));
        worksCollectionDetailComments.setItemAnimator(null);
        // Scrolling near the end calls the listener, which requests the next comment page.
        worksCollectionDetailComments.setOnLoadMoreListener(loadMoreListener);
        // Draws full-width dividers under top-level comments, meaning those with no parent.
        worksCollectionDetailComments.addItemDecoration(
            DividerDecoration.Builder.ofResource(this, R.color.common_list_divider)
                .showLastDivider(true)
                .size(1)
                .filter(new DividerDecoration.PositionFilter() {
                    @Override
                    public boolean accept(int position) {
                        BaseCommentJson comment = getCommentAt(position);
                        return comment != null && comment.parent == null;
                    }
                })
                .build()
        );
        // Draws dividers under replies, indented by the reply padding so they line up with the
        // reply content.
        worksCollectionDetailComments.addItemDecoration(
            DividerDecoration.Builder.ofResource(this, R.color.common_list_divider)
                .showLastDivider(true)
                .size(1)
                .margin(getResources().getDimensionPixelSize(R.dimen.item_comment_reply_pl), 0)
                .filter(new DividerDecoration.PositionFilter() {
                    @Override
                    public boolean accept(int position) {
                        BaseCommentJson comment = getCommentAt(position);
                        return comment != null && comment.parent != null;
                    }
                })
                .build()
        );
        // Passes the raw adapter position, headers included, to the presenter.
        RecyclerItemClicks.addTo(worksCollectionDetailComments)
            .setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                    ((WorksCollectionDetailPresenter) model).showComment(position);


                }
            });
        // The initial state shows the label without a count and hides the comment badge and the
        // edit action. The edit action stays hidden until showCollection confirms that the user
        // owns the collection.
        setCommentCount(0l);
        editAction.setVisibility(View.INVISIBLE);
    }
}
