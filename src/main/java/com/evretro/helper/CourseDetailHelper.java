/*
 * Drives the course detail screen from views that ButterKnife binds into the root: a paged bottom
 * list, tags, the average rating, the user's own rating with a confirm and cancel row, a subject
 * card inflated on demand, and a favourite icon in a separate bottom bar. User actions go to
 * CourseListBasePresenter (loadPage, openItemAt, setFavourite, rate, loadData), and results return
 * through the bind and set methods. favClicked links onFavClick to animateFavChange, so only the
 * update that follows a click is animated. Ratings sent out or shown as text are the RatingBar's
 * star value doubled.
 */
package com.evretro.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.presenter.CourseListBasePresenter;
import com.evretro.view.WorksDetailView;
import com.evretro.view.CourseView;
import com.evretro.util.LinkRouter;
import com.evretro.util.DisplayHelper;
import com.evretro.widget.EmbeddedRecyclerView;
import com.evretro.widget.ExpandableLinearLayout;
import com.evretro.widget.TagsTextView;
import com.almenix.lib.util.ViewUtils;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.widget.LoadMoreRecyclerView;

import java.util.ArrayList;

public class CourseDetailHelper {

    Context context;

    /**
     * A tension of 4 makes the scale pulse overshoot past full size before it settles.
     */
    final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4.0f);

    //是否由点击收藏触发，如果是，则下一次收藏状态更新无论有无变化都会播放动画
    protected boolean favClicked = false;
    CourseListBasePresenter presenter;

    @BindView(R.id.course_detail_course_subject_stub)
    ViewStub subjectStub;
    View subjectView;
    ImageView subjectCover;
    TextView subjectTitle;
    TextView subjectSummary;
    TextView subjectSubCount;
    View subjectSubscribeButton;
    View subjectSubscribedButton;

    CourseView source;
    @BindView(R.id.course_detail_bottom_list_label)
    public TextView bottomListLabel;
    int bottomListLabelRes;
    @BindView(R.id.course_detail_bottom_list)
    EmbeddedRecyclerView detailBottomList;

    @BindView(R.id.course_detail_bottom_list_loading)
    public ProgressBar detailBottomListLoading;
    @BindView(R.id.course_detail_tags)
    TagsTextView courseDetailTags;

    @BindView(R.id.course_detail_rating_star)
    RatingBar ratingBar;

    @BindView(R.id.course_detail_rating_text)
    TextView ratingText;

    @BindView(R.id.course_detail_add_rating_star)
    RatingBar addRatingRatingBar;

    @BindView(R.id.course_detail_add_rating_rating_desc)
    TextView addRatingDesc;

    @BindView(R.id.course_detail_add_rating_actions_co)
    ExpandableLinearLayout addRatingActionsCo;

    @BindView(R.id.course_detail_add_rating_action_cancel)
    View addRatingActionCancel;

    @BindView(R.id.course_detail_add_rating_action_confirm)
    View addRatingActionConfirm;

    @BindView(R.id.course_detail_add_rating_progress)
    View addRatingProgress;

    @BindView(R.id.course_detail_add_rating_rating)
    TextView addRatingRating;

    private final LoadMoreRecyclerView.OnLoadMoreListener loadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The list calls this when it scrolls to its end; the argument is true while
            // currentPage equals 1.
            presenter.loadPage(currentPage == 1);
        }
    };


    /**
     * Indexed by whole stars minus one, clamped at 0, so each lookup stays in range for bar values
     * from 0 to 5.
     */
    String[] ratingDescriptions;

    private int currentPage = 1;

    private CourseDetailHelper(View root, CourseView source, CourseListBasePresenter presenter, View bottomBar) {
        this.context = root.getContext();
        this.presenter = presenter;
        this.source = source;
        // Binding must come before setupBottomList, which reads the bound bottomListLabel and
        // detailBottomList.
        ButterKnife.bind(this, root);
        setupBottomList(root, source);
        ratingDescriptions = context.getResources().getStringArray(R.array.course_detail_add_rating_rating_desc);
        // The favourite views belong to bottomBar rather than root, so they are looked up by hand
        // instead of bound.
        favImage = (ImageView) bottomBar.findViewById(R.id.course_detail_bottom_bar_fav_image);
        bottomBar.findViewById(R.id.course_detail_bottom_bar_fav_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavClick();
            }
        });
    }

    public static CourseDetailHelper newInstance(View root, CourseView source, CourseListBasePresenter presenter, View bottomBar) {
        return new CourseDetailHelper(root, source, presenter, bottomBar);
    }

    private void setupBottomList(View root, CourseView source) {
        // Each part of the setup is skipped when its view is null.
        if (bottomListLabel != null) {
            //works collections list their works instead of recommendations
            bottomListLabelRes = source instanceof WorksDetailView ?
                    R.string.course_detail_bottom_list_label_works_coll : R.string.course_detail_bottom_list_label_recommend;
            bottomListLabel.setText(bottomListLabelRes);
        }
        if (detailBottomList != null) {
            detailBottomList.setLoadMoreLabels(R.layout.item_simple_load_more, R.string.rvs_load_more_progress_label, R.string.rvs_no_more_data_label, 0);
            detailBottomList.setLoadMoreEnabled(true);
            detailBottomList.setLayoutManager(new LinearLayoutManager(context));
            // With no item animator, inserted or changed rows show no animation.
            detailBottomList.setItemAnimator(null);
            detailBottomList.setOnLoadMoreListener(loadMoreListener);
            detailBottomList.addItemDecoration(DividerDecoration
                    .Builder
                    .ofResource(root.getContext(), R.color.common_list_divider)
                    .setFirstFlag(true)
                    .setDividerSize(1)
                    .build()
            );
            RecyclerItemClicks.addTo(detailBottomList).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    // The clicked adapter position goes straight to the presenter, which opens
                    // that item.
                    presenter.openItemAt(position);
                }
            });
        }
    }

    private void setupSubjectViews() {
        if (subjectStub == null) return;
        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // only look up its children again.
        if (subjectView == null) {
            subjectView = subjectStub.inflate();
        }
        subjectCover = ButterKnife.findById(subjectView, R.id.course_detail_course_subject_cover);
        subjectSubCount = ButterKnife.findById(subjectView, R.id.course_detail_course_subject_sub_count);
        subjectSummary = ButterKnife.findById(subjectView, R.id.course_detail_course_subject_summary);
        subjectTitle = ButterKnife.findById(subjectView, R.id.course_detail_course_subject_title);
        subjectSubscribeButton =
                ButterKnife.findById(subjectView, R.id.course_detail_course_subject_action_subscribe);
        subjectSubscribedButton =
                ButterKnife.findById(subjectView, R.id.course_detail_course_subject_action_subscribed);

        subjectSubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons toggle subscription in opposite directions; bindSubject shows
                // only one of them at a time.
                presenter.setFavourite(true);
            }
        });
        subjectSubscribedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setFavourite(false);
            }
        });
    }

    //标记下一次收藏状态更新需要播放动画
    protected void onFavClick() {
        favClicked = true;
        // favClicked stays set until animateFavChange next runs and clears it.
        presenter.loadData();
    }

    public void setBottomListAdapter(RecyclerView.Adapter adapter) {
        if (detailBottomList == null) return;
        // Passing false to swapAdapter keeps the current item views for reuse by the new adapter
        // rather than removing and recycling them.
        detailBottomList.swapAdapter(adapter, false);
    }

    public void bindSubject(RequestManager requestManager, final CourseSubjectJson subject) {
        // A null subject leaves the stub uninflated and the card untouched.
        if (subject == null) return;
        setupSubjectViews();

        // A subject without a cover gives a null url instead of throwing while the url is read.
        String coverUrl = subject.cover != null ? subject.cover.url : null;
        requestManager.load(coverUrl).asBitmap().placeholder(R.color.common_image_placeholder)
                .error(R.color.common_image_placeholder).centerCrop().into(subjectCover);

        subjectTitle.setText(subject.title);
        subjectSummary.setText(subject.summary);

        if (subjectSubCount != null) {
            subjectSubCount.setText(context.getString(R.string.subscriber_count_format,
                    DisplayHelper.numberToString(subject.subscriberCount)));
        }

        // userSubscribe is a Boolean, so null counts as not subscribed.
        boolean isSubed = Boolean.TRUE.equals(subject.userSubscribe);
        ViewUtils.setVisible(isSubed, true, subjectSubscribedButton);
        ViewUtils.setVisible(!isSubed, true, subjectSubscribeButton);

        subjectCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkRouter.open(subject, v.getContext());
            }
        });

    }

    /**
     * A non-null value puts the bar in read-only mode showing that rating; null makes it editable
     * and resets it to 0.
     */
    public void bindUserRating(Float ratingValue) {
        if (addRatingRatingBar == null) return;
        if (ratingValue != null) {
            addRatingRatingBar.setRating(DisplayHelper.halve(ratingValue));
            // The index comes from the value the bar reports: 3.5 stars gives (int) 3 - 1 = 2, and
            // 0.5 stars gives -1, which is clamped to 0.
            addRatingDesc.setText(ratingDescriptions[Math.max(((int) addRatingRatingBar.getRating()) - 1, 0)]);
            //已评级时收起操作栏，评级为静态
            addRatingActionsCo.setCollapse(true);
            addRatingProgress.setVisibility(View.GONE);
            addRatingRatingBar.setIsIndicator(true);
            // Handlers left from an earlier unrated bind are removed so they cannot fire on the
            // static bar.
            addRatingRatingBar.setOnRatingBarChangeListener(null);
            addRatingActionCancel.setOnClickListener(null);
            addRatingActionConfirm.setOnClickListener(null);
        } else {
            addRatingRatingBar.setIsIndicator(false);
            addRatingRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    //提交评级的按钮行默认隐藏，用户选择后展开
                    if (fromUser) {
                        addRatingActionsCo.setCollapse(false);
                    }
                    // The text shows the doubled value, so 4 stars reads as 8.
                    DisplayHelper.setRatingText(addRatingRating, rating * 2);
                    addRatingDesc.setText(ratingDescriptions[Math.max(((int) rating) - 1, 0)]);
                }
            });
            addRatingActionConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The submitted value is the star count doubled, so 3.5 stars sends 7.
                    presenter.rate(addRatingRatingBar.getRating() * 2);
                }
            });
            addRatingActionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addRatingActionsCo.setCollapse(true);
                    //重置评级不是用户触发，不会展开按钮行
                    addRatingRatingBar.setRating(0);
                }
            });
            // A RatingBar reports programmatic changes with fromUser false, so this reset
            // refreshes the texts through the new listener without expanding the actions row.
            addRatingRatingBar.setRating(0);
        }
        // Both branches end with the actions row collapsed.
        addRatingActionsCo.setCollapse(true, false);
    }

    public void onLongChanged(Long longValue) {

    }

    public void setTags(ArrayList<String> tags, Integer ageMin, Integer ageMax) {
        // When an age-range text exists it becomes the first tag, so tags [a, b] become [age, a,
        // b].
        CharSequence formatAge = DisplayHelper.formatAgeRange(ageMin, ageMax, courseDetailTags.getContext());
        if (!TextUtils.isEmpty(formatAge)) {
            if (tags == null) {
                tags = new ArrayList<String>();
            } else {
                // The list is copied so that inserting the age tag never changes the caller's
                // list.
                tags = new ArrayList<String>(tags);
            }
            tags.add(0, formatAge.toString());
        }
        courseDetailTags.setTags(tags);
    }

    public void setBottomListLoading(boolean loading) {
        ViewUtils.setVisible(loading, detailBottomListLoading);
    }

    public void setAverageRating(Float averageValue) {
        // With no average yet, 0 is shown: no stars and "0" as text.
        Float finalAverage = averageValue == null ? 0f : averageValue;
        // The stars show the average after DisplayHelper.halve, while the text uses the value that
        // was not halved.
        ratingBar.setRating(DisplayHelper.halve(finalAverage));
        ratingText.setText(context.getString(R.string.rating_format, DisplayHelper.numberToString(finalAverage)));
    }

    /**
     * Looked up from the bottom bar in the constructor.
     */
    ImageView favImage;

    public void animateFavChange(final boolean favNow) {
        // Updates that no click started swap the icon at once, with no animation.
        if (!favClicked) {
            updateFavIcon(favNow);
            return;
        }

        AnimatorSet pulseSet = new AnimatorSet();
        // Both axes grow from 20% to full size over 500 ms.
        final ObjectAnimator pulseX = ObjectAnimator.ofFloat(favImage, "scaleX", 0.2f, 1f);
        pulseX.setDuration(500L);
        pulseX.setInterpolator(overshootInterpolator);
        final ObjectAnimator pulseY = ObjectAnimator.ofFloat(favImage, "scaleY", 0.2f, 1f);
        pulseY.setDuration(500L);
        pulseY.setInterpolator(overshootInterpolator);
        // Swapping the icon when the pulse starts makes the new icon grow in; one listener is
        // enough because both animators start together.
        pulseY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                updateFavIcon(favNow);
            }
        });
        pulseSet.play(pulseX).with(pulseY);
        pulseSet.start();
        // Cleared straight away, so only one update is animated per click.
        favClicked = false;
    }

    public void setUserRatingValue(Float rating) {
        bindUserRating(rating);
    }

    protected void updateFavIcon(boolean isFav) {
        if (isFav)
            favImage.setImageResource(R.drawable.ic_detail_bottom_bar_fav_h);
        else
            favImage.setImageResource(R.drawable.ic_detail_bottom_bar_fav_n);

    }

    public void setRatingLoading(boolean processing) {
        // The progress view and the actions row are shown in turn: one is visible while the other
        // is hidden.
        ViewUtils.setVisible(processing, addRatingProgress);
        ViewUtils.setVisible(!processing, true, addRatingActionsCo);
    }
}
