/*
 * Implements all seven ijk player listener interfaces with empty bodies. One object can therefore
 * be registered for every event, and a subclass overrides only what it needs, as IjkVideoView does
 * for prepare, completion and size changes.
 */
package com.evretro.ijkplayer.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Listens to every player event and does nothing with it; subclasses override the callbacks they
 * need. onError and onInfo report the event as not handled.
 */
public class DefaultPlayerListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    @Override
    public void onPrepared(IMediaPlayer mp) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returns false to leave the error unhandled; a subclass that handles it returns true
        // instead.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }
}
