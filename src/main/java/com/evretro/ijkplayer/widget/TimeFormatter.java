/*
 * A static helper turns milliseconds into clock text, and each instance binds one content view to
 * the shared MediaPlayerManager. The constructor wires the surface, tap, button and seek listeners
 * and registers playerListener with the manager. setVideoName must be called before start, because
 * every manager call is keyed by videoName. Player events for other sources are ignored, except
 * stop and completion, which reset the button for any source. release must be the last call, since
 * it removes the listener and stops the source.
 */
package com.evretro.ijkplayer.widget;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evretro.ijkplayer.R;
import com.evretro.ijkplayer.services.MediaPlayerManager;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Formats play times, and controls the video of a content view: the shared MediaPlayerManager plays
 * the video named by its url on the view's surface, with a navigator (play/pause, progress, played
 * time, fullscreen) that a tap on the surface shows or hides. Fullscreen turns the host to
 * landscape.
 */
public class TimeFormatter {

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isNavigatorShowing);
    }

    public interface FullscreenListener {
        void onFullscreenChanged(boolean isFullscreen);
    }

    /**
     * Milliseconds as m:ss-style text: "05:07", or "1:02:03" from an hour on.
     */
    public static String formatTime(long millis) {
        // Negative input counts as zero, and the division truncates, so 65999 ms gives 65 seconds.
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        // Example: 3661000 ms is 3661 s, which gives hours 1 and the text 1:01:01.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Minutes are not wrapped on this path, but below an hour they are at most 59; for
        // example, 59999 ms gives 00:59.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * This and formatDuration both return exactly formatTime's text.
     */
    public static String format(long millis) {
        return formatTime(millis);
    }

    public static String formatDuration(long millis) {
        return formatTime(millis);
    }

    private final Fragment fragment;
    private final SurfaceView surfaceView;
    private final View navigator;
    private final ImageView playPauseView;
    private final SeekBar progressView;
    private final TextView playedTimeView;
    private String videoName;
    private boolean fullscreen;
    private VisibilityListener visibilityListener;
    private FullscreenListener fullscreenListener;

    public TimeFormatter(Fragment fragment, View contentView) {
        this.fragment = fragment;
        // The content view must hold these ids with these view types, or the casts and the calls
        // below fail. The fullscreen button is looked up only to attach its listener.
        surfaceView = (SurfaceView) contentView.findViewById(R.id.ijkplayer_video_surface);
        navigator = contentView.findViewById(R.id.ijkplayer_video_navigator);
        playPauseView = (ImageView) contentView.findViewById(R.id.ijkplayer_video_play_pause);
        progressView = (SeekBar) contentView.findViewById(R.id.ijkplayer_video_progress);
        playedTimeView = (TextView) contentView.findViewById(R.id.ijkplayer_video_played_time);
        // The surface callback attaches or detaches the player display as the surface comes and
        // goes, so a surface created after start still gets the picture.
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigator toggles between VISIBLE and GONE. A navigator that is INVISIBLE
                // counts as hidden, so a tap shows it.
                boolean show = navigator.getVisibility() != View.VISIBLE;
                navigator.setVisibility(show ? View.VISIBLE : View.GONE);
                if (visibilityListener != null) visibilityListener.onVisibilityChanged(show);
            }
        });
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager is asked whether this video is the one playing, so a button for
                // another video never pauses the current one.
                if (MediaPlayerManager.isPlayingSource(videoName)) {
                    pause();
                } else {
                    start();
                }
            }
        });
        contentView.findViewById(R.id.ijkplayer_video_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullscreen(!fullscreen);
            }
        });
        progressView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // onProgress sets the bar's range to the duration in ms, so its progress is a
                // position in ms. A seek is dropped unless this video is the manager's current
                // source.
                if (MediaPlayerManager.isCurrentSource(videoName)) manager().seekTo(seekBar.getProgress());
            }
        });
        // The listener is registered here and removed only in release, so an instance that is
        // never released keeps receiving events.
        manager().addListener(playerListener);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        fullscreenListener = listener;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void exitFullscreen() {
        setFullscreen(false);
    }

    /**
     * Plays the video from where it was, or from the start when it is another one or has ended.
     */
    public void start() {
        // playSource runs before attachDisplay so that this video is already the current source
        // when attachDisplay checks for it.
        manager().playSource(videoName, null);
        attachDisplay();
    }

    public void pause() {
        manager().pauseIfPlaying(videoName);
    }

    public void resume() {
        // resume restarts only the current source and does nothing when another video has taken
        // over the player.
        if (MediaPlayerManager.isCurrentSource(videoName)) manager().start();
    }

    /**
     * Stops this video and stops listening; the controller is not used again.
     */
    public void release() {
        manager().removeListener(playerListener);
        manager().stopSource(videoName);
    }

    private void setFullscreen(boolean fullscreen) {
        FragmentActivity activity = fragment.getActivity();
        // Without an attached activity nothing changes, and a request for the state already held
        // is ignored, so listeners hear only real changes.
        if (activity == null || this.fullscreen == fullscreen) return;
        this.fullscreen = fullscreen;
        activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fullscreenListener != null) fullscreenListener.onFullscreenChanged(fullscreen);
    }

    private MediaPlayerManager manager() {
        // The shared instance is fetched again on every call, using the surface's context, rather
        // than kept in a field.
        return MediaPlayerManager.getInstance(surfaceView.getContext());
    }

    private void attachDisplay() {
        IMediaPlayer player = MediaPlayerManager.getPlayer();
        // The display is set only when a player exists, this video owns it and the surface is
        // valid. A start before surfaceCreated leaves the job to the surface callback.
        if (player != null && MediaPlayerManager.isCurrentSource(videoName) && surfaceView.getHolder().getSurface().isValid()) {
            player.setDisplay(surfaceView.getHolder());
        }
    }

    private void showPlaying(boolean playing) {
        playPauseView.setImageResource(playing ? R.drawable.ic_course_detail_audio_pause : R.drawable.ic_course_detail_audio_play);
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            attachDisplay();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            IMediaPlayer player = MediaPlayerManager.getPlayer();
            // The display is cleared only when this video owns the player, so another instance's
            // picture stays when this surface goes away.
            if (player != null && MediaPlayerManager.isCurrentSource(videoName)) player.setDisplay(null);
        }
    };

    private final MediaPlayerManager.PlayerEventListener playerListener = new MediaPlayerManager.EmptyPlayerEventListener() {
        @Override
        public void onProgress(IMediaPlayer mp) {
            // Duration and position are cast to int, so the bar covers up to about 24 days. Events
            // for another source leave this view unchanged.
            if (!MediaPlayerManager.isCurrentSource(videoName)) return;
            progressView.setMax((int) mp.getDuration());
            progressView.setProgress((int) mp.getCurrentPosition());
            playedTimeView.setText(formatTime(mp.getCurrentPosition()));
        }

        @Override
        public void onStart(IMediaPlayer mp) {
            if (MediaPlayerManager.isCurrentSource(videoName)) showPlaying(true);
        }

        @Override
        public void onPause(IMediaPlayer mp) {
            if (MediaPlayerManager.isCurrentSource(videoName)) showPlaying(false);
        }

        @Override
        public void onStop(IMediaPlayer mp) {
            // Stop and completion reset the icon without a source check, so the button shows play
            // here whenever any video stops.
            showPlaying(false);
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            showPlaying(false);
        }
    };
}
