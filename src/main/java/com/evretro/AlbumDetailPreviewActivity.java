package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.almenix.lib.util.ToastUtil;
import com.evretro.entity.json.album.AlbumItemJson;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.event.album.AlbumUpdateEvent;
import com.evretro.helper.ShareHelper;
import com.evretro.presenter.AlbumItemsPresenter;
import com.evretro.view.ItemListView;
import com.evretro.widget.AlbumItemPreviewCurlView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Shows the album passed as "album" page by page, from its cover to the end page. The actions open
 * the album's management or share it.
 */
public class AlbumDetailPreviewActivity extends BaseActivity<AlbumItemsPresenter> implements ItemListView {

    View loadingView;
    AlbumItemPreviewCurlView previewView;

    AlbumJson album;
    ShareHelper shareHelper;

    @Override
    public AlbumItemsPresenter createPresenter() {
        return new AlbumItemsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        album = getIntent().getParcelableExtra("album");
        if (album == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_album_detail_preview);
        ButterKnife.bind(this);
        previewView = (AlbumItemPreviewCurlView) findViewById(R.id.album_detail_preview_curl);
        setHomeAsUpEnabled();
        setActionBarTitle(album.title);
        model.loadAlbumItems(album.entityId);
    }

    @Override
    public String getPageName() {
        return "page_album_preview";
    }

    void performActions(View v) {
        if (v.getId() == R.id.album_detail_preview_action_manage) {
            Intent intent = new Intent(this, AlbumDetailActivity.class);
            intent.putExtra("album", album);
            startActivity(intent);
        } else if (v.getId() == R.id.album_detail_preview_action_share) {
            if (shareHelper == null)
                shareHelper = ShareHelper.forActivity(this, R.menu.menu_share, R.string.share_album);
            shareHelper.show(album, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareHelper != null && shareHelper.onActivityResult(requestCode, resultCode, data)) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showItems(List<AlbumItemJson> items) {
        previewView.setItems(items, album, 0);
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** The album was deleted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumUpdateEvent event) {
        if (album.equals(event.album)) {
            ToastUtil.showText(this, getString(R.string.alert_msg_album_deleted));
            finish();
        }
    }
}
