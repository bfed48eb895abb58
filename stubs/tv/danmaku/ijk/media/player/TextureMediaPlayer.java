// Stand-in for ijkplayer's TextureMediaPlayer (tv.danmaku.ijk.media.player), part of the ijkplayer
// video player that no registry serves: wraps another IMediaPlayer for texture rendering and hands
// every call to it (the surface it is given is the wrapped player's output).
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Unlike ijkplayer's, this wrapper holds no SurfaceTexture and has no setSurfaceTexture, so
 * setDisplay and setSurface always reach the back-end player, and release and reset free no
 * texture.
 */
public class TextureMediaPlayer implements IMediaPlayer {

    protected final IMediaPlayer backEndMediaPlayer;

    public TextureMediaPlayer(IMediaPlayer backEndMediaPlayer) {
        this.backEndMediaPlayer = backEndMediaPlayer;
    }

    @Override public void setDisplay(SurfaceHolder sh) { backEndMediaPlayer.setDisplay(sh); }
    @Override public void setDataSource(Context context, Uri uri) throws IOException { backEndMediaPlayer.setDataSource(context, uri); }
    @Override public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException { backEndMediaPlayer.setDataSource(context, uri, headers); }
    @Override public void setDataSource(FileDescriptor fd) throws IOException { backEndMediaPlayer.setDataSource(fd); }
    @Override public void setDataSource(String path) throws IOException { backEndMediaPlayer.setDataSource(path); }
    @Override public void setDataSource(IMediaDataSource mediaDataSource) { backEndMediaPlayer.setDataSource(mediaDataSource); }
    @Override public String getDataSource() { return backEndMediaPlayer.getDataSource(); }
    @Override public void prepareAsync() { backEndMediaPlayer.prepareAsync(); }
    @Override public void start() { backEndMediaPlayer.start(); }
    @Override public void stop() { backEndMediaPlayer.stop(); }
    @Override public void pause() { backEndMediaPlayer.pause(); }
    @Override public void setScreenOnWhilePlaying(boolean screenOn) { backEndMediaPlayer.setScreenOnWhilePlaying(screenOn); }
    @Override public int getVideoWidth() { return backEndMediaPlayer.getVideoWidth(); }
    @Override public int getVideoHeight() { return backEndMediaPlayer.getVideoHeight(); }
    @Override public boolean isPlaying() { return backEndMediaPlayer.isPlaying(); }
    @Override public void seekTo(long msec) { backEndMediaPlayer.seekTo(msec); }
    @Override public long getCurrentPosition() { return backEndMediaPlayer.getCurrentPosition(); }
    @Override public long getDuration() { return backEndMediaPlayer.getDuration(); }
    @Override public void release() { backEndMediaPlayer.release(); }
    @Override public void reset() { backEndMediaPlayer.reset(); }
    @Override public void setVolume(float leftVolume, float rightVolume) { backEndMediaPlayer.setVolume(leftVolume, rightVolume); }
    @Override public int getAudioSessionId() { return backEndMediaPlayer.getAudioSessionId(); }
    @Override public MediaInfo getMediaInfo() { return backEndMediaPlayer.getMediaInfo(); }
    @Override public void setLogEnabled(boolean enable) { backEndMediaPlayer.setLogEnabled(enable); }
    @Override public boolean isPlayable() { return backEndMediaPlayer.isPlayable(); }
    /**
     * The back-end player gets this listener and those below as they are given, so each callback
     * receives the back-end player rather than this wrapper, whereas ijkplayer's wrapper passes
     * itself to every callback.
     */
    @Override public void setOnPreparedListener(OnPreparedListener listener) { backEndMediaPlayer.setOnPreparedListener(listener); }
    @Override public void setOnCompletionListener(OnCompletionListener listener) { backEndMediaPlayer.setOnCompletionListener(listener); }
    @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) { backEndMediaPlayer.setOnBufferingUpdateListener(listener); }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener listener) { backEndMediaPlayer.setOnSeekCompleteListener(listener); }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) { backEndMediaPlayer.setOnVideoSizeChangedListener(listener); }
    @Override public void setOnErrorListener(OnErrorListener listener) { backEndMediaPlayer.setOnErrorListener(listener); }
    @Override public void setOnInfoListener(OnInfoListener listener) { backEndMediaPlayer.setOnInfoListener(listener); }
    @Override public void setAudioStreamType(int streamtype) { backEndMediaPlayer.setAudioStreamType(streamtype); }
    @Override public void setKeepInBackground(boolean keepInBackground) { backEndMediaPlayer.setKeepInBackground(keepInBackground); }
    @Override public int getVideoSarNum() { return backEndMediaPlayer.getVideoSarNum(); }
    @Override public int getVideoSarDen() { return backEndMediaPlayer.getVideoSarDen(); }
    @Override public void setWakeMode(Context context, int mode) { backEndMediaPlayer.setWakeMode(context, mode); }
    @Override public void setLooping(boolean looping) { backEndMediaPlayer.setLooping(looping); }
    @Override public boolean isLooping() { return backEndMediaPlayer.isLooping(); }
    @Override public ITrackInfo[] getTrackInfo() { return backEndMediaPlayer.getTrackInfo(); }
    @Override public void setSurface(Surface surface) { backEndMediaPlayer.setSurface(surface); }
}
