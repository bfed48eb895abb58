/*
 * Shows profession records in a single-choice adapter and keeps the highlighted item in line with
 * the view's current selection, both when the adapter is built and after every load. Records come
 * from userManager.loadProfessions through the base class's ListLoadCallback, and getSelectedItem
 * reads the choice back.
 */
package com.evretro.presenter;

import com.evretro.adapter.CourseChoiceAdapter;
import com.evretro.db.entity.TreeNodeRecord;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.NamedListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class ExchangeRecordPresenter extends ParcelableListPresenter<TreeNodeRecord, NamedListView> {

    CourseChoiceAdapter adapter;

    public ExchangeRecordPresenter(NamedListView view) {
        super(view);
    }

    /**
     * Selects by record when the view holds one, otherwise by the selected profession's name as a code.
     */
    private void refreshAdapter(){
        TreeNodeRecord person=view.getSelectedProfession();
        if(person!=null){
            adapter.selectItem(person);
        }else{
            adapter.selectByCode(view.getSelectedProfessionName());
        }
    }

    @Override
    protected ListAdapterWrapper<TreeNodeRecord> createDataAdapter(ArrayList<TreeNodeRecord> dataList) {
        adapter=new CourseChoiceAdapter(dataList);
        // Applying the selection as soon as the adapter exists means the first display already
        // shows it.
        refreshAdapter();
        return adapter;
    }

    public void selectItem(int position){
        // Ignored until the first load has built the adapter.
        if(adapter!=null) adapter.setSelectedPosition(position);
    }

    @Override
    protected void onLoaded(boolean nextPage, CharSequence error) {
        super.onLoaded(nextPage, error);
        // Reapplied after each load, since the list contents may have changed.
        refreshAdapter();
    }

    @Override
    protected boolean fetchData(PageCallback<TreeNodeRecord> callback, boolean self) {
        // Results go to a new ListLoadCallback, not the callback passed in, which is why
        // createDataListener can return null.
        userManager.loadProfessions(self, new ListPresenter.ListLoadCallback());
        return true;
    }

    @Override
    protected PageCallback<TreeNodeRecord> createDataListener() {
        return null;
    }

    public TreeNodeRecord getSelectedItem(){
        // Null until the adapter exists; after that, whatever the adapter returns for its selected
        // position.
        return adapter==null?null:adapter.getItem(adapter.getSelectedPosition());
    }

}
