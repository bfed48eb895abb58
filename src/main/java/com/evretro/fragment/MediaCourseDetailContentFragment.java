/*
 * Shows the detail panel of one media course: title, summary, playlist size, tags and age range,
 * ratings, comment count, subject and favourite state, plus a bottom list supplied by a
 * MediaCoursePresenter. Course data arrives through updateCourse or updateMedia and is drawn by
 * refreshViews, which does nothing until both the inflated view and a course exist.
 * onActivityCreated runs it again so data set earlier still appears. Most detail widgets go
 * through a CourseDetailHelper that ensureHelper creates once after the view exists. The host must
 * call setBottomBar before the view is created, because onCreateView looks up the share button
 * inside that bar.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.helper.BasePageHelper;
import com.evretro.helper.CourseDetailHelper;
import com.evretro.helper.ShareHelper;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.CourseListBasePresenter;
import com.evretro.presenter.MediaCoursePresenter;
import com.evretro.util.DisplayHelper;
import com.evretro.view.CourseView;
import com.evretro.widget.ExpandableLayout;
import com.almenix.lib.util.ViewAlphaUtil;

import java.util.Map;

public class MediaCourseDetailContentFragment extends PresenterFragment implements com.avast.android.dialogs.listeners.PositiveButtonListener, CourseView {

    MediaCourseJson mediaCourse;
    CourseSubjectJson courseSubject;
    /**
     * Number of entries in the course's playlist; 1 or less hides the playlist size label and the
     * playlist button.
     */
    long playlistSize;
    //helpers
    CourseDetailHelper courseDetailHelper;
    //views
    NestedScrollView contentScrollView;
    TextView playlistSizeText;
    TextView summaryText;
    ExpandableLayout summaryLayout;
    TextView summaryEcText;
    TextView titleText;
    TextView playlistConView;
    ShareHelper shareHelper;
    android.support.v4.app.DialogFragment progressDialog;
    android.support.v4.app.DialogFragment confirmDialog;
    //data state
    boolean dataChanged = true;
    //dialog's request code for confirm
    int dialogRequestCode = 1;
    /**
     * Null until onCreateView; refreshViews, ensureHelper and updateMedia check it to tell whether
     * the views exist yet.
     */
    View contentView;
    /**
     * Must be set through setBottomBar before onCreateView, which looks up the share container in
     * it; it is also passed to the CourseDetailHelper.
     */
    View bottomBarView;

    public MediaCourseDetailContentFragment() {
    }

    /**
     * Draws the current course into the views; returns early before onCreateView or before any
     * course is set.
     */
    private void refreshViews() {
        if (contentView == null) return;
        if (mediaCourse == null) return;
        ensureHelper();
        summaryText.setText(mediaCourse.summary);
        titleText.setText(mediaCourse.title);
        // For example, a size of 1 hides both views, while a size of 3 shows them and formats "3"
        // into the playlist size string.
        if (playlistSize <= 1L) {
            ViewAlphaUtil.setVisibleForViews(false, new View[]{playlistSizeText, playlistConView});
        } else {
            ViewAlphaUtil.setVisibleForViews(true, new View[]{playlistSizeText, playlistConView});
            playlistSizeText.setText(getString(R.string.media_course_detail_playlist_size_format, String.valueOf(playlistSize)));
        }
        // The bottom page is reloaded only on the first draw after a course change, and the flag
        // is cleared so later refreshes for the same course do not reload it.
        if (dataChanged) {
            ((MediaCoursePresenter) presenter).loadPage(true);
            dataChanged = false;
        }
        courseDetailHelper.setTags(mediaCourse.tags, mediaCourse.suitableMinAge, mediaCourse.suitableMaxAge);
        courseDetailHelper.setAverageRating(mediaCourse.averageRating);
        courseDetailHelper.bindUserRating(mediaCourse.userRating);
        courseDetailHelper.onLongChanged(mediaCourse.commentCount);
        courseDetailHelper.bindSubject(getRequestManager(), courseSubject);
        // Boolean.TRUE.equals treats a null userFavorite as not favourite.
        courseDetailHelper.animateFavChange(Boolean.TRUE.equals(mediaCourse.userFavorite));
    }

    @Override
    public CourseSubjectJson getSubject() {
        return courseSubject;
    }

    /**
     * Sets dataChanged from DisplayHelper.notEqual on the old and new course, then redraws;
     * refreshViews uses the flag to decide whether to reload the presenter's page.
     */
    public void updateCourse(long pSize, MediaCourseJson course, CourseSubjectJson courseSubject) {
        dataChanged = DisplayHelper.notEqual(mediaCourse, course);
        this.mediaCourse = course;
        this.courseSubject = courseSubject;
        playlistSize = pSize;
        refreshViews();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Setting the adapter relies on the helper, so this is meant to be called once the view
        // exists.
        ensureHelper();
        courseDetailHelper.setBottomListAdapter(adapter);
    }

    public void setBottomBar(View bottomBar) {
        bottomBarView = bottomBar;
    }

    @Override
    public void setSubject(CourseSubjectJson courseSubject) {
        this.courseSubject = courseSubject;
    }

    @Override
    public void updateMedia(MediaCourseJson media) {
        // Only an update for the course already shown is applied; the new object replaces the old
        // one and the view is redrawn, and the page visit is reported only when the view exists.
        if (media.equals(mediaCourse)) {
            mediaCourse = media;
            refreshViews();
            if (contentView != null) {
                getPresenterHelper();
                presenterHelper.reportPageRefer();
            }
        }

    }

    @Override
    public void setScore(Float score) {
        ensureHelper();
        courseDetailHelper.setUserRatingValue(score);
    }

    @Override
    public void addParams(Map pageParams) {
        // With no course set, no course id is added to the page parameters.
        if (mediaCourse == null) return;
        BasePageHelper.putParam(pageParams, "param_mediaCourseId", mediaCourse.id);
    }

    @Override
    public void setSubscribing(boolean loading, boolean subscribe) {
        // The message follows the action in progress: subscribe false shows progress_msg_unsub,
        // true shows progress_msg_sub; the dialog cannot be cancelled, so it stays until
        // setSubscribing(false, ...) dismisses it.
        if (loading) {
            progressDialog = buildDialog(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                    .setMessageResource(!subscribe ? R.string.progress_msg_unsub : R.string.progress_msg_sub)
                    .setCancelable(false));
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void setListLoading(boolean loading) {
        ensureHelper();
        courseDetailHelper.setBottomListLoading(loading);
    }

    @Override
    public MediaCourseJson getMedia() {
        return mediaCourse;
    }

    @Override
    public void setRatingLoading(boolean loading) {
        ensureHelper();
        courseDetailHelper.setRatingLoading(loading);
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle options) {
        // Only the confirmation dialog built in confirmUnsubscribe uses dialogRequestCode, so only
        // that dialog's answer cancels the favourite.
        if (requestCode == dialogRequestCode)
            ((MediaCoursePresenter) presenter).cancelFavourite();
    }

    @Override
    public void showSubject() {
        ensureHelper();
        courseDetailHelper.bindSubject(getRequestManager(), courseSubject);
    }

    public MediaCoursePresenter newPresenter() {
        return new MediaCoursePresenter(this);
    }

    /**
     * Creates the helper at most once and only after contentView exists; before that it leaves
     * courseDetailHelper null. The presenter is passed as a CourseListBasePresenter.
     */
    protected void ensureHelper() {
        if (courseDetailHelper != null) return;
        if (contentView != null) {
            getPresenterHelper();
            courseDetailHelper = CourseDetailHelper.newInstance(contentView,
                    this, (CourseListBasePresenter) presenter, bottomBarView);
        }
    }

    @Override
    public void confirmUnsubscribe() {
        // The dialog targets this fragment with dialogRequestCode, which is how its positive
        // answer reaches onPositiveClick.
        confirmDialog = buildDialog(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), this.getFragmentManager())
                .setMessage(R.string.alert_msg_unsub_course_subject)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, dialogRequestCode)
        );
    }

    /**
     * The share helper is built on first use and reused; sharing does nothing until a course is
     * set.
     */
    public void shareCourse() {
        if (mediaCourse == null) {
            return;
        }
        if (shareHelper == null) {
            shareHelper = ShareHelper.forFragment(this, R.menu.menu_share, R.string.share_media_course);
        }
        shareHelper.show(mediaCourse, 4);
    }

    @Override
    public String getPageName() {
        return "page_media_course_detail_content";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Redraws here so a course passed to updateCourse before the view existed is shown once
        // the activity is ready.
        refreshViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only when sharing has been opened at least once, since shareHelper
        // is created lazily.
        if (shareHelper != null)
            shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.fragment_media_course_detail_content, container, false);
        contentScrollView = (NestedScrollView) ButterKnife.findById(contentView, R.id.media_course_detail_content);
        playlistSizeText = (TextView) ButterKnife.findById(contentView, R.id.media_course_detail_playlist_size_text);
        summaryText = (TextView) ButterKnife.findById(contentView, R.id.media_course_detail_summary);
        summaryLayout = (ExpandableLayout) ButterKnife.findById(contentView, R.id.media_course_detail_summary_co);
        summaryEcText = (TextView) ButterKnife.findById(contentView, R.id.media_course_detail_summary_EC_con);
        summaryEcText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state is read before toggle, so the icon depends on the state before the
                // toggle: expanded gives ic_collapse, collapsed gives ic_expand.
                boolean expand = summaryLayout.isExpanded();
                summaryLayout.toggle();
                summaryEcText.setCompoundDrawablesWithIntrinsicBounds(expand ? R.drawable.ic_collapse : R.drawable.ic_expand, 0, 0, 0);
            }
        });
        playlistConView = (TextView) ButterKnife.findById(contentView, R.id.media_course_detail_playlist_con);
        playlistConView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // A playlist tap is passed on only if the host activity implements
                // PlaylistClickListener; otherwise it is ignored.
                PlaylistClickListener viewClickListener = activity instanceof PlaylistClickListener ? (PlaylistClickListener) activity : null;
                if (viewClickListener != null) {
                    viewClickListener.onPlaylistClicked();
                }
            }
        });
        titleText = (TextView) ButterKnife.findById(contentView, R.id.media_course_detail_title);
        // Needs bottomBarView set earlier through setBottomBar, since the share container is
        // looked up inside it.
        ButterKnife.findById(bottomBarView, R.id.course_detail_bottom_bar_share_container).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareCourse();
            }
        });
        return contentView;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Implemented by a host activity that wants to react when the playlist button is tapped.
     */
    public interface PlaylistClickListener {

        void onPlaylistClicked();

    }

}
