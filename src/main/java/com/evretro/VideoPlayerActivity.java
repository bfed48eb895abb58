/*
 * Callers open this screen through start(), which puts the url and title extras. onCreate closes
 * the screen when there is no url; otherwise it points the IjkVideoView at the url. The lifecycle
 * callbacks then drive playback: onResume starts it, onPause pauses it and onDestroy stops it.
 * Each callback checks for null because videoView stays null when onCreate returned early.
 */
package com.evretro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evretro.ijkplayer.widget.IjkVideoView;

/**
 * Plays one video, from a url or a local path, over the whole screen with its title in the
 * toolbar. Playback pauses with the screen and stops when it closes.
 */
public class VideoPlayerActivity extends BaseSimpleActivity {

    IjkVideoView videoView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // Without a source there is nothing to play.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_video_player);
        setHomeAsUpEnabled();
        setActionBarTitle(getIntent().getStringExtra("title"));
        videoView = (IjkVideoView) findViewById(R.id.video_player_video);
        videoView.setAspectRatio(0);
        // Setting the path does not start playback by itself. onResume, which always follows
        // onCreate, calls start.
        videoView.setVideoPath(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) videoView.start();
    }

    @Override
    protected void onPause() {
        if (videoView != null) videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy so the player is released while the view
        // still exists.
        if (videoView != null) videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "page_video_player";
    }
}
