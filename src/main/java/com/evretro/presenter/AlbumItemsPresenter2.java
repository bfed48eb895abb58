/*
 * Lists the items of one album and lets the user delete or reorder them. A deletion is removed
 * from the adapter and sent to the server at once. A move is recorded as a text operation in
 * sortChanges, and all recorded moves are sent together in onPause. The album id comes from the
 * view in onCreate, and the host is finished when it is missing.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.R;
import com.evretro.adapter.AlbumDetailAlbumItemAdapter;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.album.AlbumItemJson;
import com.evretro.event.album.AlbumNameEvent;
import com.evretro.db.entity.NoteRecord;
import com.evretro.model.AlbumManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.TitleListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumItemsPresenter2 extends ParcelableListPresenter<AlbumItemJson, TitleListView> {

    private AlbumManager albumManager;
    private String albumId;
    /**
     * Holds the newest move first and stays null until the first move. It is cleared only after a
     * successful submit, so after a failed submit the entries are kept for the next onPause.
     */
    private List<String> sortChanges;

    public AlbumItemsPresenter2(TitleListView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<AlbumItemJson> createDataAdapter(ArrayList<AlbumItemJson> dataList) {
        AlbumDetailAlbumItemAdapter adapter = new AlbumDetailAlbumItemAdapter(dataList, getRequestManager());
        adapter.setListener(new OnChildTouchListener() {
            @Override
            public void onChildTouch(RecyclerView.ViewHolder holder, View child) {
                if (child.getId() == R.id.item_album_detail_album_item_action_del) {
                    // Only a touch on the delete action asks to confirm; the deletion itself
                    // happens later through deleteItem.
                    view.confirmDeleteItem(getItemPosition(holder));
                }
            }
        });
        return adapter;
    }

    @Override
    protected void onInit() {
        super.onInit();
        albumManager = dataManager.getAlbumManager();
    }

    /**
     * Removes the item from the adapter first, then asks the server to delete its entityId with no
     * callback. The list does not wait for the server.
     */
    public void deleteItem(int position) {
        AlbumItemJson item = dataAdapter.removeAt(position);
        if (item != null) {
            albumManager.deleteAlbumItems(getCurrentProfile(), albumId, Collections.singletonList(item.entityId), null);
        }
    }

    public void moveItem(int oldPosition,int newPosition){
        //先不处理列表是否为空更新或者move了之后列表被更新了的情况
        if(dataAdapter!=null){
            // A move onto the same position, or one where the adapter returns null for either
            // position, records nothing.
            if(oldPosition==newPosition)return;
            AlbumItemJson oldItem=dataAdapter.getItem(oldPosition);
            if(oldItem==null)return;
            AlbumItemJson newItem=dataAdapter.getItem(newPosition);
            if(newItem==null)return;
            dataAdapter.moveItem(oldPosition,newPosition);
            //此处根据新位置和老位置记录下来需要调整的
            if(sortChanges==null){
                sortChanges=new ArrayList<>();
            }
            //如果新位置小于老位置，那么就是新的位置在老的位置前面
            String opString=oldPosition>newPosition?oldItem.entityId+">"+newItem.entityId:oldItem.entityId+"<"+newItem.entityId;
            // Inserted at index 0, so the list reads from the latest move back to the earliest.
            sortChanges.add(0,opString);
        }
    }

    @Override
    protected boolean fetchData(PageCallback<AlbumItemJson> dataListener, boolean refresh) {
        NoteRecord userForRequest = getCurrentProfile();
        albumManager.queryAlbumItemsById(userForRequest, albumId, new ListLoadCallback());
        return true;
    }

    @Override
    public void onCreate(Bundle saved) {
        // The album id must be present before super.onCreate runs, otherwise the host is finished
        // and no load starts.
        albumId = view.getAlbumId();
        // The album id is checked before super.onCreate, so with no id the host is finished and no
        // load starts.
        if (albumId == null) {
            finishHost();
            return;
        }
        super.onCreate(saved);
    }

    @Override
    protected PageCallback<AlbumItemJson> createDataListener() {
        return null;
    }

    @Override
    public void onPause() {
        // Sends only when moves are pending. super.onPause runs right after the request starts,
        // without waiting for it.
        if(sortChanges!=null&&sortChanges.size()>0){
            albumManager.sortAlbumItems(getCurrentProfile(), albumId, sortChanges, true, new ResultCallback<BaseJson>() {
                @Override
                public void onSuccess(BaseJson baseJson) {
                    //提交成功后清空本地的记录
                    sortChanges.clear();
                    // After the pending moves are cleared, an AlbumNameEvent carrying the album id
                    // is posted.
                    EventBus.getDefault().post(new AlbumNameEvent(albumId));
                }

                @Override
                public void onFailure(String s, Throwable throwable) {
                }
            });
        }
        super.onPause();
    }
}
