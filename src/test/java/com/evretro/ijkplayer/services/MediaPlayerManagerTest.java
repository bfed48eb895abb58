/*
 * Checks the single shared player through Robolectric's shadow media player. setUp registers the
 * one known source so the shadow can prepare it. Each test calls play and then idles the main
 * looper so the prepared callback runs, and then reads the state back through the manager's static
 * queries. getInstance hands every test the same manager, so tearDown stops it to leave nothing
 * loaded for the next test. A source with no registered media info stands for one that can't be
 * played.
 */
package com.evretro.ijkplayer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The shared player behind the course audio and video: a source plays once prepared, a paused
 * source resumes on the same player, and a source that can't be played leaves nothing loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerTest {

    /**
     * The only source given media info in setUp. Any other string has none, which the failure test
     * relies on.
     */
    private static final String SOURCE = "https://media.example/course/1.mp3";

    private MediaPlayerManager manager;

    @Before
    public void setUp() {
        // The media info is a 60000 ms duration with a zero preparation delay, so preparation
        // completes on the first idle of the main looper.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOURCE), new ShadowMediaPlayer.MediaInfo(60000, 0));
        manager = MediaPlayerManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The manager is a singleton and outlives the test, so without this stop a playing source
        // would leak into the next test's checks.
        manager.stop();
    }

    @Test
    public void playsASourceOncePreparedAndPausesIt() {
        manager.play(SOURCE);
        // Preparation completes through a callback on the main looper. Until it is idled, the
        // source is loading but not playing, and the assertion below would fail.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MediaPlayerManager.isPlayingSource(SOURCE));

        manager.pause();
        assertFalse(MediaPlayerManager.isPlayingSource(SOURCE));
        // Pausing keeps the source loaded, so it stays the current source while no longer playing.
        assertTrue(MediaPlayerManager.isCurrentSource(SOURCE));
    }

    @Test
    public void playingThePausedSourceAgainResumesTheSamePlayer() {
        manager.play(SOURCE);
        shadowOf(Looper.getMainLooper()).idle();
        IMediaPlayer player = MediaPlayerManager.getPlayer();
        manager.pause();

        // No idle follows this call. Resuming a paused source needs no new preparation, so the
        // player is playing as soon as play returns.
        manager.play(SOURCE);
        assertSame(player, MediaPlayerManager.getPlayer());
        assertTrue(MediaPlayerManager.isPlayingSource(SOURCE));
    }

    @Test
    public void aSourceThatCannotBePlayedLeavesNothingLoaded() {
        manager.play("https://media.example/missing.mp3");
        shadowOf(Looper.getMainLooper()).idle();
        // A failed load clears the current data source rather than leaving the bad one loaded.
        assertNull(MediaPlayerManager.getCurrentDataSource());
        // The failure is also shown to the user as a toast carrying the player's error string.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.evretro.R.string.ijkplayer_error_msg_play_media),
                ShadowToast.getTextOfLatestToast());
    }
}
