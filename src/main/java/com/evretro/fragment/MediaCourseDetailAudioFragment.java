/*
 * Drives an audio control panel for one media course, keeping its play/pause icon, time labels and
 * progress bar in step with a shared media player. A player event listener reacts only to events
 * for the source keyed by lastCourseKey and refreshes the progress and icon. onCourseChanged
 * recomputes the cover, the previous/next button visibility and the initial control state, and
 * starts playback when the pending flag is set. The pending and initialized flags survive
 * recreation through the saved instance state; initialized makes onResume replay the source once.
 * The player listener is added in onCreateView and removed in onDestroyView.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evretro.R;
import com.evretro.entity.json.article.ArticleMediaJson;
import com.evretro.entity.json.article.ArticleMediaType;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.ijkplayer.services.MediaPlayerManager;
import com.evretro.ijkplayer.widget.TimeFormatter;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.widget.AudioPlayerDialog;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.lib.util.ViewAlphaUtil;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaCourseDetailAudioFragment extends MediaCourseBaseFragment<ActivityItemPresenter> {

    @BindView(R.id.course_detail_audio_con_total_time)
    TextView audioConTotalTime;
    @BindView(R.id.course_detail_audio_con_played_time)
    TextView audioConPlayedTime;
    @BindView(R.id.course_detail_audio_con_progress)
    SeekBar audioConProgress;
    @BindView(R.id.course_detail_audio_con_play_pause)
    ImageView audioConPlayPause;
    @BindView(R.id.course_detail_audio_con_prev)
    ImageView audioConPrev;
    @BindView(R.id.course_detail_audio_con_next)
    ImageView audioConNext;
    @BindView(R.id.course_detail_audio_cover)
    ImageView audioCover;

    /**
     * Released in onDestroyView; the bound views stay null-checked afterwards because player
     * callbacks can still arrive.
     */
    Unbinder unbinder;
    /**
     * Set to null in onDestroyView, so methods that check it skip work once the view is gone.
     */
    View rootView;

    /**
     * Both labels are null after unbinding, so either one missing makes this a no-op.
     */
    private void updateTimeText(long duration, long position) {
        if (audioConPlayedTime == null || audioConTotalTime == null)
            return;
        audioConPlayedTime.setText(TimeFormatter.formatTime(position));
        audioConTotalTime.setText(TimeFormatter.formatTime(duration));
    }

    /**
     * The tag records which icon is shown; playOrPauseAudio reads it to decide whether a click
     * plays or pauses.
     */
    private void updatePlayPauseIcon(boolean showPlayIcon) {
        if (audioConPlayPause == null)
            return;
        audioConPlayPause.setTag(showPlayIcon);
        if (showPlayIcon)
            audioConPlayPause.setImageResource(R.drawable.ic_course_detail_audio_play);
        else
            audioConPlayPause.setImageResource(R.drawable.ic_course_detail_audio_pause);
    }

    /**
     * Maps the player position onto the 0..1000 scale; if another source is loaded or the duration
     * is not yet known (0 or less), it falls back to the course's own duration and a zero
     * position.
     */
    private void updateProgressBar() {
        if (mediaCourse == null || rootView == null)
            return;
        MediaPlayerManager playerManager = MediaPlayerManager.getInstance(getContext());
        long duration = playerManager.getDuration();
        long currentPosition = playerManager.getCurrentPosition();
        if (!MediaPlayerManager.isCurrentSource(lastCourseKey) || duration <= 0) {
            resetTimeText();
            audioConProgress.setProgress(0);
            return;
        }
        audioConProgress.setEnabled(true);
        updateTimeText(duration, currentPosition);
        // Multiplying by a float avoids long division truncating to 0; e.g. position 30000 of
        // duration 120000 gives 30000*1000/120000 = 250.
        audioConProgress.setProgress(Math.round(currentPosition * 1.f * 1000 / duration));
    }

    /**
     * Shows the course's declared duration with a played time of 0, using 0 when the course has no
     * duration.
     */
    private void resetTimeText() {
        if (mediaCourse == null)
            return;
        updateTimeText(mediaCourse.duration == null ? 0 : mediaCourse.duration, 0);
    }

    /**
     * Every callback first checks that the player's current source is this course, so events for
     * any other source leave these controls untouched.
     */
    private MediaPlayerManager.PlayerEventListener playerListener = new MediaPlayerManager.EmptyPlayerEventListener() {

        @Override
        public void onPause(IMediaPlayer iMediaPlayer) {
            if (!MediaPlayerManager.isCurrentSource(lastCourseKey))
                return;
            updateProgressBar();
            updatePlayPauseIcon(true);
        }

        @Override
        public void onStart(IMediaPlayer iMediaPlayer) {
            if (!MediaPlayerManager.isCurrentSource(lastCourseKey))
                return;
            updatePlayPauseIcon(false);
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (!MediaPlayerManager.isCurrentSource(lastCourseKey))
                return;
            updateProgressBar();
            updatePlayPauseIcon(false);
        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (!MediaPlayerManager.isCurrentSource(lastCourseKey))
                return;
            updateProgressBar();
            updatePlayPauseIcon(true);
        }

        @Override
        public void onStop(IMediaPlayer iMediaPlayer) {
            if (!MediaPlayerManager.isCurrentSource(lastCourseKey))
                return;
            updateProgressBar();
            updatePlayPauseIcon(true);
        }

        @Override
        public void onProgress(IMediaPlayer iMediaPlayer) {
            if (!MediaPlayerManager.isCurrentSource(lastCourseKey))
                return;
            updateProgressBar();
            updatePlayPauseIcon(false);
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            if (!MediaPlayerManager.isCurrentSource(lastCourseKey))
                return;
            // The buffering value is scaled by 10 to fit the 0..1000 progress scale, e.g. 45
            // becomes 450.
            audioConProgress.setSecondaryProgress(i * 10);
        }

    };


    @Override
    public ActivityItemPresenter createPresenter() {
        return null;
    }

    /**
     * The prev/next buttons depend on the course's position in the listener's list; without a
     * listener, an empty list or a course not in the list, both are turned off.
     */
    @Override
    protected void onCourseChanged() {
        loadCover(audioCover);
        if (mediaCourse != null && rootView != null) {
            MediaCourseListener listener = getListener();
            if (listener == null)
                ViewAlphaUtil.setVisibilityForViews(false, true, audioConPrev, audioConNext);
            else {
                List<MediaCourseJson> list = listener.getMediaCourses();
                if (CollectionUtils.isEmpty(list))
                    ViewAlphaUtil.setVisibleForViews(false, audioConPrev, audioConNext);
                else {
                    int courseIndex = list.indexOf(mediaCourse);
                    if (courseIndex < 0)
                        ViewAlphaUtil.setVisibleForViews(false, audioConPrev, audioConNext);
                    else {
                        // For a list of 3, index 0 gives no previous but a next, and index 2 gives
                        // a previous but no next.
                        boolean hasPrev = courseIndex - 1 > -1, hasNext = courseIndex + 1 < list.size();
                        ViewAlphaUtil.setVisibilityForViews(hasPrev, true, audioConPrev);
                        ViewAlphaUtil.setVisibilityForViews(hasNext, true, audioConNext);
                    }
                }
            }
        }
        // The seek bar only accepts drags while this course's source is playing.
        if (audioConProgress != null) {
            audioConProgress.setEnabled(MediaPlayerManager.isPlayingSource(lastCourseKey));
            audioConProgress.setProgress(0);
        }
        updatePlayPauseIcon(!MediaPlayerManager.isPlayingSource(lastCourseKey));
        // A pending request starts playback for the new course; otherwise the labels show the
        // course duration at position 0.
        if (pending)
            startPlaybackIfNeeded();
        else if (mediaCourse != null)
            resetTimeText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the view exists so the cover, buttons and labels reflect the course set before
        // the view was built.
        onCourseChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the flags written by onSaveInstanceState under the same keys.
        if (savedInstanceState != null) {
            pending = savedInstanceState.getBoolean("playWhenMediaChange");
            initialized = savedInstanceState.getBoolean("playOnResume");
        }
        rootView = inflater.inflate(R.layout.fragment_course_detail_audio, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        audioConProgress.setProgress(0);
        // progress is kept on a 0..1000 scale of the media duration
        audioConProgress.setMax(1000);
        audioConProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the setProgress calls in updateProgressBar don't loop
                // back into a seek.
                if (!fromUser)
                    return;
                MediaPlayerManager playerManager = MediaPlayerManager.getInstance(getContext());
                long duration = playerManager.getDuration();
                // Reverses the 0..1000 mapping; e.g. progress 250 with duration 120000 seeks to
                // 250*120000/1000 = 30000.
                long seekTo = progress * duration / 1000;
                playerManager.seekTo(seekTo);
                updateTimeText(duration, seekTo);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
        // Stays disabled until updateProgressBar sees a known duration for this course or
        // onCourseChanged finds it playing.
        audioConProgress.setEnabled(false);
        // Paired with the removeListener call in onDestroyView so callbacks stop once the views
        // are unbound.
        MediaPlayerManager.getInstance(getActivity()).addListener(playerListener);
        updatePlayPauseIcon(true);
        resetTimeText();
        return rootView;
    }

    @Override
    public void onDestroy() {
        AudioPlayerDialog.release(getActivity());
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null)
            unbinder.unbind();
        rootView = null;
        // Must run with the view teardown; otherwise the listener would keep calling into this
        // fragment after its views are unbound.
        MediaPlayerManager.getInstance(getActivity()).removeListener(playerListener);
        super.onDestroyView();
    }

    /**
     * Does nothing without a view, an empty key or when this source is already playing, so repeat
     * calls don't restart playback.
     */
    private void startPlaybackIfNeeded() {
        if (rootView == null)
            return;
        if (!TextUtils.isEmpty(lastCourseKey) && !MediaPlayerManager.isPlayingSource(lastCourseKey)) {
            MediaPlayerManager.getInstance(getActivity()).play(lastCourseKey);
            showPlayerDialog();
            updatePlayPauseIcon(false);
        }
    }

    /**
     * Builds an audio media description from the current course; a missing creator leaves the
     * author null.
     */
    private void showPlayerDialog() {
        ArticleMediaJson json = new ArticleMediaJson();
        json.mediaType = ArticleMediaType.AUDIO;
        json.author = mediaCourse.creator == null ? null : mediaCourse.creator.nickName;
        json.name = mediaCourse.title;
        json.url = mediaCourse.mediaUrl;
        AudioPlayerDialog.obtain(getActivity(), false).setMedia(json).show(false);
    }

    @Override
    public void onResume() {
        // Plays the saved source once after recreation and clears the flag so later resumes don't
        // replay it.
        if (initialized) {
            MediaPlayerManager.getInstance(getActivity()).play(lastCourseKey);
            initialized = false;
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("playWhenMediaChange", pending);
        outState.putBoolean("playOnResume", initialized);
    }

    /**
     * A tag of false means the pause icon is shown, so the click pauses; true or a tag never set
     * both mean play.
     */
    @OnClick(R.id.course_detail_audio_con_play_pause)
    protected void playOrPauseAudio(View view) {
        Object tag = view.getTag();
        boolean play = !Boolean.FALSE.equals(tag);
        audioConProgress.setEnabled(MediaPlayerManager.isPlayingSource(lastCourseKey));
        MediaPlayerManager playerManager = MediaPlayerManager.getInstance(getActivity());
        if (play) {
            playerManager.play(lastCourseKey);
            showPlayerDialog();
            // Setting pending makes the next onCourseChanged start the new course's playback.
            pending = true;
        } else {
            playerManager.pauseIfPlaying(lastCourseKey);
            pending = false;
            // Clearing both flags stops a later course change or resume from restarting playback.
            initialized = false;
        }
    }

    /**
     * Either button picks the neighbour of the current course in the listener's list; at either
     * end, or if the course isn't listed, nothing changes.
     */
    @OnClick({R.id.course_detail_audio_con_next, R.id.course_detail_audio_con_prev})
    protected void playPrevOrNext(View view) {
        MediaCourseListener listener = getListener();
        if (listener == null)
            return;
        List<MediaCourseJson> list = listener.getMediaCourses();
        if (CollectionUtils.isEmpty(list))
            return;
        int courseIndex = list.indexOf(mediaCourse);
        if (courseIndex == -1)
            return;
        MediaCourseJson toPlay = null;
        if (view.getId() == R.id.course_detail_audio_con_next) {
            if (courseIndex + 1 < list.size())
                toPlay = list.get(courseIndex + 1);
        } else if (courseIndex - 1 > -1) {
            toPlay = list.get(courseIndex - 1);
        }
        if (toPlay != null)
            updateMediaCourse(toPlay, true);
    }

}
