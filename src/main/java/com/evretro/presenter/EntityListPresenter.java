/*
 * Pages entity wrappers for the signed-in profile through the works collection manager and renders
 * them with an entity wrapper adapter built from the parcelable list cache. onInit fetches the
 * manager before any fetch. onCreate reads the collection id from the view only after confirming a
 * user, and closes the host otherwise. fetchData hands the inherited pageNo and pageSize to the
 * manager and reports through the given callback.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.EntityWrapperAdapter;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.model.WorksCollectionManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.CountListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

/**
 * Lists entities for the current profile, filtered by the type value the view returns from
 * getLoadDataType.
 */
public class EntityListPresenter extends ParcelableListPresenter<EntityJsonWrapper,CountListView> {

    WorksCollectionManager manager;

    public EntityListPresenter(CountListView view){
        super(view);
    }

    @Override
    protected ListAdapterWrapper<EntityJsonWrapper> createDataAdapter(ArrayList<EntityJsonWrapper> cache){
        return new EntityWrapperAdapter(cache,getRequestManager(), getContext());
    }

    @Override
    protected void onInit() {
        super.onInit();
        manager = dataManager.getWorksCollectionManager();
    }

    /**
     * Zero until onCreate copies it from the view's load data type.
     */
    int collectionId;

    @Override
    protected boolean fetchData(PageCallback<EntityJsonWrapper> callback,boolean isRefresh) {
        // isRefresh is not read here; the page comes from the inherited pageNo.
        manager.loadCollectionsByType(getCurrentProfile(),collectionId,pageNo,pageSize,callback);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!hasUser()){
           finishHost();
           return;
        }
        // The view's load data type is the collectionId passed to loadCollectionsByType.
        collectionId = view.getLoadDataType();
    }
}
