// Stand-in for ijkplayer's AndroidMediaPlayer (tv.danmaku.ijk.media.player), part of the ijkplayer
// video player that no registry serves: the IMediaPlayer on Android's own android.media.MediaPlayer,
// passing each of its events on to the IMediaPlayer listeners.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class AndroidMediaPlayer implements IMediaPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private String dataSource;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    public AndroidMediaPlayer() {
        player.setOnPreparedListener(mp -> { if (onPrepared != null) onPrepared.onPrepared(this); });
        player.setOnCompletionListener(mp -> { if (onCompletion != null) onCompletion.onCompletion(this); });
        player.setOnBufferingUpdateListener((mp, percent) -> { if (onBufferingUpdate != null) onBufferingUpdate.onBufferingUpdate(this, percent); });
        player.setOnSeekCompleteListener(mp -> { if (onSeekComplete != null) onSeekComplete.onSeekComplete(this); });
        player.setOnVideoSizeChangedListener((mp, w, h) -> { if (onVideoSizeChanged != null) onVideoSizeChanged.onVideoSizeChanged(this, w, h, 1, 1); });
        player.setOnErrorListener((mp, what, extra) -> onError != null && onError.onError(this, what, extra));
        player.setOnInfoListener((mp, what, extra) -> onInfo != null && onInfo.onInfo(this, what, extra));
    }

    @Override public void setDisplay(SurfaceHolder sh) { player.setDisplay(sh); }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
        dataSource = uri.toString();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
        dataSource = uri.toString();
    }

    @Override public void setDataSource(FileDescriptor fd) throws IOException { player.setDataSource(fd); }

    /**
     * The path goes to MediaPlayer as it is given, whereas ijkplayer's AndroidMediaPlayer first
     * turns a file: URI into its plain path.
     */
    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
        dataSource = path;
    }

    @Override
    public void setDataSource(final IMediaDataSource source) {
        player.setDataSource(new MediaDataSource() {
            @Override public int readAt(long position, byte[] buffer, int offset, int size) throws IOException { return source.readAt(position, buffer, offset, size); }
            @Override public long getSize() throws IOException { return source.getSize(); }
            @Override public void close() throws IOException { source.close(); }
        });
    }

    @Override public String getDataSource() { return dataSource; }
    @Override public void prepareAsync() { player.prepareAsync(); }
    @Override public void start() { player.start(); }
    @Override public void stop() { player.stop(); }
    @Override public void pause() { player.pause(); }
    @Override public void setScreenOnWhilePlaying(boolean screenOn) { player.setScreenOnWhilePlaying(screenOn); }
    @Override public int getVideoWidth() { return player.getVideoWidth(); }
    @Override public int getVideoHeight() { return player.getVideoHeight(); }
    @Override public boolean isPlaying() { return player.isPlaying(); }
    @Override public void seekTo(long msec) { player.seekTo((int) msec); }
    /**
     * Any IllegalStateException from MediaPlayer reaches the caller here and in getDuration below,
     * whereas ijkplayer's AndroidMediaPlayer catches it and returns 0.
     */
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }
    @Override public long getDuration() { return player.getDuration(); }
    /**
     * Only MediaPlayer is released here and in reset below, whereas ijkplayer's AndroidMediaPlayer
     * also drops its data-source wrapper and clears the listeners set on it.
     */
    @Override public void release() { player.release(); }

    @Override
    public void reset() {
        player.reset();
        dataSource = null;
    }

    @Override public void setVolume(float leftVolume, float rightVolume) { player.setVolume(leftVolume, rightVolume); }
    @Override public int getAudioSessionId() { return player.getAudioSessionId(); }

    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "android";
        info.mVideoDecoder = "HW";
        info.mAudioDecoder = "HW";
        return info;
    }

    @Override public void setLogEnabled(boolean enable) { }
    @Override public boolean isPlayable() { return true; }
    @Override public void setOnPreparedListener(OnPreparedListener listener) { onPrepared = listener; }
    @Override public void setOnCompletionListener(OnCompletionListener listener) { onCompletion = listener; }
    @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) { onBufferingUpdate = listener; }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener listener) { onSeekComplete = listener; }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) { onVideoSizeChanged = listener; }
    @Override public void setOnErrorListener(OnErrorListener listener) { onError = listener; }
    @Override public void setOnInfoListener(OnInfoListener listener) { onInfo = listener; }
    @Override public void setAudioStreamType(int streamtype) { player.setAudioStreamType(streamtype); }
    @Override public void setKeepInBackground(boolean keepInBackground) { }
    @Override public int getVideoSarNum() { return 1; }
    @Override public int getVideoSarDen() { return 1; }
    @Override public void setWakeMode(Context context, int mode) { player.setWakeMode(context, mode); }
    @Override public void setLooping(boolean looping) { player.setLooping(looping); }
    @Override public boolean isLooping() { return player.isLooping(); }

    @Override
    public ITrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        ITrackInfo[] result = new ITrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            final MediaPlayer.TrackInfo track = tracks[i];
            result[i] = new ITrackInfo() {
                @Override public int getTrackType() { return track.getTrackType(); }
                @Override public String getLanguage() { return track.getLanguage(); }
            };
        }
        return result;
    }

    @Override public void setSurface(Surface surface) { player.setSurface(surface); }
}
