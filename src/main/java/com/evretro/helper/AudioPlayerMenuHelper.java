/*
 * Keeps a toolbar's audio-player menu item in step with media playback. The item is shown only
 * while AudioPlayerDialog.hasAudio() is true, and its action view rotates endlessly while
 * AudioPlayerDialog.isPlaying reports playback. A listener registered with MediaPlayerManager
 * drives the updates: progress starts the rotation, while stop, pause and completion clear it, and
 * prepared refreshes visibility. start and resume look up the views and register the listener, and
 * pause and release unregister it. Selecting the item opens the audio dialog.
 */
package com.evretro.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evretro.R;
import com.evretro.ijkplayer.services.MediaPlayerManager;
import com.evretro.widget.AudioPlayerDialog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AudioPlayerMenuHelper {

    protected View audioButton;
    protected MenuItem audioMenuItem;
    Toolbar toolbar;
    Activity activity;
    boolean fullscreen;

    public AudioPlayerMenuHelper(Toolbar toolbar, Activity activity, boolean fullscreen) {
        this.toolbar = toolbar;
        this.activity = activity;
        this.fullscreen = fullscreen;
    }

    private void ensureViews() {
        // The toolbar is queried again whenever either reference is still null, so a later call
        // can pick up views that an earlier lookup missed.
        if (audioMenuItem == null || audioButton == null) {
            findViews();
        }
    }

    private void findViews() {
        if (toolbar == null) {
            return;
        }
        Menu menu = toolbar.getMenu();
        if (menu == null) {
            return;
        }
        // The menu item and its rendered action view share one id; the view is the one that gets
        // animated.
        audioMenuItem = menu.findItem(R.id.action_show_audio_player);
        audioButton = toolbar.findViewById(R.id.action_show_audio_player);
    }

    private void clearButtonAnimation() {
        if (audioButton != null) {
            audioButton.clearAnimation();
        }
    }

    private void onPlaybackStarted() {
        ensureViews();
        updateButtonAnimation();
    }

    private void updateButtonAnimation() {
        if (audioButton == null) {
            return;
        }
        // An Activity is a Context, so the cast always holds while activity is non-null.
        if (AudioPlayerDialog.isPlaying((Context) activity)) {
            Animation existent = audioButton.getAnimation();
            // A new rotation starts only when none is attached or the attached one has not
            // started, so repeated progress ticks do not restart it.
            if (existent == null || !existent.hasStarted()) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_action_show_audio_player);
                // With infinite repeats, the rotation ends only when clearAnimation is called.
                animation.setRepeatCount(Animation.INFINITE);
                audioButton.startAnimation(animation);
            }
        } else {
            audioButton.clearAnimation();
        }
    }

    private void updateMenuVisibility() {
        ensureViews();
        if (audioMenuItem != null) {
            audioMenuItem.setVisible(AudioPlayerDialog.hasAudio());
        }
        updateButtonAnimation();
    }

    MediaPlayerManager.PlayerEventListener playbackListener = new MediaPlayerManager.EmptyPlayerEventListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            //nothing
        }

        @Override
        public void onProgress(IMediaPlayer iMediaPlayer) {
            // onProgress fires repeatedly during playback; the check in updateButtonAnimation
            // keeps each call after the first from doing any work.
            onPlaybackStarted();
        }

        @Override
        public void onStop(IMediaPlayer iMediaPlayer) {
            clearButtonAnimation();
        }

        @Override
        public void onPause(IMediaPlayer iMediaPlayer) {
            clearButtonAnimation();
        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            clearButtonAnimation();
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            updateMenuVisibility();
        }
    };

    public void start() {
        findViews();
        updateMenuVisibility();
        MediaPlayerManager.getInstance(activity).addListener(playbackListener);
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem != null && menuItem.getItemId() == R.id.action_show_audio_player) {
            AudioPlayerDialog dialog = AudioPlayerDialog.obtain(activity, fullscreen);
            if (dialog != null) {
                dialog.show(false);
            }
            // The click counts as handled for this item even if obtain returns null and no dialog
            // appears.
            return true;
        }
        return false;
    }

    public void resume() {
        findViews();
        updateMenuVisibility();
        MediaPlayerManager.getInstance(activity)
                .addListener(playbackListener);
    }

    public void release() {
        MediaPlayerManager.getInstance(activity)
                .removeListener(playbackListener);
        // release must come last, because pause and resume pass activity to
        // MediaPlayerManager.getInstance.
        activity = null;
        audioMenuItem = null;
        audioButton = null;
    }

    public void pause() {
        MediaPlayerManager.getInstance(activity)
                .removeListener(playbackListener);
    }
}
