/*
 * Loads the items of one album for the current profile and shows them in an item list view. A set
 * of album ids in flight stops the same album from being requested twice at once, while different
 * albums can load at the same time.
 */
package com.evretro.presenter;

import com.evretro.entity.json.album.AlbumItemJson;
import com.evretro.model.AlbumManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.view.ItemListView;
import com.almenix.lib.util.ToastUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlbumItemsPresenter extends BasePresenter<ItemListView> {
    Set<String> loadingAlbumIds=new HashSet<String>();
    AlbumManager albumManager;

    public AlbumItemsPresenter(ItemListView view) {
        super(view);
    }

    @Override
    protected void onInit() {
       super.onInit();
        albumManager=dataManager.getAlbumManager();
    }

    public void loadAlbumItems(final String albumId){
        // Each id is removed in both callbacks before the view check, so a later call can load
        // that album again.
        if(loadingAlbumIds.contains(albumId))return;
        loadingAlbumIds.add(albumId);
        view.setLoading(true);
        albumManager.queryAlbumItemsById(getCurrentProfile(),albumId,new ListCallback<AlbumItemJson>(){

            @Override
            public void onListSuccess(List<AlbumItemJson> result) {
                loadingAlbumIds.remove(albumId);
                if(view==null)return;
                view.setLoading(false);
                view.showItems(result);
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                loadingAlbumIds.remove(albumId);
                if(view==null)return;
                view.setLoading(false);
                // A failure clears the list by showing null, then shows the error as a toast.
                view.showItems(null);
                ToastUtil.showText(context, getErrorMessage(msg, error));
            }
        });
    }
}
