/*
 * Keeps a single app-wide player and reports its events to registered listeners. It also switches
 * audio output between speaker, earpiece and wired headset. playSource goes through
 * playWithFallback and startPlayback, which release the old player, build a StatefulMediaPlayer,
 * hand it to MediaPlayerService, set the source and prepare it; the wrapper starts itself once
 * prepared. The static fields currentPlayer, listeners and progressHandler are shared by the
 * static helpers, the wrapper and the progress handler. On each start, progressHandler begins
 * periodic progress ticks, and pause, stop, completion, prepare and seek cancel them.
 */
package com.evretro.ijkplayer.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.evretro.ijkplayer.R;
import com.evretro.ijkplayer.listener.DefaultPlayerListener;
import com.evretro.ijkplayer.widget.DefaultPlayerOptions;
import com.evretro.ijkplayer.widget.PlayerOptions;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class MediaPlayerManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MediaPlayerManager instance;

    /**
     * The one live player; createPlayer replaces it, releasePlayer clears it, and ProgressHandler
     * reads it on each tick.
     */
    private static IMediaPlayer currentPlayer;

    /**
     * The LinkedHashSet keeps registration order for the notify methods and ignores a listener
     * that is added twice. A listener must not add or remove listeners inside a callback, because
     * changing the set during the loop throws ConcurrentModificationException.
     */
    private static Set<PlayerEventListener> listeners=new LinkedHashSet<>();

    private Context appContext=null;

    private AudioManager audioManager;

    /**
     * Set to 0 by applySpeakerMode, 1 by useHeadset and 2 by applyEarpieceMode.
     */
    private int audioRoute = 0;

    /**
     * Holds only the application context, starts the player service, and leaves audio in normal
     * mode with the speakerphone on.
     */
    private MediaPlayerManager(Context context) {
        appContext = context.getApplicationContext();
        MediaPlayerService.startPlayerService(appContext);
        configureAudio();
    }

    /**
     * Once the instance exists, later calls ignore the context they pass and return the same
     * object.
     */
    public static MediaPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                instance = new MediaPlayerManager(context);
            }
        }
        return instance;
    }

    /**
     * 获取当前MediaPlayer
     */
    public static IMediaPlayer getPlayer(){
        return currentPlayer;
    }

    /**
     * Passes startOnPrepared as false, so the caller must call start after preparation.
     */
    public static IMediaPlayer createPlayer(PlayerOptions options, Context context) {
        return createPlayer(options,context,false);
    }

    /**
     * The new wrapper is built before the previous player is released, then becomes currentPlayer.
     * This path does not register the player with MediaPlayerService; startPlayback does that
     * separately.
     */
    public static IMediaPlayer createPlayer(PlayerOptions options, Context context,boolean startOnPrepared) {
        IMediaPlayer player = new StatefulMediaPlayer(options,context,startOnPrepared);
        releasePlayer();
        currentPlayer = player;
        return player;
    }

    /**
     * 开始播放
     */
    private static void startPlayback(Context context, String source, PlayerOptions options , boolean startOnPrepared) throws IOException {
        //播放前先释放播放器
        releasePlayer();

        IMediaPlayer player;
        // A null options argument falls back to DefaultPlayerOptions, because createPlayerImpl
        // reads options without a null check.
        if (options == null) {
            options = new DefaultPlayerOptions(context);
        }

        // With startOnPrepared true, the wrapper calls its own start from onPrepared, so
        // prepareAsync below is enough to begin playback.
        player = createPlayer(options,context,startOnPrepared);

        //This will make the device's music volume change properly on MediaPlayer
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        currentPlayer = player;
        // Registering the player lets the service release any different player it still holds.
        MediaPlayerService.setPlayer(player);

        // setDataSource moves the wrapper to state 1 and prepareAsync to state 2. An IOException
        // here reaches playWithFallback.
        player.setDataSource(source);
        player.prepareAsync();
    }

    /**
     * 停止播放
     */
    private static void releasePlayer() {
        // The wrapper's stop acts only in states 3 to 6 and fires notifyStop. If stop or release
        // throws IllegalStateException, the remaining steps are skipped, so currentPlayer and the
        // service reference keep the old player.
        if (currentPlayer != null) {
            try {
                currentPlayer.stop();
                currentPlayer.release();
                currentPlayer = null;
                MediaPlayerService.setPlayer(null);
            } catch (IllegalStateException ignore) {
                //捕获和解决偶现的崩溃
            }
        }
    }

    /**
     * A null listener is ignored, and the manager is returned so calls can be chained.
     */
    public MediaPlayerManager addListener(PlayerEventListener listener) {
        if(listener == null) {
            return this;
        }
        listeners.add(listener);
        return this;
    }

    /**
     * Removing a null or unregistered listener changes nothing.
     */
    public MediaPlayerManager removeListener(PlayerEventListener listener) {
        if(listener == null) {
            return this;
        }
        listeners.remove(listener);
        return this;
    }

    /**
     * A plugged wired headset wins over the speaker flag.
     */
    public void route(boolean speaker){
        //有线耳机
        if (audioManager.isWiredHeadsetOn()) {
            useHeadset();
        }
        // 扬声器
        else if (speaker) {
            useSpeaker();
        } else {
            useEarpiece();
        }
    }

    /**
     * 是否是正在播放的资源,只看正在播放的导播地址是否相同
     */
    public static boolean isPlayingSource(String source) {
        // A paused or stopped player counts as not playing, so the result is false. A null source
        // also gives false, because equals(null) is false.
        String playingSource = getPlayingDataSource();
        return playingSource!=null && playingSource.equals(source);
    }

    /**
     * 是否是当前播发的资源，不仅仅只看导播地址，比如假设暂停等状态也要认定
     * 为是当前资源
     */
    public static boolean isCurrentSource(String source){
        // Unlike isPlayingSource, this matches whatever source the player holds in any state.
        String curr=getCurrentDataSource();
        return curr!= null && curr.equals(source);
    }

    /**
     * 获取正在播放的媒体地址
     * @return null 表示当前没有正在播放的媒体
     */
    public static String getPlayingDataSource(){
        if(currentPlayer!=null && currentPlayer.isPlaying()){
            return currentPlayer.getDataSource();
        }
        return null;
    }

    /**
     * 获取当前媒体地址，有可能是正在播的，有可能时暂停中的
     * @return null 代表当前没有媒体
     */
    public static String getCurrentDataSource(){
        if(currentPlayer==null){
            return null;
        }
        return currentPlayer.getDataSource();
    }

    /**
     * 播放一个媒体源地址
     */
    public void playSource(String source,PlayerOptions options){
        // A null or empty source does nothing.
        if(TextUtils.isEmpty(source)){
            return;
        }
        // A new player is built when the source differs or has played to its end. For example, the
        // same source paused at 30000 of 120000 ms resumes through start, while at 120000 of
        // 120000 it is prepared again from the start. isCurrentSource being true guarantees
        // currentPlayer is non-null before it is read here.
        boolean shouldPlay = !isCurrentSource(source) || currentPlayer.getDuration() == currentPlayer.getCurrentPosition();
        if(!shouldPlay){
            start();
            return;
        }
        playWithFallback(source, options);
    }

    public void play(String source) {
        playSource(source, null);
    }

    /**
     * 暂停
     */
    public void pause(){
        // isPlaying asks the engine; the wrapper's pause also requires state 4.
        if (isPlaying()) {
            currentPlayer.pause();
        }
    }

    /**
     * 如果正在播放该才暂停
     */
    public void pauseIfPlaying(String source){
        // Does nothing when this source is not the one actually playing.
        if(isPlayingSource(source)){
            currentPlayer.pause();
        }
    }

    public void stopSource(String source){
        // Releases the player only if it holds this source, so stopping some other source leaves
        // current playback alone.
        if(isCurrentSource(source)){
            releasePlayer();
        }
    }

    /**
     * Returns 0 when no player exists.
     */
    public long getDuration() {
        if(currentPlayer==null){
            return 0;
        }
        return currentPlayer.getDuration();
    }

    /**
     * Returns 0 when no player exists.
     */
    public long getCurrentPosition() {
        if(currentPlayer==null){
            return 0;
        }
        return currentPlayer.getCurrentPosition();
    }

    public void seekTo(long playPosition) {
        // Seeks only while playing, so a seek on a paused player is ignored here even though the
        // wrapper would accept it.
        if(currentPlayer!=null && currentPlayer.isPlaying()) {
            currentPlayer.seekTo(playPosition);
        }
    }

    /**
     * 继续播放
     */
    public void start(){
        // The wrapper then accepts start only from state 3, 5 or 6, so a player that is still
        // preparing is not started here.
        if(currentPlayer!=null) {
            if(!isPlaying()){
                currentPlayer.start();
            }
        }
    }

    public static boolean isPlaying(){
        return currentPlayer!=null && currentPlayer.isPlaying();
    }

    public void useEarpiece(){
        applyEarpieceMode();
    }

    /**
     * Normal mode with the speakerphone off sends output to the wired headset.
     */
    public void useHeadset(){
        audioRoute = 1;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }

    public void useSpeaker(){
        applySpeakerMode();
    }

    public void stop(){
        releasePlayer();
    }

    public boolean isHeadsetPlugged(){
        return audioManager.isWiredHeadsetOn();
    }

    public void increaseVolume(){
        // The volume is logged before the change.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        com.orhanobut.logger.Logger.d("currentVolume:"+currentVolume, new Object[0]);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Raises by one step only below the stream maximum; FLAG_SHOW_UI shows the system volume
        // panel.
        if(currentVolume < maxVolume){
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    public void decreaseVolume(){
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        com.orhanobut.logger.Logger.d("currentVolume:" + currentVolume, new Object[0]);
        // Lowers by one step only while the volume is above 0.
        if (currentVolume > 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 初始化音频属性
     */
    private void configureAudio() {
        // Runs from the constructor, so audioManager is set before any routing or volume method
        // uses it. Playback starts on the speaker.
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Pausing before the mode switch and starting again after it lets playback continue on the
     * earpiece. start also resumes a player that was paused before this call.
     */
    private void applyEarpieceMode() {
        pause();
        audioRoute = 2;
        audioManager.setSpeakerphoneOn(false);
        // From Honeycomb on, the communication mode is used; older releases use the in-call mode.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB){
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }else{
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        start();
    }

    /**
     * Normal mode with the speakerphone on routes output to the speaker.
     */
    private void applySpeakerMode() {
        audioRoute = 0;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Buffering updates do not touch the progress ticks.
     */
    private static void notifyBufferingUpdate(IMediaPlayer mp, int percent) {
        for(PlayerEventListener l:listeners) {
            l.onBufferingUpdate(mp, percent);
        }
    }

    private static void notifyCompletion(IMediaPlayer mp) {
        // Drops any pending progress tick, so no progress is reported after completion.
        progressHandler.removeMessages(0);
        for(PlayerEventListener l:listeners) {
            l.onCompletion(mp);
        }
    }

    private static void notifyStop(IMediaPlayer mp) {
        progressHandler.removeMessages(0);
        for(PlayerEventListener l:listeners) {
            l.onStop(mp);
        }
    }

    private static void notifyPause(IMediaPlayer mp) {
        progressHandler.removeMessages(0);
        for(PlayerEventListener l:listeners) {
            l.onPause(mp);
        }
    }

    private static void notifyStart(IMediaPlayer mp) {
        // Removing pending ticks first keeps repeated starts from stacking timers. The new tick is
        // queued only after every listener has run onStart.
        progressHandler.removeMessages(0);
        for(PlayerEventListener l:listeners) {
            l.onStart(mp);
        }
        progressHandler.sendEmptyMessage(0);
    }

    private static void notifyPrepared(IMediaPlayer mp) {
        // Clears ticks left by an earlier run, because the player has just been prepared and is
        // not yet started.
        progressHandler.removeMessages(0);
        for (PlayerEventListener l : listeners) {
            l.onPrepared(mp);
        }
    }

    /**
     * Called only from ProgressHandler, on that handler's thread.
     */
    private static void notifyProgress(IMediaPlayer mp) {
        for (PlayerEventListener l : listeners) {
            l.onProgress(mp);
        }
    }

    /**
     * Any exception during player creation, setDataSource or prepareAsync shows a short toast and
     * releases whatever player was created.
     */
    private void playWithFallback(String source, PlayerOptions options) {
        try {
            startPlayback(appContext, source,options,true);
        }catch (Exception e){
            Toast.makeText(appContext, R.string.ijkplayer_error_msg_play_media,
                    Toast.LENGTH_SHORT).show();
            stop();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class. That
     * thread must have a Looper, or initialization throws.
     */
    protected static Handler progressHandler=new ProgressHandler();

    /**
     * What 0 is the only message; each tick reports progress and, while playing, schedules the
     * next one.
     */
    private static class ProgressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if(currentPlayer==null) {
                        return;
                    }
                    long duration = currentPlayer.getDuration();
                    long currentPosition = currentPlayer.getCurrentPosition();
                    // Equal values stop the ticks. This covers playback that reached its end and
                    // also 0 and 0 before the duration is known.
                    if (duration == currentPosition) {
                        return;
                    }
                    notifyProgress(currentPlayer);
                    if (isPlaying()) {
                        // The delay is the time left, capped at one second. For example, duration
                        // 60000 and position 59600 give 400 ms, so the last tick lands near the
                        // end; a position past the duration gives 1000 ms.
                        sendMessageDelayed(obtainMessage(0), duration > currentPosition ? Math.min(1000, duration - currentPosition) : 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onProgress runs on progressHandler's thread; the other callbacks run on whichever thread
     * makes the wrapper call or delivers the engine callback.
     */
    public interface PlayerEventListener {
        void onProgress(IMediaPlayer mp);
        void onBufferingUpdate(IMediaPlayer mp, int percent);
        void onStop(IMediaPlayer mp);
        void onPause(IMediaPlayer mp);
        void onCompletion(IMediaPlayer mp);
        void onStart(IMediaPlayer mp);
        void onPrepared(IMediaPlayer mp);
    }

    /**
     * A no-op base, so a subclass overrides only the callbacks it needs.
     */
    public static class EmptyPlayerEventListener implements PlayerEventListener{

        @Override
        public void onProgress(IMediaPlayer mp) {
            //Empty
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            //Empty
        }

        @Override
        public void onStop(IMediaPlayer mp) {
            //Empty
        }

        @Override
        public void onPause(IMediaPlayer mp) {
            //Empty
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            //Empty
        }

        @Override
        public void onStart(IMediaPlayer mp) {
            //Empty
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            //Empty
        }
    }

    /**
     * A plug broadcast with state 1 routes to the headset. State 0 only pauses playback and does
     * not change the route. Other state values are ignored.
     */
    public static class HeadsetReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the manager does not exist yet, this creates it and starts the player service.
            MediaPlayerManager instance = MediaPlayerManager.getInstance(context);
            String action = intent.getAction();
            if(Intent.ACTION_HEADSET_PLUG.equals(action)){
                // A missing state extra reads as 0 and so pauses playback.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    instance.useHeadset();
                } else if (state == 0) {
                    instance.pause();
                }
            }
            //当耳机未插入且蓝牙耳机断开连接时为AUDIO_BECOMING_NOISY
            else if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)){
                // Pauses first, then moves output back to the speaker.
                instance.pause();
                instance.useSpeaker();
            }
        }

    }

    /**
     * Wraps the engine and tracks a state number that gates start, pause, stop and seek. The state
     * is 0 after construction, release or reset, 1 after setDataSource or stop, 2 after
     * prepareAsync, 3 once prepared, 4 after start, 5 after pause, 6 on completion and -1 on
     * error. Engine callbacks go to the listener set on this wrapper and to the manager's static
     * listeners.
     */
    public static class StatefulMediaPlayer implements IMediaPlayer {

        IMediaPlayer player;

        private int state=0;

        /**
         * Listeners set on the wrapper are stored here and not passed to the engine, so the engine
         * always reports to internalListener.
         */
        OnBufferingUpdateListener bufferingUpdateListener;
        OnCompletionListener completionListener;
        OnErrorListener errorListener;
        OnInfoListener infoListener;
        OnPreparedListener preparedListener;
        OnSeekCompleteListener seekCompleteListener;
        OnVideoSizeChangedListener videoSizeChangedListener;

        boolean startOnPrepared;

        /**
         * internalListener is a field initializer, so it is already set when these calls run even
         * though it is declared further down.
         */
        public StatefulMediaPlayer(PlayerOptions options, Context context,boolean startOnPrepared) {
            player = createPlayerImpl(options, context);
            player.setOnPreparedListener(internalListener);
            player.setOnBufferingUpdateListener(internalListener);
            player.setOnCompletionListener(internalListener);
            player.setOnSeekCompleteListener(internalListener);
            player.setOnErrorListener(internalListener);
            player.setOnVideoSizeChangedListener(internalListener);
            player.setOnInfoListener(internalListener);
            this.startOnPrepared=startOnPrepared;
        }

        /**
         * Player type 1 selects the platform player; any other value selects ijkplayer. The
         * texture option wraps either one in TextureMediaPlayer. options must be non-null.
         */
        private static IMediaPlayer createPlayerImpl(PlayerOptions options, Context context) {
            IMediaPlayer mediaPlayer;
            if (options.getPlayerType() != 1) {
                mediaPlayer = createIjkPlayer(options);
            }
            //原生播放器
            else {
                mediaPlayer = new AndroidMediaPlayer();
            }
            if (options.isUsingTextureRender()) {
                mediaPlayer = new TextureMediaPlayer(mediaPlayer);
            }
            return mediaPlayer;
        }

        /**
         * The debug log level is set through a static call, so it applies process-wide rather than
         * only to this player.
         */
        private static IjkMediaPlayer createIjkPlayer(PlayerOptions options) {
            //构造播放器
            IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
            //打开日志
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
            //媒体编码解码器
            if (options.isUsingMediaCodec()) {
                // The nested options about rotation and resolution change are written only when
                // MediaCodec is enabled.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                //自动旋转
                if (options.isUsingMediaCodecAutoRotate()) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
                }

                if (options.isMediaCodecHandleResolutionChange()) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
                }
            } else {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            }

            if (options.isUsingOpenSLES()) {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
            } else {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            }

            String pixelFormat = options.getPixelFormat();

            // A null or empty pixel format falls back to SDL_FCC_RV32.
            if (TextUtils.isEmpty(pixelFormat)) {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            } else {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
            }

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-d", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

            // 丢帧
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 60);


            // 设置最大帧率
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0);
            // 设置帧率
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 60);
            // Starting after preparation is left to the wrapper's startOnPrepared flag.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

            // 跳过循环过滤
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);

            return ijkMediaPlayer;
        }

        @Override
        public int getAudioSessionId() {
            return player.getAudioSessionId();
        }

        @Override
        public long getCurrentPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public String getDataSource() {
            return player.getDataSource();
        }

        @Override
        public long getDuration() {
            return player.getDuration();
        }

        @Override
        public MediaInfo getMediaInfo() {
            return player.getMediaInfo();
        }

        @Override
        public ITrackInfo[] getTrackInfo() {
            return player.getTrackInfo();
        }

        public final boolean isStarted(){
            return state == 4;
        }

        /**
         * True for states 3, 5 and 6; start is ignored from 0, 1, 2, 4 and -1.
         */
        public final boolean canStart(){
            return state==6 || state == 5 || state==3;
        }

        public final boolean canStop(){
            // True for states 3 to 6.
            return state==6 || state == 5 || state==3 || state == 4;
        }

        public final boolean canSeek() {
            // Allows the same states as canStop.
            return state==5 || state==4|| state==3 || state==6;
        }

        @Override
        public int getVideoHeight() {
            return player.getVideoHeight();
        }

        @Override
        public int getVideoSarDen() {
            return player.getVideoSarDen();
        }

        @Override
        public int getVideoSarNum() {
            return player.getVideoSarNum();
        }

        @Override
        public int getVideoWidth() {
            return player.getVideoWidth();
        }

        @Override
        public boolean isLooping() {
            return player.isLooping();
        }

        @Override
        public boolean isPlayable() {
            return player.isPlayable();
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public void pause() {
            // Only a started player (state 4) can pause. The state changes after the engine
            // pauses, and then the listeners are notified.
            if(!isStarted()){
                Log.d("MediaPlayerManager", "currentState:"+state + ",can't pause");
                return;
            }
            player.pause();
            state=5;
            notifyPause(this);;
            Log.d("MediaPlayerManager", "pause:"+getDataSource());
        }

        @Override
        public void prepareAsync() {
            // The state becomes 2 only after the engine call returns, so if the engine throws, the
            // state stays unchanged.
            player.prepareAsync();
            state=2;
            Log.d("MediaPlayerManager","prepareAsync");
        }

        @Override
        public void release() {
            Log.d("MediaPlayerManager","release:"+getDataSource());
            player.release();
            // State 0 makes every gated call a no-op until a new source is set.
            state=0;
        }

        @Override
        public void reset() {
            Log.d("MediaPlayerManager","reset:"+getDataSource());
            player.reset();
            // Like release, this returns the wrapper to state 0.
            state=0;
        }

        @Override
        public void seekTo(long msec) {
            // The state is not changed here; ticks pause until onSeekComplete queues a new one.
            if(!canSeek()){
                Log.d("MediaPlayerManager", "currentState:" + state + ",can't seekTo");
                return;
            }
            progressHandler.removeMessages(0);
            player.seekTo(msec);
            Log.d("MediaPlayerManager", "seekTo:" + getDataSource());
        }

        @Override
        public void setAudioStreamType(int streamtype) {
            player.setAudioStreamType(streamtype);
        }

        @Override
        public void setDataSource(Context context, Uri uri) throws IOException {
            player.setDataSource(context, uri);
            state=1;
            Log.d("MediaPlayerManager","setDataSource");
        }

        @Override
        public void setDataSource(Context context, Uri uri, Map<String, String> headers)
                throws IOException {
            player.setDataSource(context, uri, headers);
            state=1;
            Log.d("MediaPlayerManager","setDataSource");
        }

        @Override
        public void setDataSource(FileDescriptor fd) throws IOException {
            player.setDataSource(fd);
            state=1;
            Log.d("MediaPlayerManager","setDataSource");
        }

        @Override
        public void setDataSource(String uriStr) throws IOException {
            // Any setDataSource overload sets state 1 regardless of the previous state.
            player.setDataSource(uriStr);
            state=1;
            Log.d("MediaPlayerManager","setDataSource");
        }

        @Override
        public void setDataSource(IMediaDataSource aMediaDataSource) {
            player.setDataSource(aMediaDataSource);
            state=1;
            Log.d("MediaPlayerManager","setDataSource");
        }

        @Override
        public void setDisplay(SurfaceHolder sh) {
            player.setDisplay(sh);
        }

        @Override
        public void setKeepInBackground(boolean keepInBackground) {
            player.setKeepInBackground(keepInBackground);
        }

        @Override
        public void setLogEnabled(boolean enable) {
            player.setLogEnabled(enable);
        }

        @Override
        public void setLooping(boolean looping) {
            player.setLooping(looping);
        }

        @Override
        public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
            // This and the other listener setters only store the listener, which internalListener
            // then calls.
            bufferingUpdateListener = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            this.infoListener = listener;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            this.preparedListener = listener;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
            seekCompleteListener = listener;
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
            this.videoSizeChangedListener = listener;
        }

        @Override
        public void setScreenOnWhilePlaying(boolean screenOn) {
            player.setScreenOnWhilePlaying(screenOn);
        }

        @Override
        public void setSurface(Surface surface) {
            player.setSurface(surface);
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
            player.setVolume(leftVolume, rightVolume);
        }

        @Override
        public void setWakeMode(Context context, int mode) {
            player.setWakeMode(context, mode);
        }

        @Override
        public void start() {
            if(!canStart()) {
                Log.d("MediaPlayerManager", "currentState:"+state + ",can't start");
                return;
            }
            // State 4 enables pause and stop; notifyStart begins the progress ticks.
            player.start();
            state=4;
            notifyStart(this);
            Log.d("MediaPlayerManager","start:"+getDataSource());
        }

        @Override
        public void stop() {
            if(!canStop()){
                Log.d("MediaPlayerManager", "currentState:" + state + ",can't stop");
                return;
            }
            // State 1 makes start a no-op until prepareAsync and onPrepared bring the state back
            // to 3.
            player.stop();
            state=1;
            notifyStop(this);
            Log.d("MediaPlayerManager", "stop:" + getDataSource());
        }

        /**
         * Each callback runs DefaultPlayerListener's behaviour first, then forwards.
         */
        DefaultPlayerListener internalListener = new DefaultPlayerListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                super.onBufferingUpdate(iMediaPlayer, i);
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(StatefulMediaPlayer.this, i);
                }
                notifyBufferingUpdate(StatefulMediaPlayer.this, i);
            }

            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                Log.d("MediaPlayerManager", "onCompletion:" + iMediaPlayer.getDataSource());
                super.onCompletion(iMediaPlayer);
                // State 6 lets start replay the media. completionListener receives the engine
                // instance, while the other forwarded callbacks pass the wrapper.
                state = 6;
                if (completionListener != null) {
                    completionListener.onCompletion(iMediaPlayer);
                }
                notifyCompletion(StatefulMediaPlayer.this);
            }

            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                Log.d("MediaPlayerManager", "onError:" + iMediaPlayer.getDataSource() + " {what:" + i + ",extra:" + i1 + "}");
                super.onError(iMediaPlayer, i, i1);
                // State -1 blocks start, pause, stop and seek. The error counts as handled only if
                // the wrapper's error listener returns true.
                state = -1;
                return errorListener != null && errorListener.onError(StatefulMediaPlayer.this, i, i1);
            }

            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                super.onInfo(iMediaPlayer, i, i1);
                return infoListener != null && infoListener.onInfo(StatefulMediaPlayer.this, i, i1);
            }

            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                super.onPrepared(iMediaPlayer);
                // The state becomes 3 before any listener runs, so listeners may call start. The
                // manager's listeners are notified first, then the wrapper's listener, and
                // auto-start comes last.
                state = 3;
                Log.d("MediaPlayerManager", "onPrepared:" + iMediaPlayer.getDataSource());
                notifyPrepared(StatefulMediaPlayer.this);
                if (preparedListener != null) {
                    preparedListener.onPrepared(StatefulMediaPlayer.this);
                }
                if (startOnPrepared) {
                    start();
                }
            }

            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                super.onSeekComplete(iMediaPlayer);
                Log.d("MediaPlayerManager", "onSeekComplete:" + iMediaPlayer.getDataSource());
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(StatefulMediaPlayer.this);
                }

                // This restarts the ticks that seekTo cancelled; the handler reschedules only
                // while playing.
                progressHandler.sendEmptyMessage(0);
            }

            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
                super.onVideoSizeChanged(iMediaPlayer, i, i1, i2, i3);
                if(videoSizeChangedListener !=null){
                    videoSizeChangedListener.onVideoSizeChanged(StatefulMediaPlayer.this, i, i1, i2, i3);
                }
            }
        };
    }
}
