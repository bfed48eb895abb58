/*
 * Owns one IMediaPlayer at a time. setVideoPath releases any previous player and prepares a new
 * one asynchronously, and the private playerListener reports back preparation, completion and
 * video size. The prepared and startWhenPrepared flags let start() be called at any point, and
 * stopPlayback resets both. The surface holder is tracked separately through SurfaceHolder
 * callbacks, so whichever of player and surface arrives second attaches the display. Size changes
 * feed MeasureHelper and request a relayout, and onMeasure takes its dimensions from there.
 */
package com.evretro.ijkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evretro.ijkplayer.listener.DefaultPlayerListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video file on its own surface with its own player, apart from the shared
 * MediaPlayerManager. start() before the player is prepared starts it once it is; the view is sized
 * from the video by MeasureHelper in the chosen aspect mode.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private final MeasureHelper measureHelper = new MeasureHelper(this);
    private IMediaPlayer player;
    private IMediaPlayer.OnCompletionListener completionListener;
    /**
     * Set only by the prepared callback and cleared by stopPlayback; start() plays directly only
     * when this is true.
     */
    private boolean prepared;
    /**
     * A pending start request. It is cleared when it fires, by pause() and by stopPlayback.
     */
    private boolean startWhenPrepared;
    private SurfaceHolder surface;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * The modes of MeasureHelper: 0 fit parent, 1 fill parent, 3 match parent, 4 16:9, 5 4:3.
     */
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectMode(aspectRatio);
        requestLayout();
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Drops any earlier player and prepares a new one on the path; nothing plays until start().
     */
    public void setVideoPath(String path) {
        // The old player is released first and both flags are reset, so a pending start from an
        // earlier path does not carry over.
        stopPlayback();
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(playerListener);
        player.setOnCompletionListener(playerListener);
        player.setOnVideoSizeChangedListener(playerListener);
        // Attaches now only if the surface already exists; otherwise surfaceCreated attaches it
        // later.
        if (surface != null) player.setDisplay(surface);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            // A source that fails to open leaves no player, so later start() calls return at once.
            stopPlayback();
        }
    }

    public void start() {
        if (player == null) return;
        if (prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Clearing the pending flag keeps a start requested during preparation from firing after
        // this pause.
        startWhenPrepared = false;
        if (player != null && player.isPlaying()) player.pause();
    }

    public void stopPlayback() {
        if (player != null) {
            // stop is called only on a player that has reported prepared; release runs either way.
            if (prepared) player.stop();
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureHelper works out the size from the specs, the video size and the aspect mode; the
        // view adopts it as is.
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getWidth(), measureHelper.getHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        // Detaches the player so it stops drawing to a surface that is gone.
        if (player != null) player.setDisplay(null);
    }

    private final DefaultPlayerListener playerListener = new DefaultPlayerListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            prepared = true;
            // Plays now only if start() was called during preparation; the flag is cleared so it
            // fires once.
            if (startWhenPrepared) {
                startWhenPrepared = false;
                mp.start();
            }
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (completionListener != null) completionListener.onCompletion(mp);
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Both the pixel size and the sample aspect ratio are passed on, then requestLayout
            // reruns onMeasure with them.
            measureHelper.setVideoSize(width, height);
            measureHelper.setVideoSampleAspectRatio(sarNum, sarDen);
            requestLayout();
        }
    };
}
