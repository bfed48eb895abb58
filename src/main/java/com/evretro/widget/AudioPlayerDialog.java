package com.evretro.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.entity.json.article.ArticleMediaJson;
import com.evretro.ijkplayer.services.MediaPlayerManager;
import com.evretro.util.LinkRouter;

import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The app's audio player sheet: one per screen, all showing the one audio the shared
 * MediaPlayerManager plays (the last one set), with play/pause, a seek bar and the played and left
 * times, and a link to the audio's article.
 */
public class AudioPlayerDialog extends Dialog {

    private static final Map<Activity, AudioPlayerDialog> dialogs = new WeakHashMap<>();
    private static ArticleMediaJson currentMedia;

    TextView title;
    SeekBar progressController;
    TextView alreadyPlayTime;
    TextView leftPlayTime;
    TextView author;
    ImageView actionPlay;
    ImageView actionPause;
    FrameLayout actionContainer;
    ImageView actionArticleDetail;

    private final boolean fullscreen;
    private Unbinder unbinder;
    private boolean tracking;

    /** The screen's player, made on first use. */
    public static AudioPlayerDialog obtain(Activity activity, boolean fullscreen) {
        if (activity == null || activity.isFinishing()) return null;
        AudioPlayerDialog dialog = dialogs.get(activity);
        if (dialog == null) {
            dialog = new AudioPlayerDialog(activity, fullscreen);
            dialogs.put(activity, dialog);
        }
        return dialog;
    }

    /** Closes and drops the screen's player; the audio itself keeps playing. */
    public static void release(Activity activity) {
        AudioPlayerDialog dialog = dialogs.remove(activity);
        if (dialog != null) dialog.dismiss();
    }

    public static boolean isPlaying(Context context) {
        return currentMedia != null && MediaPlayerManager.isPlayingSource(currentMedia.url);
    }

    public static boolean hasAudio() {
        return currentMedia != null && currentMedia.url != null;
    }

    private AudioPlayerDialog(Activity activity, boolean fullscreen) {
        super(activity, R.style.BottomSheet_Dialog);
        this.fullscreen = fullscreen;
        setCanceledOnTouchOutside(true);
    }

    public AudioPlayerDialog setMedia(ArticleMediaJson media) {
        currentMedia = media;
        if (unbinder != null) bindMedia();
        return this;
    }

    /** Shows the player; with autoPlay the audio starts (or resumes) too. */
    public void show(boolean autoPlay) {
        show();
        if (autoPlay) playAudio();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_article_audio_player, null);
        setContentView(view);
        unbinder = new AudioPlayerDialogBinder<>(this, Finder.VIEW, view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = fullscreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        progressController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                MediaPlayerManager.getInstance(getContext()).seekTo(seekBar.getProgress());
            }
        });
        bindMedia();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MediaPlayerManager.getInstance(getContext()).addListener(playerListener);
        bindMedia();
    }

    @Override
    protected void onStop() {
        MediaPlayerManager.getInstance(getContext()).removeListener(playerListener);
        super.onStop();
    }

    private void bindMedia() {
        title.setText(currentMedia == null ? null : currentMedia.name);
        author.setText(currentMedia == null ? null : currentMedia.author);
        actionArticleDetail.setVisibility(currentMedia != null && currentMedia.articleId != null ? View.VISIBLE : View.GONE);
        showProgress(MediaPlayerManager.getInstance(getContext()).getCurrentPosition(), MediaPlayerManager.getInstance(getContext()).getDuration());
        showPlaying(isPlaying(getContext()));
    }

    private void showPlaying(boolean playing) {
        actionPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        actionPause.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    private void showProgress(long position, long duration) {
        if (!hasAudio() || !MediaPlayerManager.isCurrentSource(currentMedia.url)) {
            position = 0;
            duration = 0;
        }
        if (!tracking) {
            progressController.setMax((int) duration);
            progressController.setProgress((int) position);
        }
        alreadyPlayTime.setText(DateUtils.formatElapsedTime(position / 1000));
        leftPlayTime.setText(DateUtils.formatElapsedTime(Math.max(duration - position, 0) / 1000));
    }

    void playAudio() {
        if (hasAudio()) {
            MediaPlayerManager.getInstance(getContext()).play(currentMedia.url);
        }
    }

    void pauseAudio() {
        MediaPlayerManager.getInstance(getContext()).pause();
    }

    void navigateArticleDetail() {
        if (currentMedia != null && LinkRouter.openArticleDetail(getContext(), currentMedia.articleId, null)) {
            dismiss();
        }
    }

    /** Only events of the shown audio change the sheet. */
    private final MediaPlayerManager.PlayerEventListener playerListener = new MediaPlayerManager.EmptyPlayerEventListener() {

        private boolean isShownAudio(IMediaPlayer mp) {
            return mp != null && hasAudio() && currentMedia.url.equals(mp.getDataSource());
        }

        @Override
        public void onProgress(IMediaPlayer mp) {
            if (isShownAudio(mp)) showProgress(mp.getCurrentPosition(), mp.getDuration());
        }

        @Override
        public void onStart(IMediaPlayer mp) {
            if (isShownAudio(mp)) showPlaying(true);
        }

        @Override
        public void onPause(IMediaPlayer mp) {
            if (isShownAudio(mp)) showPlaying(false);
        }

        @Override
        public void onStop(IMediaPlayer mp) {
            if (isShownAudio(mp)) showPlaying(false);
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (isShownAudio(mp)) {
                showPlaying(false);
                showProgress(mp.getDuration(), mp.getDuration());
            }
        }
    };
}
