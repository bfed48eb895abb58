package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almenix.lib.util.ToastUtil;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.listeners.PositiveButtonListener;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.event.album.AlbumDeleteEvent;
import com.evretro.event.album.AlbumUpdateEvent;
import com.evretro.fragment.BaseLoadingRecyclerFragment;
import com.evretro.fragment.dialog.InputDialogFragment;
import com.evretro.presenter.AlbumEditPresenter;
import com.evretro.presenter.AlbumItemsPresenter2;
import com.evretro.util.DateUtils2;
import com.evretro.view.AlbumView;
import com.evretro.view.TitleListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Manages the album passed as "album": its title, its photos (which can be deleted), adding photos
 * and changing the cover and template.
 */
public class AlbumDetailActivity extends BaseActivity<AlbumEditPresenter> implements AlbumView, InputDialogFragment.OnInputListener {

    View loadingView;
    TextView albumTitle;
    TextView albumTime;

    AlbumJson album;

    @Override
    public AlbumEditPresenter createPresenter() {
        return new AlbumEditPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        album = getIntent().getParcelableExtra("album");
        if (album == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_album_detail);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
        showAlbum(album);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("albumId", album.entityId);
            ItemsFragment items = new ItemsFragment();
            items.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.album_detail_items, items).commit();
        }
    }

    @Override
    public String getPageName() {
        return "page_album_detail";
    }

    void editTitle() {
        InputDialogFragment.newBuilder(this, getSupportFragmentManager())
                .setTitle(R.string.dialog_title_album_title)
                .setInput(album.title)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .setRequestCode(1)
                .show();
    }

    @Override
    public void onInput(int request, CharSequence input) {
        if (request == 1 && input.length() > 0) model.updateAlbum(album, input.toString());
    }

    void addItems() {
        Intent intent = new Intent(this, AlbumAddActivity.class);
        intent.putExtra("album", album);
        startActivity(intent);
    }

    void editAlbum() {
        Intent intent = new Intent(this, AlbumEditActivity.class);
        intent.putExtra("album", album);
        startActivity(intent);
    }

    @Override
    public void showAlbum(AlbumJson albumJson) {
        album = albumJson;
        albumTitle.setText(albumJson.title);
        albumTime.setText(albumJson.addTime == null ? null : DateUtils2.getFormat("yyyy.MM.dd").format(albumJson.addTime));
    }

    @Override
    public void showName(String message) {
        ToastUtil.showText(this, message);
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** The album was saved with changes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumDeleteEvent event) {
        if (album.equals(event.album)) showAlbum(event.album);
    }

    /** The album was deleted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumUpdateEvent event) {
        if (album.equals(event.album)) finish();
    }

    /**
     * The album's photos; a photo's delete action asks before deleting it.
     */
    public static class ItemsFragment extends BaseLoadingRecyclerFragment<AlbumItemsPresenter2> implements TitleListView, PositiveButtonListener {

        @Override
        public AlbumItemsPresenter2 createPresenter() {
            return new AlbumItemsPresenter2(this);
        }

        /** The album's id. */
        @Override
        public String getTitle() {
            return getArguments().getString("albumId");
        }

        @Override
        public void setPosition(int position) {
            Bundle params = new Bundle();
            params.putInt("position", position);
            SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setMessage(R.string.alert_msg_album_item_del)
                    .setPositiveButtonText(R.string.confirm)
                    .setNegativeButtonText(R.string.cancel)
                    .setParams(params)
                    .setTargetFragment(this, 1)
                    .show();
        }

        @Override
        public void onPositiveClick(int requestCode, Bundle params) {
            if (requestCode == 1) presenter.deleteItem(params.getInt("position"));
        }

        @Override
        public void onItemClick(RecyclerView parent, View view, int position, long id) {
        }
    }
}
