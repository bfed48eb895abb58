/*
 * Shows an album's photos through AlbumItemsPresenter2, which gets the album id from this
 * fragment. confirmDeleteItem opens a confirm dialog whose params carry the row position. The
 * dialog's positive click comes back to onPositiveClick, which hands that same position to the
 * presenter to delete.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.listeners.PositiveButtonListener;
import com.evretro.R;
import com.evretro.presenter.AlbumItemsPresenter2;
import com.evretro.view.TitleListView;

/**
 * The album's photos; a photo's delete action asks before deleting it.
 */
public class AlbumItemsPreviewFragment extends BaseLoadingRecyclerFragment<AlbumItemsPresenter2> implements TitleListView, PositiveButtonListener {

    @Override
    public AlbumItemsPresenter2 createPresenter() {
        return new AlbumItemsPresenter2(this);
    }

    /** The album's id. */
    @Override
    public String getAlbumId() {
        // Needs the fragment's arguments to be set; Bundle.getString gives null when "albumId" was
        // never put.
        return getArguments().getString("albumId");
    }

    @Override
    public void confirmDeleteItem(int position) {
        // The position travels in the dialog's params so it returns unchanged in onPositiveClick;
        // request code 1 marks this dialog.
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
        // Only request code 1, the one set in confirmDeleteItem, leads to a delete.
        if (requestCode == 1) presenter.deleteItem(params.getInt("position"));
    }

    /**
     * Taps on a photo do nothing.
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
    }
}
