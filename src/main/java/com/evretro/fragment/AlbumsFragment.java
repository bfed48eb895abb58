/*
 * Lists albums through AlbumListPresenter. A tap looks the album up by its adapter position and
 * opens AlbumDetailPreviewActivity with the album object itself as an extra. A delete goes through
 * a confirm dialog: the position travels in the dialog's params and returns to onPositiveClick,
 * which passes it to the presenter.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.listeners.PositiveButtonListener;
import com.evretro.AlbumDetailPreviewActivity;
import com.evretro.R;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.presenter.AlbumListPresenter;
import com.evretro.view.CounterView;

/**
 * The signed-in user's albums (AlbumsActivity). A tap previews an album; the delete action asks
 * before deleting it.
 */
public class AlbumsFragment extends BaseLoadingRecyclerFragment<AlbumListPresenter> implements CounterView, PositiveButtonListener {

    @Override
    public AlbumListPresenter createPresenter() {
        return new AlbumListPresenter(this);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The adapter position is used directly as the presenter index, with no header offset. A
        // null item stops here, so no empty preview opens.
        AlbumJson album = presenter.getItem(position);
        if (album == null) return;
        Intent intent = new Intent(getActivity(), AlbumDetailPreviewActivity.class);
        intent.putExtra("album", album);
        startActivity(intent);
    }

    /** Asks before deleting the album at this position. */
    @Override
    public void confirmDelete(int position) {
        Bundle params = new Bundle();
        // Request code 1 ties the dialog's answer to onPositiveClick below.
        params.putInt("position", position);
        SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setMessage(R.string.alert_msg_album_del)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setParams(params)
                .setTargetFragment(this, 1)
                .show();
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle params) {
        // Any other request code is ignored.
        if (requestCode == 1) presenter.deleteAlbum(params.getInt("position"));
    }
}
