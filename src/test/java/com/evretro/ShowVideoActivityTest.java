/*
 * Checks both ways out of ShowVideoActivity. With an existing local file, it starts
 * VideoPlayerActivity on that path and finishes at once. With a local path that does not exist
 * plus a remote path, it finishes after its asynchronous attempt ends. The local file only has to
 * exist, so three arbitrary bytes stand in its cache directory.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * A chat video: a file already on the device goes to the full-screen player; one the chat server
 * doesn't hold closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowVideoActivityTest {

    @Test
    public void localVideoGoesToThePlayer() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kite.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});

        ShowVideoActivity show = Robolectric.buildActivity(ShowVideoActivity.class, new Intent().putExtra("localpath", video.getPath())).setup().get();
        Intent next = shadowOf(show).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), next.getStringExtra("url"));
        assertTrue(show.isFinishing());
    }

    @Test
    public void videoMissingOnTheChatServerClosesTheScreen() throws Exception {
        // This file is never created, so the screen has to turn to the remote path.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4");
        Intent intent = new Intent().putExtra("localpath", video.getPath()).putExtra("remotepath", "chatserver:/chatfiles/gone");

        ShowVideoActivity show = Robolectric.buildActivity(ShowVideoActivity.class, intent).setup().get();
        // Finishing follows a background step, so the test waits for it instead of checking right
        // after setup.
        GroupScreens.idleUntil(show::isFinishing);
    }
}
