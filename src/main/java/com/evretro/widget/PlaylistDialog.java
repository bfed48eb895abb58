/*
 * Shows a playlist of media courses in a dialog pinned to the screen bottom, with its height
 * capped by maxHeight. While it is shown, it registers a player event listener with the
 * MediaPlayerManager instance, so each start, pause, stop and completion rebinds every row. hide
 * and dismiss unregister that listener, and show registers it again. The close button hides the
 * dialog rather than dismissing it.
 */
package com.evretro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.adapter.MediaCourseDetailAdapter;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.ijkplayer.services.MediaPlayerManager;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlaylistDialog extends Dialog {

    RecyclerView recyclerView;
    ImageView closeButton;
    com.almenix.recycleviewsupport.click.OnItemClickListener itemClickListener;
    MediaCourseDetailAdapter adapter;
    int maxHeight=-1;

    /**
     * Each of the four handled events keeps the base behaviour and then rebinds all rows.
     */
    MediaPlayerManager.PlayerEventListener playerListener=new MediaPlayerManager.EmptyPlayerEventListener(){

        @Override
        public void onStop(IMediaPlayer player) {
            super.onStop(player);
            refreshAdapter();
        }

        @Override
        public void onPause(IMediaPlayer player) {
            super.onPause(player);
            refreshAdapter();
        }

        @Override
        public void onCompletion(IMediaPlayer player) {
            super.onCompletion(player);
            refreshAdapter();
        }

        @Override
        public void onStart(IMediaPlayer player) {
            super.onStart(player);
            refreshAdapter();
        }

    };

    public PlaylistDialog(Context context, List<MediaCourseJson> playlist,com.bumptech.glide.RequestManager glideRequestManager,int maxHeight) {
        super(context, R.style.BottomSheet_Dialog);
        // The adapter exists from construction, so show can refresh it even before onCreate has
        // built the list.
        adapter=new MediaCourseDetailAdapter(playlist,glideRequestManager);
        this.maxHeight=maxHeight;
    }

    private void refreshAdapter() {
        if(adapter!=null) adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public void setItemClickListener(com.almenix.recycleviewsupport.click.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void hide() {
        // This removal pairs with the registration in show, so a hidden dialog gets no more
        // refreshes.
        MediaPlayerManager.getInstance(getContext()).removeListener(playerListener);
        super.hide();
    }

    @Override
    public void dismiss() {
        MediaPlayerManager.getInstance(getContext()).removeListener(playerListener);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.dialog_media_course_detail_playlist, null);
        ((LinearLayoutWithMaxSize)layout).setMaxHeight(maxHeight);
        setContentView(layout);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // Full width, content height and bottom gravity place the dialog along the screen bottom,
        // and the soft keyboard is kept hidden.
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.softInputMode=WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        window.setAttributes(windowLayoutParams);

        recyclerView=ButterKnife.findById(layout, R.id.media_course_detail_playlist);
        closeButton=ButterKnife.findById(layout,R.id.media_course_detail_playlist_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keeps the dialog and its built views, so a later show reuses them.
                hide();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The listener field is read once here, so setItemClickListener must be called before the
        // first show for taps to reach it.
        com.almenix.recycleviewsupport.click.RecyclerItemClicks.from(recyclerView).setOnItemClickListener(itemClickListener);

        com.almenix.recycleviewsupport.decoration.DividerDecoration itemDecoration=com.almenix.recycleviewsupport.decoration.DividerDecoration.Builder.ofResource(getContext(), R.color.common_list_divider).setDividerSize(1)
                .setLastFlag(true).
                setOffsets(getContext().getResources().getDimensionPixelSize(R.dimen.content_padding_lr),0).build();
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void show() {
        // The listener is added and the rows rebound before showing, so the list matches the
        // player's current state when it appears.
        MediaPlayerManager.getInstance(getContext()).addListener(playerListener);
        refreshAdapter();
        super.show();
    }
}
