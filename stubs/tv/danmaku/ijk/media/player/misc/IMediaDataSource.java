// Stand-in for ijkplayer's IMediaDataSource (tv.danmaku.ijk.media.player.misc), part of the ijkplayer
// video player that no registry serves: media bytes that the app supplies itself.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
