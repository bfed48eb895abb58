/*
 * Pages the works collections created for one family member, whose id comes from the view, and
 * renders them with a works header adapter. onCreate checks the id before any base setup: a
 * missing or non-positive id closes the host and skips super.onCreate. fetchData passes the
 * current account, that id and the inherited paging to the manager.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.WorksHeaderAdapter;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;
import com.evretro.model.WorksCollectionManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.IdOnlyListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class WorksCollectionListPresenter extends ParcelableListPresenter<WorksCollectionWithEntityJson,IdOnlyListView> {

    public WorksCollectionListPresenter(IdOnlyListView view){
        super(view);
    }

    @Override
    protected ListAdapterWrapper<WorksCollectionWithEntityJson> createDataAdapter(ArrayList<WorksCollectionWithEntityJson> cache){
        return new WorksHeaderAdapter(cache,getRequestManager());
    }

    WorksCollectionManager manager;

    Long familyMemberId;

    @Override
    protected void onInit() {
        super.onInit();
        manager = dataManager.getWorksCollectionManager();
    }

    @Override
    protected boolean fetchData(PageCallback<WorksCollectionWithEntityJson> callback,boolean isRefresh) {
        manager.listCreatedWorksCollections(userManager.getCurrentAccount(), familyMemberId, pageNo, pageSize, callback);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the id is set before any base setup runs.
        familyMemberId = view.getFamilyMemberId();
        if(familyMemberId==null || familyMemberId<=0){
            finishHost();
        }else {
            super.onCreate(savedInstanceState);
        }
    }
}
