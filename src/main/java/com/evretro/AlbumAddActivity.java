package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.almenix.album.MediaUtils;
import com.almenix.album.model.MediaFilterType;
import com.almenix.album.model.MediaSelectConfig;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.evretro.adapter.AlbumTplAdapter;
import com.evretro.entity.Album;
import com.evretro.entity.MediaItem;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.album.tpl.AlbumTplJson;
import com.evretro.entity.json.album.tpl.AlbumTplTypeJson;
import com.evretro.presenter.AlbumItemsSubmitPresenter;
import com.evretro.presenter.AlbumTplPresenter;
import com.evretro.util.FileUtils;
import com.evretro.view.ActionView;
import com.evretro.view.AlbumTemplateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates an album from a template and a title, then adds photos to it. Started with an "album"
 * it only adds photos to that album. The screen closes once the photos are saved.
 */
public class AlbumAddActivity extends BaseActivity<AlbumTplPresenter> implements AlbumTemplateView, ActionView {

    static final int MAX_PHOTOS = 9;

    EditText titleInput;
    RecyclerView tplList;
    View submitButton;
    View loadingView;

    AlbumTplAdapter tplAdapter;
    AlbumItemsSubmitPresenter itemsSubmitPresenter;
    AlbumJson album;
    Album pendingAlbum;

    @Override
    public AlbumTplPresenter createPresenter() {
        return new AlbumTplPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemsSubmitPresenter = new AlbumItemsSubmitPresenter(this);
        itemsSubmitPresenter.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_add);
        titleInput = (EditText) findViewById(R.id.album_add_title);
        tplList = (RecyclerView) findViewById(R.id.album_add_tpl_list);
        submitButton = findViewById(R.id.album_add_submit);
        loadingView = findViewById(R.id.simple_loading_container);
        setHomeAsUpEnabled();
        tplList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tplAdapter = new AlbumTplAdapter(null, getRequestManager());
        tplList.setAdapter(tplAdapter);
        RecyclerItemClicks.from(tplList).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                tplAdapter.setSelectedPosition(position);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAlbum();
            }
        });
        album = getIntent().getParcelableExtra("album");
        if (album != null && savedInstanceState == null) pickPhotos();
    }

    @Override
    protected void onDestroy() {
        itemsSubmitPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "page_album_add";
    }

    private void createAlbum() {
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showText(this, getString(R.string.alert_msg_album_title_empty));
            return;
        }
        AlbumTplJson tpl = tplAdapter.getSelectedItem();
        if (tpl == null) return;
        model.createAlbum(tpl.entityId, title);
    }

    private void pickPhotos() {
        MediaSelectConfig config = new MediaSelectConfig();
        config.setMaxSelect(MAX_PHOTOS);
        config.setMinSelect(1);
        config.setMultiSelect(true);
        config.setMediaType(MediaFilterType.PHOTO);
        MediaUtils.startMediaSelectFromActivity(this, config, null, FileUtils.createImageFile(this).getAbsolutePath(), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            ArrayList<com.almenix.album.model.MediaItem> medias = MediaUtils.getSelectedMedias(resultCode, data);
            // Without photos the album stays as it is and the screen closes.
            if (medias == null || medias.isEmpty() || album == null) {
                finish();
                return;
            }
            pendingAlbum = new Album(album.entityId);
            for (com.almenix.album.model.MediaItem media : medias) pendingAlbum.addItem(new MediaItem(media));
            itemsSubmitPresenter.submitAlbumItems();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Each type offers its default template. */
    @Override
    public void showTemplateTypes(List<AlbumTplTypeJson> types) {
        List<AlbumTplJson> templates = new ArrayList<>();
        if (types != null) for (AlbumTplTypeJson type : types) if (type.defaultTpl != null) templates.add(type.defaultTpl);
        tplAdapter.setItems(templates);
    }

    /** The album was created: its photos are picked next. */
    @Override
    public void showAlbum(AlbumJson albumJson) {
        album = albumJson;
        pickPhotos();
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubmitting(boolean submitting) {
        submitButton.setEnabled(!submitting);
        setLoading(submitting);
    }

    @Override
    public Album getAlbum() {
        return pendingAlbum;
    }

    @Override
    public void showItemsAdded() {
        ToastUtil.showText(this, getString(R.string.alert_msg_album_items_added));
    }
}
