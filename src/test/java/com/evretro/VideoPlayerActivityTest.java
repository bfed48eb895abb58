/*
 * Plays a video URL from the stub server full screen and waits until the underlying player reports
 * that it is playing. The test gives Robolectric's media player shadow the info it needs for that
 * URL so preparation can finish. It starts VideoPlayerActivity through its static start helper
 * from a set-up MainActivity, then builds the player from the intent that MainActivity recorded as
 * started.
 */
package com.evretro;

import static org.robolectric.Shadows.shadowOf;

import com.evretro.ijkplayer.widget.IjkVideoView;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video played full screen: the player starts once prepared.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void videoPlaysFullScreen() throws Exception {
        StubServer server = GroupScreens.server();
        String url = "https://" + server.getHost() + "/oss/media/clip.mp4";
        // Without this entry the shadow player has no media info for the data source; the entry
        // gives a 30000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        VideoPlayerActivity.start(main, url, "Clip");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        IjkVideoView video = player.findViewById(R.id.video_player_video);
        // The view keeps its player in a private field, so reflection reads it; setAccessible must
        // run before field.get, or the read throws IllegalAccessException.
        Field field = IjkVideoView.class.getDeclaredField("player");
        field.setAccessible(true);
        GroupScreens.idleUntil(() -> {
            try {
                // Polled on each idle until isPlaying turns true; the checked exception is
                // rethrown as an AssertionError so the lambda can return a plain boolean.
                return ((IMediaPlayer) field.get(video)).isPlaying();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }
}
