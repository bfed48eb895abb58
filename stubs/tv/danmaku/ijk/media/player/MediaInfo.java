// Stand-in for ijkplayer's MediaInfo (tv.danmaku.ijk.media.player), part of the ijkplayer video player
// that no registry serves: which player and decoders play the media.
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mAudioDecoder;
}
