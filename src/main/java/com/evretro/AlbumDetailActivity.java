package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almenix.lib.util.ToastUtil;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.event.album.AlbumDeleteEvent;
import com.evretro.event.album.AlbumUpdateEvent;
import com.evretro.fragment.AlbumItemsPreviewFragment;
import com.evretro.fragment.dialog.InputDialogFragment;
import com.evretro.presenter.AlbumEditPresenter;
import com.evretro.util.DateUtils2;
import com.evretro.view.AlbumView;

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
            AlbumItemsPreviewFragment items = new AlbumItemsPreviewFragment();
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
    public void showMessage(String message) {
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
}
