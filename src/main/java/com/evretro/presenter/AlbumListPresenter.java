/*
 * Lists the current profile's albums in a swipeable recycler, keeping them as parcelable list
 * data. Loading fetches the whole album list through the list callback from ListPresenter, and no
 * page callback is used. A touch on a row's delete action asks the view to confirm, and
 * deleteAlbum then removes the album on the server. The adapter is changed only through bus
 * events: a select event puts an album in, an update event removes it, and a delete event replaces
 * a matching entry in place.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.R;
import com.evretro.adapter.AlbumAdapter2;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.album.AlbumJson;
import com.evretro.event.album.AlbumDeleteEvent;
import com.evretro.event.album.AlbumSelectEvent;
import com.evretro.event.album.AlbumUpdateEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.AlbumManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.CounterView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;
import com.almenix.recycleviewsupport.adapter.SwipeAdapterWrapper;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumListPresenter extends ParcelableListPresenter<AlbumJson, CounterView> {

    private AlbumManager albumManager;

    public AlbumListPresenter(CounterView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user the screen closes.
        if (!hasUser()) finishHost();
    }

    @Override
    protected ListAdapterWrapper<AlbumJson> createDataAdapter(ArrayList<AlbumJson> dataList) {
        AlbumAdapter2 dataAdapter = new AlbumAdapter2(dataList, getRequestManager());
        dataAdapter.setListener(new OnChildTouchListener() {
            @Override
            public void onChildTouch(RecyclerView.ViewHolder holder, View child) {
                // A touch on the delete action asks the view to confirm deleting that row.
                if(child.getId()== R.id.item_album_action_del){
                    // The position of the touched row is what the view receives to confirm.
                    int position = getItemPosition(holder);
                    view.confirmDelete(position);
                }
            }
        });
        return dataAdapter;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Wraps the data adapter so that rows with the item swipe layout can be swiped open to
        // reach their actions.
        return new SwipeAdapterWrapper(dataAdapter, R.id.item_swipe_layout);
    }

    @Override
    protected PageCallback<AlbumJson> createDataListener() {
        // No page callback is created, because fetchData uses its own list callback.
        return null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        albumManager = dataManager.getAlbumManager();
    }

    @Override
    protected boolean fetchData(PageCallback<AlbumJson> pageCallback, boolean refresh) {
        // Ignores both pageCallback and refresh and asks for every album at once. It always
        // returns true.
        albumManager.queryAlbums(getCurrentProfile(), new ListPresenter.ListLoadCallback());
        return true;
    }

    public void deleteAlbum(final int position6list) {
        final AlbumJson album = dataAdapter.getItemAt(position6list);
        // No request is sent when no album is found at the position.
        if (album != null) {
            // Deletes a single album by entityId. Failures are ignored, and success posts
            // AlbumUpdateEvent, which takes the album out of the lists that show it.
            albumManager.deleteAlbums(getCurrentProfile(), Collections.singletonList(album.entityId), new ResultCallback<BaseJson>() {
                @Override
                public void onSuccess(BaseJson result) {
                    if(result.code == 0){
                        EventBus.getDefault().post(new AlbumUpdateEvent(album));
                    }
                }

                @Override
                public void onFailure(String msg, Throwable error) {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumSelectEvent event) {
        // The second argument to putItem is true.
        if (dataAdapter != null) dataAdapter.putItem(event.album,true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumUpdateEvent event) {
        // Removes the album from the adapter by object.
        if (dataAdapter != null) dataAdapter.removeItem(event.album);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumDeleteEvent event) {
        if (dataAdapter != null) {
            // indexOf depends on AlbumJson equality. A result of -1 leaves the list unchanged.
            int index = dataAdapter.getItems().indexOf(event.album);
            if (index != -1) dataAdapter.setItem(index, event.album);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        // A family cache event closes this screen.
        finishHost();
    }
}
