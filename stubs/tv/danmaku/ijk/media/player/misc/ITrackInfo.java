// Stand-in for ijkplayer's ITrackInfo (tv.danmaku.ijk.media.player.misc), part of the ijkplayer video
// player that no registry serves: one audio, video or text track of the media.
package tv.danmaku.ijk.media.player.misc;

/**
 * Declares only getTrackType and getLanguage, unlike ijkplayer's ITrackInfo, which also has
 * getFormat, getInfoInline and the MEDIA_TRACK_TYPE constants.
 */
public interface ITrackInfo {
    int getTrackType();

    String getLanguage();
}
