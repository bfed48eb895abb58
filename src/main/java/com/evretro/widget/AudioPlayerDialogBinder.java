/*
 * Wires the views of an audio player dialog into fields of its target and sends clicks on the
 * play, pause and article-detail buttons to the target's playAudio, pauseAudio and
 * navigateArticleDetail. The constructor does every lookup at once through the Butter Knife
 * Finder, and unbind undoes all of it. The binder keeps the three clickable views itself so that
 * unbind can detach their listeners. unbind may run once per binder; a second call throws.
 */
package com.evretro.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * 音频播放器视图绑定
 */

public class AudioPlayerDialogBinder<T extends AudioPlayerDialog> implements Unbinder {

    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can clear the click listeners that the constructor set on these views.
     */
    private View playButton;
    private View pauseButton;
    private View articleDetailButton;

    /**
     * Each findRequired call fails when the id is absent from source; the quoted text names the
     * field and method, so the failure message points at the binding that broke.
     */
    public AudioPlayerDialogBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.title = finder.findRequiredViewAsType(source, R.id.dialog_article_audio_player_title, "field 'title'", TextView.class);
        target.progressController = finder.findRequiredViewAsType(source, R.id.dialog_article_audio_player_progress_controller, "field 'progressController'", SeekBar.class);
        target.alreadyPlayTime = finder.findRequiredViewAsType(source, R.id.dialog_article_audio_player_already_play_time, "field 'alreadyPlayTime'", TextView.class);
        target.leftPlayTime = finder.findRequiredViewAsType(source, R.id.dialog_article_audio_player_left_play_time, "field 'leftPlayTime'", TextView.class);
        target.author = finder.findRequiredViewAsType(source, R.id.dialog_article_audio_player_author, "field 'author'", TextView.class);

        // Each clickable view is found once as a plain View, kept for later listener removal, then
        // cast to ImageView for the target's field.
        view = finder.findRequiredView(source, R.id.dialog_article_audio_player_action_play, "field 'actionPlay' and method 'playAudio'");
        target.actionPlay = finder.castView(view, R.id.dialog_article_audio_player_action_play, "field 'actionPlay'", ImageView.class);
        playButton = view;
        // DebouncingOnClickListener ignores clicks that follow the first one before the main
        // thread re-enables it, so a quick double tap calls playAudio once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playAudio();
            }
        });

        view = finder.findRequiredView(source, R.id.dialog_article_audio_player_action_pause, "field 'actionPause' and method 'pauseAudio'");
        target.actionPause = finder.castView(view, R.id.dialog_article_audio_player_action_pause, "field 'actionPause'", ImageView.class);
        pauseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pauseAudio();
            }
        });

        target.actionContainer = finder.findRequiredViewAsType(source, R.id.dialog_article_audio_player_action_container, "field 'actionContainer'", FrameLayout.class);

        view = finder.findRequiredView(source, R.id.dialog_article_audio_player_action_article_detail, "field 'actionArticleDetail' and method 'navigateArticleDetail'");
        target.actionArticleDetail = finder.castView(view, R.id.dialog_article_audio_player_action_article_detail, "field 'actionArticleDetail'", ImageView.class);
        articleDetailButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateArticleDetail();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and the clearing below work on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.progressController = null;
        target.alreadyPlayTime = null;
        target.leftPlayTime = null;
        target.author = null;
        target.actionPlay = null;
        target.actionPause = null;
        target.actionContainer = null;

        target.actionArticleDetail = null;

        // Removing the listeners drops the anonymous classes' reference to target, which they
        // capture from the constructor.
        playButton.setOnClickListener(null);
        playButton = null;
        pauseButton.setOnClickListener(null);
        pauseButton = null;
        articleDetailButton.setOnClickListener(null);
        articleDetailButton = null;

        // Cleared last, so any further unbind hits the check above.
        this.target = null;
    }
}
