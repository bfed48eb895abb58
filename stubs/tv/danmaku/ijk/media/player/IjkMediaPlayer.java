// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), the FFmpeg-based player of the
// ijkplayer video player that no registry serves (nor its native libraries). It plays on Android's
// own MediaPlayer, like AndroidMediaPlayer; the FFmpeg options it is given have no counterpart there
// and are not used.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer extends AndroidMediaPlayer {

    public static final int IJK_LOG_DEBUG = 3;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    public static void native_setLogLevel(int level) {
    }

    /**
     * Both overloads ignore their option, whereas ijkplayer passes each option to its native
     * player.
     */
    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

}
