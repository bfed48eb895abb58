/*
 * Plays a media course's video on the course detail screen. The layout shows a cover with a play
 * button. Tapping it hides the cover, marks a start as pending and starts a TimeFormatter
 * controller, which is built lazily once the content view exists. onCourseChanged refreshes the
 * cover, duration and controller, and it starts playback if a start is pending. While the fragment
 * is resumed, a MediaPlayerManager listener updates the duration and hides the cover for events on
 * this course. Fullscreen changes swap the action bar background and tie its visibility to the
 * controller's navigator.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.ijkplayer.services.MediaPlayerManager;
import com.evretro.ijkplayer.widget.TimeFormatter;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.presenter.BasePresenter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CourseDetailVideoFragment extends MediaCourseBaseFragment {
    /**
     * Built by setupVideoController and released in onDestroyView; it is null whenever no content
     * view is attached.
     */
    TimeFormatter videoController;
    View contentView, coverLayout, playLayout;
    ImageView coverImage;
    TextView totalTimeView;

    public ActivityItemPresenter createVideoPresenter() {
        return null;
    }

    @Override
    protected void onCourseChanged() {
        // Runs from onActivityCreated and whenever the course changes. The duration falls back to
        // 0 when the course has none, and it is skipped once totalTimeView has been cleared.
        loadCover(coverImage);
        if (mediaCourse != null && totalTimeView != null)
            totalTimeView.setText(TimeFormatter.formatTime(mediaCourse.duration == null ? 0 : mediaCourse.duration));
        setupVideoController();
        // A start requested earlier is replayed here, then cleared so it runs only once.
        if (pending) {
            initPlayer();
            pending = false;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCourseChanged();
    }

    @Override
    public boolean isNotifyEnabled() {
        // Leaves fullscreen and returns true only when a controller exists and is fullscreen;
        // otherwise it returns false.
        if (videoController != null && videoController.isFullscreen()) {
            videoController.exitFullscreen();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_course_detail_video, container, false);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Views are dropped and the controller released before the superclass tears down, so
        // setupVideoController builds nothing until a new content view exists.
        contentView = null;
        coverLayout = null;
        coverImage = null;
        playLayout = null;
        totalTimeView = null;
        if (videoController != null) videoController.release();
        videoController = null;
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coverLayout = ButterKnife.findById(view, R.id.course_detail_video_cover_co);
        coverImage = ButterKnife.findById(view, R.id.course_detail_video_cover);
        playLayout = ButterKnife.findById(view, R.id.course_detail_video_play_co);
        totalTimeView = ButterKnife.findById(view, R.id.course_detail_video_total_time);
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play is ignored until a course key is known. pending remains true after
                // initPlayer, so the next onCourseChanged starts the player again and then clears
                // the flag.
                if (!TextUtils.isEmpty(lastCourseKey)) {
                    coverLayout.setVisibility(View.GONE);
                    pending = true;
                    initPlayer();
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is detached while paused. initialized records whether the manager is still
        // playing this course, so onResume knows whether to resume it.
        MediaPlayerManager.getInstance(getActivity()).removeListener(playerListener);
        initialized = MediaPlayerManager.isPlayingSource(lastCourseKey);
        if (videoController != null) videoController.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaPlayerManager.getInstance(getActivity()).addListener(playerListener);
        // Resumes only if this course was playing at pause time, then clears the flag so a later
        // resume without a pause does not restart playback.
        if (videoController != null && initialized) {
            videoController.resume();
            initialized = false;
        }
    }

    private void setActionBarVisible(boolean visible) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * If contentView is not null, creates and sets up the controller.
     * If lastCourseKey is not empty, passes it to the controller.
     */
    private void setupVideoController() {
        // Building the controller needs contentView, so nothing is built before onCreateView or
        // after onDestroyView. The video name is set on every call, so a course change reaches an
        // existing controller.
        if (videoController == null) {
            if (contentView != null) {
                videoController = new TimeFormatter(this, contentView);
                videoController.setVisibilityListener(new TimeFormatter.VisibilityListener() {
                    @Override
                    public void onVisibilityChanged(boolean isNavigatorShowing) {
                        // Outside fullscreen, navigator changes leave the action bar alone.
                        if (videoController.isFullscreen()) {
                            setActionBarVisible(isNavigatorShowing);
                        }
                    }
                });

                videoController.setFullscreenListener(new TimeFormatter.FullscreenListener() {
                    @Override
                    public void onFullscreenChanged(boolean isFullscreen) {
                        ActionBar actionBar = getActionBar();
                        if (actionBar == null) return;
                        // Leaving fullscreen gives a transparent bar and shows it. Entering
                        // fullscreen only sets the toolbar background and leaves visibility to the
                        // navigator listener.
                        if (!isFullscreen) {
                            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.transparent));
                            actionBar.show();
                        } else {
                            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.media_course_detail_toolbar_bg));
                        }
                    }
                });
            }
        }
        if (videoController != null) {
            if (!TextUtils.isEmpty(lastCourseKey)) {
                videoController.setVideoName(lastCourseKey);
            }
        }
    }

    /**
     * Each callback returns early unless the manager's current source is this course.
     */
    private MediaPlayerManager.PlayerEventListener playerListener = new MediaPlayerManager.EmptyPlayerEventListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            super.onPrepared(mp);
            if (!MediaPlayerManager.isCurrentSource(lastCourseKey))
                return;
            totalTimeView.setText(TimeFormatter.formatTime(mp.getDuration()));
        }

        @Override
        public void onStart(IMediaPlayer mp) {
            super.onStart(mp);
            if (!MediaPlayerManager.isCurrentSource(lastCourseKey))
                return;
            coverLayout.setVisibility(View.GONE);
        }
    };


    private ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        // Only an AppCompatActivity host has a support action bar; for any other host this returns
        // null and callers skip action bar changes.
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        } else {
            return null;
        }
    }

    private void initPlayer() {
        // Makes sure a controller exists first; start is skipped if none could be built.
        setupVideoController();
        if (videoController != null)
            videoController.start();
    }

    @Override
    public BasePresenter createPresenter() {
        return createVideoPresenter();
    }

}
